/*
 * Defines an editor action whose only setting is a list of variables to exclude. The JSON
 * constructor turns the "exclude" id array into variables through the script, toJson writes the
 * ids back, and createAction hands a new list of ids to a fresh ResetTaskAction.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.ResetTaskAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorResetAction extends IEditorAction {
    /**
     * Null after the script-only constructor until setExclude is called; the JSON constructor
     * always sets a list, possibly empty.
     */
    private List<EditorVariable> mExclude;

    public EditorResetAction(EditorScript script) {
        super(script);
    }

    @Override
    public TaskAction createAction(AETask task) {
        ResetTaskAction action = new ResetTaskAction();
        // A new list is built on each call, so later edits to mExclude do not reach actions
        // already created, and a null mExclude yields an empty list.
        ArrayList<String> exclude = new ArrayList<>();
        if (mExclude != null) {
            for (EditorVariable v : mExclude) {
                exclude.add(v.getId());
            }
        }
        action.exclude = exclude;
        return action;
    }

    public EditorResetAction(EditorScript script, JSONObject obj) {
        super(script, obj);
        mExclude = new ArrayList<>();
        if (obj.has("exclude")) {
            JSONArray exclude = obj.optJSONArray("exclude");
            // Ids are added in array order, duplicates included; an id whose variable is gone is
            // skipped.
            for (int i = 0; i < exclude.length(); i++) {
                String id = exclude.optString(i);
                EditorVariable var = script.getVariable(id);
                if (var != null) {
                    mExclude.add(var);
                }
            }
        }
    }

    /**
     * This action holds no colors, gestures, images or labels, so these checks always return
     * false; only the excluded variables are found.
     */
    @Override
    public boolean checkColorUseage(String id) {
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

    @Override
    public boolean checkLabelUseage(String id) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String id) {
        if (mExclude != null) {
            for (EditorVariable var : mExclude) {
                if (var != null && var.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean cvsEquals(EditorItem e) {
        if (this == e) return true;
        if (e == null || getClass() != e.getClass()) return false;
        EditorResetAction that = (EditorResetAction) e;
        // List comparison is delegated entirely to EditorItem.isSameCVSList.
        return EditorItem.isSameCVSList(mExclude, that.mExclude);
    }

    @Override
    public String detail() {
        return mScript.getContext().getString(R.string.reset_all_action_info);
    }

    public List<EditorVariable> getExclude() {
        return mExclude;
    }

    @Override
    public int getType() {
        // Fixed code for this action kind, distinct from the node actions.
        return 9;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mExclude);
    }

    public void setExclude(List<EditorVariable> exclude) {
        mExclude = exclude;
    }

    @Override
    public JSONObject toJson(boolean saveUiInfo) {
        JSONObject obj = super.toJson(saveUiInfo);
        // A null or empty list writes no "exclude" key, which the constructor reads back as an
        // empty list; null entries are skipped, so an array built from a list of only nulls is
        // written empty.
        if (mExclude != null && mExclude.size() > 0) {
            JSONArray array = new JSONArray();
            for (EditorVariable var : mExclude) {
                if (var == null) {
                    continue;
                }
                array.put(var.getId());
            }
            try {
                obj.put("exclude", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

}
