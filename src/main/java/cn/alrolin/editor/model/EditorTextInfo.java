/*
 * Holds which script variable carries the wanted text and how it must match. It is read from JSON
 * against the script's variables, written back by toJson, and turned into a running TextInfo for a
 * task. The variable is resolved by id at construction, so an unknown id leaves it null, the same
 * as a null object does.
 */
package cn.alrolin.editor.model;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.framework.AETask;
import cn.alrolin.framework.TextInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text a step looks for on the screen: the variable holding the text and the text state, an
 * index into R.array.text_state (contains, equals, ...). Saved as {"var_id","text_state"}; a null
 * object gives an empty info with no variable.
 */
public class EditorTextInfo extends EditorItem {
    private EditorVariable mTextVariable;
    private int mTextState;

    public EditorTextInfo(EditorScript script, JSONObject object) {
        if (object != null) {
            mTextVariable = script.getVariable(object.optString("var_id"));
            mTextState = object.optInt("text_state");
        }
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            if (mTextVariable != null) {
                // Saving marks the variable used so the editor can tell it is referred to; with no
                // variable, var_id is left out.
                mTextVariable.setUsed();
                object.put("var_id", mTextVariable.getId());
            }
            // The state is always written, and it is 0 when it was never read.
            object.put("text_state", mTextState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public TextInfo toTextInfo(AETask task) {
        TextInfo info = new TextInfo();
        info.state = mTextState;
        if (mTextVariable != null) {
            // findVariable returns the task's single copy, so every step naming the same variable
            // shares one running value.
            info.variable = task.findVariable(mTextVariable.getId());
        }
        return info;
    }

    public boolean checkVariableUseage(String id) {
        return mTextVariable != null && mTextVariable.getId().equals(id);
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorTextInfo that = (EditorTextInfo) o;
        // Variables are compared by content, so two infos holding separately loaded but equal
        // variables are equal, while null matches only null.
        return mTextState == that.mTextState &&
                EditorItem.isSameCVS(mTextVariable, that.mTextVariable);
    }

    public EditorVariable getTextVariable() {
        return mTextVariable;
    }

    public int getTextState() {
        return mTextState;
    }
}
