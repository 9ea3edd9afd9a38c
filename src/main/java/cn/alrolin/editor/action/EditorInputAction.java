/*
 * Holds the editor settings of an input step: one variable and a cover flag. The JSON constructor
 * reads var_id and cover, toJson writes them back and flags the variable as used, and createAction
 * builds an InputTaskAction with the variable resolved by id in the task. detail shows either the
 * variable's name or, for an unnamed variable, its value.
 */
package cn.alrolin.editor.action;

import a2.EditorLog;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.InputTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动作-输入
 */
public class EditorInputAction extends IEditorAction implements ActionProvider {
    private EditorVariable mVariable;//输入变量
    private boolean mCover = true;//是否覆盖

    public EditorInputAction(EditorScript script, JSONObject json) {
        super(script, json);
        mVariable = script.getVariable(json.optString("var_id"));
        // optBoolean returns false when cover is missing, so a JSON without the key turns the true
        // field default into false.
        mCover = json.optBoolean("cover");
    }

    /**
     * Starts with no variable and cover set to true.
     */
    public EditorInputAction(EditorScript script) {
        super(script);
    }

    @Override
    public TaskAction createAction(AETask task) {
        InputTaskAction action = new InputTaskAction();
        // Without a variable only a warning is logged, and the action is still returned with its
        // cover flag set.
        if (mVariable != null) {
            action.variable = task.findVariable(mVariable.getId());
        } else {
            EditorLog.warn("inputAction text unknown...");
        }
        action.cover = mCover;
        return action;
    }

    @Override
    public JSONObject toJson(boolean deep) {
        JSONObject json = super.toJson(deep);
        try {
            if (mVariable != null) {
                mVariable.setUsed();
                json.put("var_id", mVariable.getId());
            }
            // cover is written even when there is no variable, so a reload keeps the flag.
            json.put("cover", mCover);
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
        EditorInputAction that = (EditorInputAction) obj;
        // Equal when the cover flags match and EditorVariable.checkSameVariable accepts the two
        // variables.
        return mCover == that.mCover
                && EditorVariable.checkSameVariable(mVariable, that.mVariable);
    }

    @Override
    public String detail() {
        String message;
        if (mVariable == null) {
            // A missing variable yields the no-input error text instead of a summary.
            message = mScript.getContext().getString(R.string.action_error_no_input);
        } else {
            // A named variable is shown by its coloured name with the variable brief; an unnamed
            // one is shown by its coloured value with the text brief.
            if (mVariable.hasName()) {
                String name = HtmlUtils.colorText(mVariable.getName(), "#349FEF");
                message = mScript.getContext().getString(R.string.input_variable_brief, name);
            } else {
                String name = HtmlUtils.colorText(mVariable.getValue(), "#2C55B7");
                message = mScript.getContext().getString(R.string.input_text_brief, name);
            }
        }
        return message;
    }

    @Override
    public int getType() {
        return 6;
    }

    public EditorVariable getVariable() {
        return mVariable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, mCover);
    }

    public boolean isCover() {
        return mCover;
    }

    public void setCover(boolean cover) {
        mCover = cover;
    }

    public void setVariable(EditorVariable variable) {
        mVariable = variable;
    }
}
