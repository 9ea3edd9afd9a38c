/*
 * Describes a condition that checks whether a labelled target exists or does not exist, with a
 * similarity value, an optional timeout and an optional search variable. The JSON constructor and
 * toJson round-trip these fields. toJson also refreshes the stored label text from the script's
 * label for mLabelId before writing it. createCondition turns the settings into a
 * LabelTaskCondition and resolves the search variable through the task by id. detail builds the
 * coloured one-line summary shown in the editor.
 */
package cn.alrolin.editor.condition;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import h.ScriptLabel;

import j.LabelTaskCondition;
import j.TaskCondition;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorLabelCondition extends IEditorCondition {
    /**
     * A value of 1 selects the "existed" wording in detail, and any other value selects "not
     * exist". It defaults to 1 for a new condition. The JSON constructor overwrites it with
     * optInt, which gives 0 when "state" is missing.
     */
    public int mState = 1;
    private double mTimeout;
    private boolean mResetTimeout;
    private String mLabelId;
    private String mLabel;
    private double mSim;
    private EditorVariable mSearch;

    public EditorLabelCondition(EditorScript mScript) {
        super(mScript);
    }



    @Override
    public TaskCondition createCondition(AETask task) {
        LabelTaskCondition condition=new LabelTaskCondition();
        condition.label=mLabel;
        condition.sim=mSim;
        condition.state=mState;
        condition.timeout=mTimeout;
        condition.relation=mRelation;
        condition.resetTimeout=mResetTimeout;
        if(mSearch!=null){
            // The editor variable is exchanged for whatever the task returns for its id. Without a
            // search variable, search is left unset.
            condition.search= task.findVariable(mSearch.getId());
        }
        return condition;
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public String detail() {
        StringBuffer buffer = new StringBuffer();
        String label = "#EFBD34";
        String labelString = HtmlUtils.colorText(mLabel, label);

        String action = mState == 1 ? mScript.getContext().getString(R.string.existed) : mScript.getContext().getString(R.string.not_exist);
        buffer.append(mScript.getContext().getString(R.string.label_condition_brief, labelString, action));

        // The timeout suffix is added only for positive values. The pattern "0.##" drops trailing
        // zeros and keeps at most two decimals, so 2.5 shows as "2.5", 3.0 as "3" and 1.234 as
        // "1.23".
        if (mTimeout > 0) {
            NumberFormat nf;
            nf = new DecimalFormat("0.##");
            buffer.append(mScript.getContext().getString(R.string.over_time, nf.format(mTimeout)));
        }

        return buffer.toString();
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorLabelCondition that = (EditorLabelCondition) o;
        // Double.compare makes two NaN values count as equal, which == would not. NaN is what
        // optDouble yields for a missing "sim".
        return Double.compare(that.mSim, mSim) == 0 &&
                mRelation==that.mRelation &&
                mState == that.mState &&
                Double.compare(that.mTimeout, mTimeout) == 0 &&
                mResetTimeout == that.mResetTimeout &&
                Objects.equals(mLabelId, that.mLabelId)&&
                EditorItem.isSameCVS(mSearch, that.mSearch);
    }

    @Override
    public boolean checkColorUseage(String id) {
        return false;
    }

    @Override
    public boolean checkLabelUseage(String id) {
        // This compares by mLabelId only, so it needs a label id that is set or loaded.
        return mLabelId.equals(id);
    }

    @Override
    public boolean checkVariableUseage(String id) {
        return mSearch != null&&mSearch.getId().equals(id);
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
    public boolean useModel() {
        return true;
    }

    public EditorLabelCondition(EditorScript mScript, JSONObject object) {
        super(mScript, object);
        mLabelId = object.optString("label_id");
        mLabel = object.optString("label");
        mSim = object.optDouble("sim");
        mState=object.optInt("state");

        // The search id is looked up only when the key is present, so a script without it leaves
        // mSearch null.
        if(object.has("search_id"))
            mSearch=mScript.getVariable(object.optString("search_id"));

        mTimeout = object.optDouble("timeout", 0d);

        mResetTimeout=object.optBoolean("reset_timeout");
    }

    @Override
    public JSONObject toJson(boolean separate) {
        JSONObject object = super.toJson(separate);
        try {
            object.put("label_id", mLabelId);

            // The label's current text (field name) is re-read from the script, so the saved text
            // follows the label the script now holds. If the id no longer resolves, the last known
            // mLabel is written instead.
            ScriptLabel label=mScript.getLabel(mLabelId);
            if(label!=null){
                mLabel=label.name;
            }

            object.put("label",mLabel);
            object.put("sim", HtmlUtils.formatSim(mSim));

            object.put("state",mState);

            if(mSearch!=null) {
                // The search variable is marked through setUsed before its id is written.
                mSearch.setUsed();
                object.put("search_id",mSearch.getId());
            }

            object.put("timeout", mTimeout);
            object.put("reset_timeout",mResetTimeout);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int hashCode() {
        // This hash includes mLabel, which cvsEquals does not compare.
        return Objects.hash(mLabelId, mLabel, mSim, mSearch, mState, mTimeout, mResetTimeout);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public String getLabelId() {
        return mLabelId;
    }

    public void setLabelId(String mLabelId) {
        this.mLabelId = mLabelId;
    }

    public double getSim() {
        return mSim;
    }

    public void setSim(double mSim) {
        this.mSim = mSim;
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    public void setSearch(EditorVariable mSearch) {
        this.mSearch = mSearch;
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    public double getTimeout() {
        return mTimeout;
    }

    public void setTimeout(double mTimeout) {
        this.mTimeout = mTimeout;
    }

    public boolean isResetTimeout() {
        return mResetTimeout;
    }

    public void setResetTimeout(boolean mResetTimeout) {
        this.mResetTimeout = mResetTimeout;
    }
}
