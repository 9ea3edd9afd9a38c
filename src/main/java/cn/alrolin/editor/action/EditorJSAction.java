/*
 * Holds the editor settings of a step that runs JS code, optionally tied to one variable. The JSON
 * constructor reads js_code and, when present, var_id; toJson writes them back, and createAction
 * copies the code into a JSTaskAction, resolving the variable by id in the task. detail picks
 * between a brief naming the variable and a generic brief.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.JSTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用JS修改变量-指令
 */
public class EditorJSAction extends IEditorAction {
    private EditorVariable mVariable;//操作变量
    private String mJSCode;

    public EditorJSAction(EditorScript script, JSONObject json) {
        super(script, json);
        // var_id is optional, so mVariable stays null when the key is absent; js_code is read in
        // every case, and optString gives an empty string when it is missing.
        if (json.has("var_id")) {
            mVariable = script.getVariable(json.optString("var_id"));
        }
        mJSCode = json.optString("js_code");
    }

    /**
     * Starts with no variable and a null code until setJSCode is called.
     */
    public EditorJSAction(EditorScript script) {
        super(script);
    }

    @Override
    public TaskAction createAction(AETask task) {
        JSTaskAction action = new JSTaskAction();
        // The code string is passed on as is, including null for a step that was never given code.
        action.jsCode = mJSCode;
        // Without a variable the action runs with only its code and leaves action.variable unset.
        if (mVariable != null) {
            action.variable = task.findVariable(mVariable.getId());
        }
        return action;
    }

    @Override
    public JSONObject toJson(boolean deep) {
        JSONObject json = super.toJson(deep);
        try {
            // The variable id is written only when set, matching the has check in the constructor.
            if (mVariable != null) {
                json.put("var_id", mVariable.getId());
            }
            // With a null code, org.json's put removes js_code, and a reload then reads it as an
            // empty string.
            json.put("js_code", mJSCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean checkVariableUseage(String name) {
        return mVariable != null && mVariable.getId().equals(name);
    }

    @Override
    public boolean checkImageUseage(String name) {
        return false;
    }

    @Override
    public boolean checkLabelUseage(String name) {
        return false;
    }

    @Override
    public boolean checkColorUseage(String name) {
        return false;
    }

    @Override
    public boolean checkGestureUseage(String name) {
        return false;
    }

    @Override
    public boolean cvsEquals(EditorItem obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EditorJSAction that = (EditorJSAction) obj;
        // Objects.equals treats two null codes as equal, so two fresh steps with no code and no
        // variable compare equal.
        return EditorItem.isSameCVS(mVariable, that.mVariable)
                && Objects.equals(mJSCode, that.mJSCode);
    }

    @Override
    public String detail() {
        if (mVariable != null) {
            String message = "";
            // Any exception while naming the variable is swallowed, and the summary is then the
            // empty string.
            try {
                String name = HtmlUtils.colorText(mVariable.getName(), "#349FEF");
                message = mScript.getContext().getString(R.string.modify_brain_withjs_brief, name);
            } catch (Exception e) {
            }
            return message;
        } else {
            // Without a variable the generic JS brief is shown instead.
            return mScript.getContext().getString(R.string.js_brief);
        }
    }

    public String getJSCode() {
        return mJSCode;
    }

    @Override
    public int getType() {
        return 12;
    }

    public EditorVariable getVariable() {
        return mVariable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, mJSCode);
    }

    public void setJSCode(String jsCode) {
        mJSCode = jsCode;
    }

    public void setVariable(EditorVariable variable) {
        mVariable = variable;
    }
}
