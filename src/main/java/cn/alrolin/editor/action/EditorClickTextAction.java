/*
 * Models a step that clicks on text described by an EditorTextInfo. It also holds an optional
 * deviation variable, a press time, a click count and the interval between clicks. The JSON
 * constructor builds the text info from a nested object and looks up the deviation by id. toJson
 * writes everything back. createAction converts the text info against the running task and copies
 * the numbers over. Variable usage covers both the text info and the deviation.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.model.EditorTextInfo;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.ClickTextTaskAction;
import i.TaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorClickTextAction extends IEditorAction implements ActionProvider {
    private EditorTextInfo mTextInfo;
    private EditorVariable mDeviation;
    private  double mPressTime=0d;
    private  double mInterval =0d;
    /**
     * Defaults to one click, both for new actions and when "click_times" is missing from JSON.
     */
    private  int mClickTimes=1;

    public EditorClickTextAction(EditorScript script) {
        super(script);
    }

    public EditorClickTextAction(EditorScript script, JSONObject action) {
        super(script,action);

        // optJSONObject returns null when "text_info" is absent; that null is passed on to the
        // EditorTextInfo constructor as is.
        JSONObject textInfo=action.optJSONObject("text_info");

        mTextInfo=new EditorTextInfo(script,textInfo);
        mPressTime=action.optDouble("press_time",0d);
        mClickTimes=action.optInt("click_times",1);
        mInterval=action.optDouble("interval",0d);
        // The deviation is looked up only when the key exists; otherwise it stays null.
        if(action.has("deviation"))
            mDeviation=script.getVariable(action.optString("deviation"));
    }

    public EditorTextInfo getTextInfo() {
        return mTextInfo;
    }

    public EditorVariable getDeviation() {
        return mDeviation;
    }

    public double getPressTime() {
        return mPressTime;
    }

    public void setTextInfo(EditorTextInfo mTextInfo) {
        this.mTextInfo = mTextInfo;
    }

    public void setPressTime(double mPressTime) {
        this.mPressTime = mPressTime;
    }

    public void setDeviation(EditorVariable mDeviation) {
        this.mDeviation = mDeviation;
    }

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public String detail() {
        String textInfo;
        // Three cases: with no text variable, an error text is shown. A named variable shows its
        // name in light blue. Otherwise the literal text value is shown in dark blue.
        if(mTextInfo.getTextVariable()==null) {
            textInfo= mScript.getContext().getString(R.string.textaction_brain_error);
        }
        else {
            if(mTextInfo.getTextVariable().hasName()) {
                textInfo=HtmlUtils.colorText(mTextInfo.getTextVariable().getName(),"#349FEF");
                textInfo=mScript.getContext().getString(R.string.textaction_brain_brief,textInfo);
            }
            else {
                textInfo=HtmlUtils.colorText(mTextInfo.getTextVariable().getValue(),"#2C55B7");
                textInfo=mScript.getContext().getString(R.string.textaction_brief,textInfo);
            }
        }

        return textInfo;
    }

    @Override
    public JSONObject toJson(boolean export) {
        JSONObject jsonObject=super.toJson(export);
        try {
            jsonObject.put("text_info",mTextInfo.toJson());
            // org.json refuses NaN in put, so NaN is reset to 0 first. The field itself is
            // changed, which means serializing also corrects the action.
            if(Double.isNaN(mPressTime))
                mPressTime=0d;
            jsonObject.put("press_time",mPressTime);
            jsonObject.put("click_times",mClickTimes);
            if(Double.isNaN(mInterval))
                mInterval=0d;
            jsonObject.put("interval",mInterval);

            if(mDeviation!=null) {
                // Writing the id marks the variable as used, the same as the other actions that
                // link variables.
                mDeviation.setUsed();
                jsonObject.put("deviation",mDeviation.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public TaskAction createAction(AETask parent) {
        ClickTextTaskAction action=new ClickTextTaskAction();
        // The text info resolves its own references against the parent task.
        action.textInfo=mTextInfo.toTextInfo(parent);
        if(mDeviation!=null)
            action.deviationId=parent.findVariable(mDeviation.getId());
        action.postpone=mPostpone;
        action.pressTime=mPressTime;
        action.clickTimes=mClickTimes;
        action.interval=mInterval;
        return action;
    }

    @Override
    public boolean checkImageUseage(String image) {
        return false;
    }

    @Override
    public boolean checkColorUseage(String color) {
        return false;
    }

    @Override
    public boolean checkGestureUseage(String gesture) {
        return false;
    }

    @Override
    public boolean checkLabelUseage(String label) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String var) {
        // True when either the text info or the deviation refers to the id; a null member counts
        // as no reference.
        boolean b1=mTextInfo!=null&&mTextInfo.checkVariableUseage(var);
        boolean b2=mDeviation!=null&&mDeviation.getId().equals(var);
        return b1||b2;
    }

    public int getClickTimes() {
        return mClickTimes;
    }

    public void setClickTimes(int mClickTimes) {
        this.mClickTimes = mClickTimes;
    }

    public double getInterval() {
        return mInterval;
    }

    public void setInterval(double mInterval) {
        this.mInterval = mInterval;
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorClickTextAction that = (EditorClickTextAction) o;
        // The text info goes through EditorItem.cvsEquals, and the deviation through isSameCVS.
        return Double.compare(that.mPressTime, mPressTime) == 0 &&
                mClickTimes == that.mClickTimes &&
                Double.compare(that.mInterval, mInterval) == 0 &&
                EditorItem.cvsEquals(mTextInfo, that.mTextInfo) &&
                EditorItem.isSameCVS(mDeviation,that.mDeviation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTextInfo, mDeviation, mPressTime, mClickTimes, mInterval);
    }
}
