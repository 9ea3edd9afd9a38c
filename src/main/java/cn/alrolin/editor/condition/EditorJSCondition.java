/*
 * Holds a user-written JavaScript condition for the script editor. The code string is loaded from
 * and saved to the "js_code" JSON key. createCondition copies the string and the inherited
 * relation into a fresh JSTaskCondition for a task. Equality for change detection compares the
 * relation and the code, and the usage checks report no references to script resources.
 */
package cn.alrolin.editor.condition;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;

import com.waiwlh.cn.R;

import j.JSTaskCondition;
import j.TaskCondition;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorJSCondition extends IEditorCondition {
    /**
     * Script source. It is null until set or loaded, and a missing "js_code" key loads as an empty
     * string because optString falls back to "".
     */
    private String mJSCode;

    public EditorJSCondition(EditorScript mScript) {
        super(mScript);
    }

    @Override
    public TaskCondition createCondition(AETask task) {
        JSTaskCondition condition=new JSTaskCondition();
        condition.relation=mRelation;
        condition.jsCode = mJSCode;
        return condition;
    }


    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String detail() {
        return mScript.getContext().getString(R.string.js_condition_detail);
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorJSCondition that = (EditorJSCondition) o;
        return mRelation==that.mRelation &&
                Objects.equals(mJSCode, that.mJSCode);
    }

    /**
     * This condition holds no color, label, variable, gesture or image reference, so this check
     * and the four around it always answer false.
     */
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
        return false;
    }

    @Override
    public boolean checkGestureUseage(String id) {
        return false;
    }

    @Override
    public boolean checkImageUseage(String id) {
        return false;
    }

    public EditorJSCondition(EditorScript mScript, JSONObject object) {
        super(mScript, object);
        mJSCode = object.optString("js_code");
    }

    @Override
    public JSONObject toJson(boolean separate) {
        // The superclass writes the shared fields first. A JSONException from put is only printed,
        // and the partly filled object is still returned.
        JSONObject object = super.toJson(separate);
        try {
            object.put("js_code",mJSCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    @Override
    public int hashCode() {
        return Objects.hash(mJSCode);
    }

    public String getJSCode() {
        return mJSCode;
    }

    public void setJSCode(String mJSCode) {
        this.mJSCode = mJSCode;
    }
}
