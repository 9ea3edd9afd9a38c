/*
 * Defines an editor action that fills a required target variable from a node matched by an
 * EditorNodeInfo. It has a save-all flag and optional search, deviation and index variables. It
 * follows the same cycle as the other node actions: the JSON constructor resolves variable ids
 * through the script, and toJson writes them back and marks them used. createAction copies
 * everything into a new NodeCoordTaskAction, resolving each variable through task.findVariable.
 * Unlike the optional references, mVariable is dereferenced without a null check in createAction,
 * detail and toJson.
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
import i.NodeCoordTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorNodeCoordAction extends IEditorAction {
    /**
     * mVariable is the target; the other three are optional and stay null when their keys are
     * absent from the JSON.
     */
    private EditorVariable mVariable, mSearch, mDeviation, mIndexVariable;
    private boolean mSaveAll;
    private EditorNodeInfo mNodeInfo;

    public EditorNodeCoordAction(EditorScript script) {
        super(script);
    }

    @Override
    public TaskAction createAction(AETask task) {
        NodeCoordTaskAction action = new NodeCoordTaskAction();
        // mVariable has no null check, so it must be set before a task is created.
        action.variable = task.findVariable(mVariable.getId());
        // Unset optional references are written as explicit nulls into NodeCoordTaskAction, rather
        // than skipped as in the node click action.
        action.search = mSearch == null ? null : task.findVariable(mSearch.getId());
        action.deviation = mDeviation == null ? null : task.findVariable(mDeviation.getId());
        action.saveAll = mSaveAll;
        action.nodeInfo = mNodeInfo.toNodeInfo(task);
        action.index = mIndexVariable != null ? task.findVariable(mIndexVariable.getId()) : null;
        return action;
    }

    public EditorNodeCoordAction(EditorScript script, JSONObject obj) {
        super(script, obj);
        // var_id is looked up without a has check, unlike the optional ids below.
        mVariable = script.getVariable(obj.optString("var_id"));
        JSONObject nodeInfoObj = obj.optJSONObject("node_info");
        mNodeInfo = new EditorNodeInfo(script, nodeInfoObj);
        if (obj.has("search_id")) {
            mSearch = script.getVariable(obj.optString("search_id"));
        }
        if (obj.has("deviation_id")) {
            mDeviation = script.getVariable(obj.optString("deviation_id"));
        }
        // optBoolean returns false for a missing key, so older objects without save_all load as
        // not saving all.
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
        // The target is checked first, then the optional references, then anything inside the node
        // info; a null node info ends in false.
        if (mVariable != null && mVariable.getId().equals(id)) {
            return true;
        }
        if (mSearch != null && mSearch.getId().equals(id)) {
            return true;
        }
        if (mDeviation != null && mDeviation.getId().equals(id)) {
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
        EditorNodeCoordAction that = (EditorNodeCoordAction) e;
        // Compares the flag, target, node info and the three optional variables; only the index
        // variable goes through EditorVariable.checkSameVariable.
        return mSaveAll == that.mSaveAll &&
                EditorItem.isSameCVS(mVariable, that.mVariable) &&
                EditorItem.cvsEquals(mNodeInfo, that.mNodeInfo) &&
                EditorVariable.checkSameVariable(mIndexVariable, that.mIndexVariable) &&
                EditorItem.isSameCVS(mSearch, that.mSearch) &&
                EditorItem.isSameCVS(mDeviation, that.mDeviation);
    }

    @Override
    public String detail() {
        // The node text and the variable name each pass through the ltlibrary helper with their
        // own hex string, then fill save_nodecoord_brief with the variable name as the first
        // argument.
        String nodeInfoDetail = HtmlUtils.colorText(mNodeInfo.toString(), "#E0702E");
        String varName = HtmlUtils.colorText(mVariable.getName(),
                "#349FEF");
        return mScript.getContext().getString(R.string.save_nodecoord_brief,
                varName, nodeInfoDetail);
    }

    public EditorVariable getDeviation() {
        return mDeviation;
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
        return 25;
    }

    public EditorVariable getVariable() {
        return mVariable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, mNodeInfo, mSearch, mDeviation, mSaveAll, mIndexVariable);
    }

    public boolean isSaveAll() {
        return mSaveAll;
    }

    public void setDeviation(EditorVariable deviation) {
        mDeviation = deviation;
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
        // The target is marked used and written unconditionally, while optional ids are written
        // only when set, matching the has checks in the JSON constructor.
        JSONObject obj = super.toJson(saveUiInfo);
        try {
            mVariable.setUsed();
            obj.put("var_id", mVariable.getId());
            if (mSearch != null) {
                mSearch.setUsed();
                obj.put("search_id", mSearch.getId());
            }
            if (mDeviation != null) {
                mDeviation.setUsed();
                obj.put("deviation_id", mDeviation.getId());
            }
            if (mIndexVariable != null) {
                mIndexVariable.setUsed();
                obj.put("index_id", mIndexVariable.getId());
            }
            obj.put("save_all", mSaveAll);
            // A JSONException is only printed, so the object returned may be missing node_info or
            // earlier keys after the failing put.
            obj.put("node_info", mNodeInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
