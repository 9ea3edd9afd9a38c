/*
 * Describes a condition on a node, described by an EditorNodeInfo and checked for presence or
 * absence. It also carries an optional timeout, a count state with its count variable, and a
 * search variable. JSON loading and toJson round-trip these fields, with the node info nested
 * under "node_info", and toJson marks each referenced variable used. createCondition converts the
 * node info for the task via toNodeInfo and resolves both variables through task.findVariable into
 * a NodeTaskCondition.
 */
package cn.alrolin.editor.condition;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.model.EditorNodeInfo;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import j.NodeTaskCondition;
import j.TaskCondition;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorNodeCondition extends IEditorCondition {
    private EditorNodeInfo mNodeInfo;
    /**
     * The value is -1 for a new condition. The JSON constructor replaces it with optInt, which
     * yields 0 when "count_state" is absent.
     */
    private int mCountState=-1;
    private EditorVariable mCountVariable;
    protected EditorVariable mSearch;
    private double mTimeout;
    private int mState;
    private boolean mResetTimeout;

    public EditorNodeCondition(EditorScript mScript) {
        super(mScript);

    }


    @Override
    public TaskCondition createCondition(AETask task) {
        NodeTaskCondition condition=new NodeTaskCondition();
        // mNodeInfo is dereferenced without a check, so this method, detail and toJson need node
        // info that is set or loaded first.
        condition.nodeInfo=mNodeInfo.toNodeInfo(task);
        condition.relation=mRelation;
        condition.countState=mCountState;
        condition.state=mState;
        condition.timeout=mTimeout;
        // relation ends up holding the value of getEditorRelation(), because it is assigned after
        // mRelation.
        condition.relation=getEditorRelation();
        condition.resetTimeout=mResetTimeout;
        if(mSearch!=null){
            condition.search= task.findVariable(mSearch.getId());
        }
        if(mCountVariable!=null){
            condition.countVariable= task.findVariable( mCountVariable.getId());
        }
        return condition;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public String detail() {
        StringBuffer buffer = new StringBuffer();
        String action = mState == 1 ? mScript.getContext().getString(R.string.existed) : mScript.getContext().getString(R.string.not_exist);

        String node =  HtmlUtils.colorText(mNodeInfo.toString(), "#E0702E");
        buffer.append(mScript.getContext().getString(R.string.node_condition_brief, node, action));

        // The timeout appears in the summary only when it is positive. Unlike the label condition,
        // it is formatted with HtmlUtils.formatSim.
        if (mTimeout > 0) {
            buffer.append(mScript.getContext().getString(R.string.over_time, HtmlUtils.formatSim(mTimeout)));
        }

        return buffer.toString();
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorNodeCondition that = (EditorNodeCondition) o;
        // Each reference is matched by its own rule. The node info uses EditorItem.cvsEquals, the
        // count variable uses EditorVariable.checkSameVariable, and the search variable uses
        // EditorItem.isSameCVS.
        return

                mCountState == that.mCountState &&
                mRelation==that.mRelation &&
                Double.compare(that.mTimeout, mTimeout) == 0 &&
                mState == that.mState &&
                mResetTimeout == that.mResetTimeout &&
                EditorItem.cvsEquals(mNodeInfo, that.mNodeInfo) &&
                EditorVariable.checkSameVariable(mCountVariable,that.mCountVariable)&&
                EditorItem.isSameCVS(mSearch, that.mSearch);
    }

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
        // The checks run in this order: search variable, count variable, then the variables inside
        // the node info. The first match answers true, and null references are skipped.
        if (mSearch != null&&mSearch.getId().equals(id)){
            return true;
        }
        if (mCountVariable != null&&mCountVariable.getId().equals(id)){
            return true;
        }
        if (mNodeInfo != null &&mNodeInfo.checkVariableUseage(id)){
            return true;
        }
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



    public EditorNodeCondition(EditorScript mScript, JSONObject object) {

        super(mScript, object);
        JSONObject nodeInfoObject=object.optJSONObject("node_info");
        // The node info is built even when "node_info" is missing, in which case optJSONObject
        // hands EditorNodeInfo a null.
        mNodeInfo=new EditorNodeInfo(mScript,nodeInfoObject);

        mTimeout=object.optDouble("timeout",0d);
        mState=object.optInt("state");
        mCountState=object.optInt("count_state");
        mResetTimeout=object.optBoolean("reset_timeout");
        // Unlike the label condition, both lookups run unconditionally. When a key is missing,
        // optString passes an empty id to getVariable.
        mCountVariable=mScript.getVariable(object.optString("count_id"));
        mSearch =mScript.getVariable(object.optString("search_id"));

    }

    @Override
    public JSONObject toJson(boolean separate) {
        JSONObject object = super.toJson(separate);
        try {
            object.put("timeout",mTimeout);
            object.put("state",mState);
            object.put("count_state",mCountState);
            object.put("reset_timeout",mResetTimeout);
            // Each variable is written and marked used only when it is set. A null search or count
            // variable therefore leaves its key out, which the constructor then reads as a missing
            // key.
            if(mSearch!=null){
                mSearch.setUsed();
                object.put("search_id",mSearch.getId());
            }
            if(mCountVariable!=null){
                mCountVariable.setUsed();
                object.put("count_id",mCountVariable.getId());
            }
            object.put("node_info",mNodeInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int hashCode() {
        // This hash also covers mCountVariable and mSearch through their own hashCode.
        return Objects.hash(mNodeInfo, mCountState, mCountVariable,mSearch,mTimeout, mState, mResetTimeout);
    }

    public int getCountState() {
        return mCountState;
    }

    public void setCountState(int mCountState) {
        this.mCountState = mCountState;
    }

    public EditorVariable getCountVariable() {
        return mCountVariable;
    }

    public void setCountVariable(EditorVariable mCountVariable) {
        this.mCountVariable = mCountVariable;
    }
    public EditorNodeInfo getNodeInfo() {
        return mNodeInfo;
    }

    public void setNodeInfo(EditorNodeInfo mNodeInfo) {
        this.mNodeInfo = mNodeInfo;
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    public void setSearch(EditorVariable mSearch) {
        this.mSearch = mSearch;
    }

    public double getTimeout() {
        return mTimeout;
    }

    public void setTimeout(double mTimeout) {
        this.mTimeout = mTimeout;
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    public boolean isResetTimeout() {
        return mResetTimeout;
    }

    public void setResetTimeout(boolean mResetTimeout) {
        this.mResetTimeout = mResetTimeout;
    }

}
