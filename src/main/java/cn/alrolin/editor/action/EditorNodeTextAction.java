/*
 * Defines an editor action that fills a target variable from nodes matched by an EditorNodeInfo.
 * It has a save-all flag, an optional search variable and an optional index variable. The JSON
 * constructor resolves ids through the script, and toJson writes them back and marks them used.
 * createAction builds a NodeTextTaskAction, resolving each variable through task.findVariable.
 * Unlike the sibling node actions, mVariable is null-guarded in detail and toJson.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.model.EditorNodeInfo;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.NodeTextTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorNodeTextAction extends IEditorAction {
    private EditorVariable mVariable, mSearch, mIndexVariable;
    private boolean mSaveAll;
    private EditorNodeInfo mNodeInfo;

    public EditorNodeTextAction(EditorScript script) {
        super(script);
    }

    @Override
    public TaskAction createAction(AETask task) {
        NodeTextTaskAction action = new NodeTextTaskAction();
        action.variable = task.findVariable(mVariable.getId());
        action.nodeInfo = mNodeInfo.toNodeInfo(task);
        action.saveAll = mSaveAll;
        // The index variable is passed only when save-all is off; with save-all on, action.index
        // stays unassigned even if an index variable is configured, though toJson still saves it.
        if (!mSaveAll && mIndexVariable != null) {
            action.index = task.findVariable(mIndexVariable.getId());
        }
        if (mSearch != null) {
            action.search = task.findVariable(mSearch.getId());
        }
        return action;
    }

    public EditorNodeTextAction(EditorScript script, JSONObject obj) {
        super(script, obj);
        mVariable = script.getVariable(obj.optString("var_id"));
        JSONObject nodeInfoObj = obj.optJSONObject("node_info");
        mNodeInfo = new EditorNodeInfo(script, nodeInfoObj);
        if (obj.has("search_id")) {
            mSearch = script.getVariable(obj.optString("search_id"));
        }
        // save_all and index_id are loaded independently; how they interact is decided only in
        // createAction.
        mSaveAll = obj.optBoolean("save_all");
        if (obj.has("index_id")) {
            mIndexVariable = script.getVariable(obj.optString("index_id"));
        }
    }

    /**
     * No colors, gestures, images or labels are referenced here, so these checks always return
     * false.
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
        // Checks the target, then search and index, then defers to the node info for references
        // nested in its condition.
        if (mVariable != null && mVariable.getId().equals(id)) {
            return true;
        }
        if (mSearch != null && mSearch.getId().equals(id)) {
            return true;
        }
        if (mIndexVariable != null && mIndexVariable.getId().equals(id)) {
            return true;
        }
        return mNodeInfo != null && mNodeInfo.checkVariableUseage(id);
    }

    @Override
    public boolean cvsEquals(EditorItem e) {
        if (this == e) return true;
        if (e == null || getClass() != e.getClass()) return false;
        EditorNodeTextAction that = (EditorNodeTextAction) e;
        // The flag, target, node info and search are compared with EditorItem helpers, and the
        // index variable with EditorVariable.checkSameVariable.
        return mSaveAll == that.mSaveAll &&
                EditorItem.isSameCVS(mVariable, that.mVariable) &&
                EditorItem.cvsEquals(mNodeInfo, that.mNodeInfo) &&
                EditorItem.isSameCVS(mSearch, that.mSearch) &&
                EditorVariable.checkSameVariable(mIndexVariable, that.mIndexVariable);
    }

    @Override
    public String detail() {
        // A missing target yields the node_val_error message instead of dereferencing null.
        if (mVariable == null) {
            return mScript.getContext().getString(R.string.node_val_error);
        }
        // The variable name passes through the ltlibrary helper with a fixed hex string before
        // filling node_val_detail.
        String varName = HtmlUtils.colorText(mVariable.getName(),
                "#349FEF");
        return mScript.getContext().getString(R.string.node_val_detail, varName);
    }

    public EditorVariable getIndexVariable() {
        return mIndexVariable;
    }

    public EditorNodeInfo getNodeInfo() {
        return mNodeInfo;
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    @Override
    public int getType() {
        // Fixed code for this action kind, distinct from the sibling node actions.
        return 23;
    }

    public EditorVariable getVariable() {
        return mVariable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, mNodeInfo, mSearch, mSaveAll, mIndexVariable);
    }

    public boolean isSaveAll() {
        return mSaveAll;
    }

    public void setIndexVariable(EditorVariable indexVariable) {
        mIndexVariable = indexVariable;
    }

    public void setNodeInfo(EditorNodeInfo nodeInfo) {
        mNodeInfo = nodeInfo;
    }

    public void setSaveAll(boolean saveAll) {
        mSaveAll = saveAll;
    }

    public void setSearch(EditorVariable search) {
        mSearch = search;
    }

    public void setVariable(EditorVariable variable) {
        mVariable = variable;
    }

    @Override
    public JSONObject toJson(boolean saveUiInfo) {
        JSONObject obj = super.toJson(saveUiInfo);
        try {
            // The target is written only when present, so a saved object may lack var_id.
            if (mVariable != null) {
                mVariable.setUsed();
                obj.put("var_id", mVariable.getId());
            }
            if (mSearch != null) {
                mSearch.setUsed();
                obj.put("search_id", mSearch.getId());
            }
            if (mIndexVariable != null) {
                mIndexVariable.setUsed();
                obj.put("index_id", mIndexVariable.getId());
            }
            obj.put("save_all", mSaveAll);
            // node_info needs a non-null mNodeInfo; a JSONException is only printed and the partly
            // filled object is still returned.
            obj.put("node_info", mNodeInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
