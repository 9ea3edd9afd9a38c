/*
 * Defines an editor action that targets a node described by an EditorNodeInfo. It carries a
 * click-all flag, an interval, a press time and up to three optional variable references. The JSON
 * constructor reads these fields, and toJson writes them back under the same keys. createAction
 * copies them into a fresh NodeTaskAction for an AETask, resolving each variable by its id through
 * task.findVariable. The usage checks report only variable references, including any inside the
 * node info.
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
import i.NodeTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorNodeAction extends IEditorAction implements ActionProvider {
    private EditorNodeInfo mNodeInfo;
    private boolean mClickAll;
    /**
     * These defaults apply only to the script-only constructor; the JSON constructor always
     * overwrites both with whatever optDouble returns.
     */
    private double mInterval = 0.03, mPressTime = 0;
    protected EditorVariable mSearch;
    private EditorVariable mIndexVariable, mDeviation;

    public EditorNodeAction(EditorScript script) {
        super(script);
    }

    @Override
    public TaskAction createAction(AETask task) {
        // A new NodeTaskAction is built on every call; optional variables that are null in the
        // editor leave the matching NodeTaskAction fields unassigned.
        NodeTaskAction action = new NodeTaskAction();
        // mNodeInfo must be non-null here; it is converted with the same task that resolves the
        // variables below.
        action.nodeInfo = mNodeInfo.toNodeInfo(task);
        action.clickAll = mClickAll;
        // mPostpone is inherited from IEditorAction, not read in this class's constructor.
        action.postpone = mPostpone;
        action.pressTime = mPressTime;
        action.interval = mInterval;
        if (mIndexVariable != null) {
            action.index = task.findVariable(mIndexVariable.getId());
        }
        if (mSearch != null) {
            action.search = task.findVariable(mSearch.getId());
        }
        if (mDeviation != null) {
            action.deviation = task.findVariable(mDeviation.getId());
        }
        return action;
    }

    public EditorNodeAction(EditorScript script, JSONObject obj) {
        super(script, obj);
        // The node info is always built; when "node_info" is absent, optJSONObject hands null to
        // the EditorNodeInfo constructor.
        JSONObject nodeInfoJSON = obj.optJSONObject("node_info");
        mNodeInfo = new EditorNodeInfo(script, nodeInfoJSON);
        mInterval = obj.optDouble("interval");
        mPressTime = obj.optDouble("press_time");
        mClickAll = obj.optBoolean("click_all");
        // Each id is looked up only when its key exists, so a missing key leaves the field null,
        // and toJson writes these keys only for non-null fields, keeping the round trip symmetric.
        if (obj.has("index_id")) {
            mIndexVariable = script.getVariable(obj.optString("index_id"));
        }
        if (obj.has("deviation_id")) {
            mDeviation = script.getVariable(obj.optString("deviation_id"));
        }
        if (obj.has("search_id")) {
            mSearch = script.getVariable(obj.optString("search_id"));
        }
    }

    /**
     * This action holds no colors, gestures, images or labels, so these checks always return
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
        // The three direct references are checked first, then the node info, so a variable used
        // only inside the node condition still counts; a null node info yields false.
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
        EditorNodeAction that = (EditorNodeAction) e;
        // Double.compare makes two NaN values match and tells 0.0 from -0.0; the index variable is
        // compared with EditorVariable.checkSameVariable while search and deviation use
        // EditorItem.isSameCVS.
        return Double.compare(that.mInterval, mInterval) == 0 &&
                Double.compare(that.mPressTime, mPressTime) == 0 &&
                mClickAll == that.mClickAll &&
                EditorItem.cvsEquals(mNodeInfo, that.mNodeInfo) &&
                EditorVariable.checkSameVariable(mIndexVariable, that.mIndexVariable) &&
                EditorItem.isSameCVS(mSearch, that.mSearch) &&
                EditorItem.isSameCVS(mDeviation, that.mDeviation);
    }

    @Override
    public String detail() {
        // The node info's text passes through the ltlibrary helper with a fixed hex string, and
        // the result fills the node_action_brief resource.
        String nodeInfo = HtmlUtils.colorText(mNodeInfo.toString(),
                "#E0702E");
        return mScript.getContext().getString(R.string.node_action_brief, nodeInfo);
    }

    public EditorVariable getDeviation() {
        return mDeviation;
    }

    public EditorVariable getIndexVariable() {
        return mIndexVariable;
    }

    public double getInterval() {
        return mInterval;
    }

    public EditorNodeInfo getNodeInfo() {
        return mNodeInfo;
    }

    public double getPressTime() {
        return mPressTime;
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    @Override
    public int getType() {
        // Fixed code for this action kind; the sibling actions here return 25, 23 and 9.
        return 24;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mNodeInfo, mInterval, mPressTime, mClickAll, mSearch, mIndexVariable, mDeviation);
    }

    public boolean isClickAll() {
        return mClickAll;
    }

    public void setClickAll(boolean clickAll) {
        mClickAll = clickAll;
    }

    public void setDeviation(EditorVariable deviation) {
        mDeviation = deviation;
    }

    public void setIndexVariable(EditorVariable indexVariable) {
        mIndexVariable = indexVariable;
    }

    public void setInterval(double interval) {
        mInterval = interval;
    }

    public void setNodeInfo(EditorNodeInfo nodeInfo) {
        mNodeInfo = nodeInfo;
    }

    public void setPressTime(double pressTime) {
        mPressTime = pressTime;
    }

    public void setSearch(EditorVariable search) {
        mSearch = search;
    }

    @Override
    public JSONObject toJson(boolean saveUiInfo) {
        // Base fields go in first; each referenced variable is marked with setUsed before its id
        // is written, so saving also flags the variables this action depends on.
        JSONObject obj = super.toJson(saveUiInfo);
        try {
            obj.put("interval", mInterval);
            obj.put("press_time", mPressTime);
            obj.put("click_all", mClickAll);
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
            // node_info is written last and needs a non-null mNodeInfo; a JSONException is only
            // printed, so the returned object can lack the keys after the failing put.
            obj.put("node_info", mNodeInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
