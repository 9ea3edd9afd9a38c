/*
 * Wraps an EditorTextInfo as a text condition with a timeout and a timeout-reset flag.
 * createCondition hands the task-specific text info from toTextInfo to a TextTaskCondition, with
 * state fixed at 1. Unlike the label and node conditions, no present/absent state is carried.
 * detail chooses one of three summaries depending on whether the text variable is missing, named
 * or unnamed. The JSON constructor and toJson round-trip the info under "text_info".
 */
package cn.alrolin.editor.condition;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.model.EditorTextInfo;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import j.TextTaskCondition;
import j.TaskCondition;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorTextCondition extends IEditorCondition {
    private EditorTextInfo mTextInfo;
    private double mTimeout=0;
    private boolean mResetTimeout=false;

    public EditorTextCondition(EditorScript mScript) {
        super(mScript);
    }

    @Override
    public TaskCondition createCondition(AETask task) {
        TextTaskCondition condition=new TextTaskCondition();
        condition.resetTimeout=mResetTimeout;
        condition.relation=mRelation;
        condition.timeout=mTimeout;
        condition.state=1;
        // This needs mTextInfo to be set or loaded, and detail and toJson dereference it the same
        // way.
        condition.textInfo=mTextInfo.toTextInfo(task);
        return condition;
    }


    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String detail() {

        // The text state is used as an index into the text_state string array, so it must fall
        // within that array's bounds.
        String[]states = mScript.getContext().getResources().getStringArray(R.array.text_state);
        String textState= states[mTextInfo.getTextState()];
        textState=HtmlUtils.colorText(textState, "#8A23B5");
        String inventText;
        if (mTextInfo.getTextVariable() == null) {
            //丢失的rawtext item
            inventText = mScript.getContext().getString(R.string.textitem_brain_error);
        } else if (mTextInfo.getTextVariable().hasName()) {
            // A named variable is shown by its name. The else branch shows an unnamed variable by
            // its literal value, each in its own colour.
            String name=mTextInfo.getTextVariable().getName();
            name=HtmlUtils.colorText(name, "#349FEF");
            inventText = mScript.getContext().getString(R.string.textitem_brain_brief, textState,name);
        } else {
            String value=mTextInfo.getTextVariable().getValue();
            value=HtmlUtils.colorText(value,"#2C55B7");
            inventText = mScript.getContext().getString(R.string.textitem_brief, textState, value);
        }
        return inventText;
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorTextCondition that = (EditorTextCondition) o;
        // The relation is compared here, while hashCode covers only the text info, timeout and
        // reset flag.
        return mRelation==that.mRelation &&
                Double.compare(that.mTimeout, mTimeout) == 0 &&
                mResetTimeout == that.mResetTimeout &&
                EditorItem.cvsEquals(mTextInfo, that.mTextInfo);
    }

    @Override
    public boolean checkColorUseage(String id) {
        return false;
    }

    @Override
    public boolean checkLabelUseage(String id) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String id) {

        // Variable references live only inside the text info, so a null text info reports no
        // usage.
        return mTextInfo!=null&&mTextInfo.checkVariableUseage(id);
    }

    @Override
    public boolean checkGestureUseage(String id) {
        return false;
    }

    @Override
    public boolean checkImageUseage(String id) {
        return false;
    }

    public EditorTextCondition(EditorScript mScript, JSONObject object) {
        super(mScript,object);
        JSONObject textItemObject = object.optJSONObject("text_info");
        // The text info is built even if "text_info" is absent, in which case EditorTextInfo
        // receives null.
        mTextInfo=new EditorTextInfo(mScript,textItemObject);
        // A missing "timeout" loads as the field's default of 0.
        mTimeout=object.optDouble("timeout",0d);
        mResetTimeout=object.optBoolean("reset_timeout");
    }

    @Override
    public JSONObject toJson(boolean separate) {
        JSONObject object = super.toJson(separate);
        try {
            object.put("text_info",mTextInfo.toJson());
            object.put("timeout",mTimeout);
            object.put("reset_timeout",mResetTimeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int hashCode() {
        return Objects.hash( mTextInfo, mTimeout, mResetTimeout);
    }

    public EditorTextInfo getTextInfo() {
        return mTextInfo;
    }

    public void setTextInfo(EditorTextInfo mTextInfo) {
        this.mTextInfo = mTextInfo;
    }

    public double getTimeout() {
        return mTimeout;
    }

    public void setTimeout(double mTimeout) {
        this.mTimeout = mTimeout;
    }

    public boolean isResetTimeout() {
        return mResetTimeout;
    }

    public void setResetTimeout(boolean mResetTimeout) {
        this.mResetTimeout = mResetTimeout;
    }

}
