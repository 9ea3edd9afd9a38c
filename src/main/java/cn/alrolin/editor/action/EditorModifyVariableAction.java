/*
 * Stores an editor step that changes a variable. An integer action code chooses the operation, and
 * an optional second variable supplies the new value. createAction copies the code into a
 * ModifyVariableTaskAction and resolves both variables by id through the running AETask. toJson
 * and the JSON constructor move the same fields to and from a JSONObject and mark the written
 * variables as used. detail builds a one-line summary from string resources, choosing the wording
 * from the action code, whether the second variable exists and has a name, and the target
 * variable's type.
 */
package cn.alrolin.editor.action;

import android.text.TextUtils;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.ModifyVariableTaskAction;
import i.TaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorModifyVariableAction extends IEditorAction {
    /**
     * Variable being changed; createAction needs it, and so does detail for action codes 5 and 6.
     */
    private EditorVariable mEditorVariable;
    /**
     * Source of the new value shown for action code 4 in detail; null means there is no source,
     * which the summary shows as the null text.
     */
    private EditorVariable mModifyVariable;
    /**
     * Action code passed unchanged to the task; detail handles codes 1 to 6 and returns an empty
     * summary for any other value.
     */
    private int mAction;

    public EditorModifyVariableAction(EditorScript editorScript) {
        super(editorScript);
    }

    @Override
    public TaskAction createAction(AETask runner) {
        ModifyVariableTaskAction action = new ModifyVariableTaskAction();
        action.action = mAction;
        // Requires mEditorVariable to be set; unlike toJson, this method does no null check.
        action.variable = runner.findVariable(mEditorVariable.getId());
        if (mModifyVariable != null) {
            action.modifyVariable = runner.findVariable(mModifyVariable.getId());
        }
        return action;
    }

    @Override
    public JSONObject toJson(boolean isBrief) {
        JSONObject json = super.toJson(isBrief);
        try {
            // Each id is written only when its variable is set, and writing it marks that variable
            // as used.
            if (mEditorVariable != null) {
                mEditorVariable.setUsed();
                json.put("var_id", mEditorVariable.getId());
            }
            if (mModifyVariable != null) {
                mModifyVariable.setUsed();
                json.put("modify_id", mModifyVariable.getId());
            }
            json.put("action", mAction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public EditorModifyVariableAction(EditorScript editorScript, JSONObject json) {
        super(editorScript, json);
        // var_id is always looked up, but modify_id only when present, so mModifyVariable stays
        // null otherwise.
        mEditorVariable = editorScript.getVariable(json.optString("var_id"));
        if (json.has("modify_id")) {
            mModifyVariable = editorScript.getVariable(json.optString("modify_id"));
        }
        // optInt gives 0 when action is absent; detail has no case for 0, so such a step's summary
        // is empty.
        mAction = json.optInt("action");
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean checkGestureUseage(String id) {
        return false;
    }

    @Override
    public boolean checkImageUseage(String id) {
        return false;
    }

    @Override
    public boolean checkLabelUseage(String id) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String id) {
        // Returns true when either the target or the source variable has the given id; a null
        // field never matches.
        if (mEditorVariable != null) {
            if (mEditorVariable.getId().equals(id)) {
                return true;
            }
        }
        if (mModifyVariable != null) {
            return mModifyVariable.getId().equals(id);
        }
        return false;
    }

    @Override
    public boolean checkColorUseage(String id) {
        return false;
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorModifyVariableAction that = (EditorModifyVariableAction) o;
        // The target variable is compared through isSameCVS and the source variable through
        // checkSameVariable.
        return mAction == that.mAction && EditorItem.isSameCVS(mEditorVariable, that.mEditorVariable) &&
                EditorVariable.checkSameVariable(mModifyVariable, that.mModifyVariable);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mEditorVariable, mModifyVariable, mAction);
    }

    @Override
    public String detail() {
        // Starts from the unknown text in the variable colour, so a step with no target still
        // renders; it is replaced by the variable's name when one is set.
        String varText = mScript.getContext().getString(R.string.unknown);
        varText = HtmlUtils.colorText(varText, "#349FEF");
        if (mEditorVariable != null) {
            varText = HtmlUtils.colorText(mEditorVariable.getName(), "#349FEF");
        }
        String detail = "";
        switch (mAction) {
            case 2:
                detail = mScript.getContext().getString(R.string.brain_decrease_brief, varText);
                break;
            case 3:
                detail = mScript.getContext().getString(R.string.brain_increase_brief, varText);
                break;
            case 4:
                // Three outcomes: with no source variable the summary shows the null text, a named
                // source shows its name, and an unnamed source shows its literal value.
                if (mModifyVariable == null) {
                    String nullVal = mScript.getContext().getString(R.string.null_val);
                    nullVal = HtmlUtils.colorText(nullVal, "#2C55B7");
                    detail = mScript.getContext().getString(R.string.modify_value_brief, varText, nullVal);
                } else {
                    if (mModifyVariable.hasName()) {
                        String modifyText = HtmlUtils.colorText(mModifyVariable.getName(), "#349FEF");
                        detail = mScript.getContext().getString(R.string.modify_brain_brief, varText, modifyText);
                    } else {
                        String value = mModifyVariable.getValue();
                        // A null or empty value falls back to the null text; for example, an
                        // unnamed source holding 5 renders as 5 in the value colour.
                        if (TextUtils.isEmpty(value)) {
                            value = mScript.getContext().getString(R.string.null_val);
                        }
                        value = HtmlUtils.colorText(value, "#2C55B7");
                        detail = mScript.getContext().getString(R.string.modify_value_brief, varText, value);
                    }
                }
                break;
            case 1:
                detail = mScript.getContext().getString(R.string.reset_brain_brief, varText);
                break;
            case 5:
                // Type 3 selects the timer wording and any other type the alarm wording; this
                // branch reads mEditorVariable, so it must be set.
                if (mEditorVariable.getType() == 3) {
                    detail = mScript.getContext().getString(R.string.timer_start_brief, varText);
                } else {
                    detail = mScript.getContext().getString(R.string.alarm_start_brief, varText);
                }
                break;
            case 6:
                // Same type test as code 5, but with the stop wording.
                if (mEditorVariable.getType() == 3) {
                    detail = mScript.getContext().getString(R.string.timer_stop_brief, varText);
                } else {
                    detail = mScript.getContext().getString(R.string.alarm_stop_brief, varText);
                }
                break;
        }
        return detail;
    }

    public void setEditorVariable(EditorVariable editorVariable) {
        mEditorVariable = editorVariable;
    }

    public void setModifyVariable(EditorVariable modifyVariable) {
        mModifyVariable = modifyVariable;
    }

    public EditorVariable getEditorVariable() {
        return mEditorVariable;
    }

    public EditorVariable getModifyVariable() {
        return mModifyVariable;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        mAction = action;
    }
}
