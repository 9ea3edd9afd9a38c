/*
 * Stores an editor step that locates a label and saves its coordinates into a variable. It carries
 * a target variable, a save-all flag and an optional index variable in place of click settings.
 * The JSON constructor and toJson move the fields to and from a JSONObject and mark every written
 * variable as used. createAction builds a LabelCoordTaskAction whose variables are resolved by id
 * through the running AETask. The usage checks and cvsEquals let the script find references and
 * compare steps by content, and detail renders a summary naming the target variable and the label.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import h.ScriptLabel;

import i.LabelCoordTaskAction;
import i.TaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorLabelCoordAction extends IEditorAction {
    /**
     * Target variable for the coordinates; createAction and toJson dereference it without a null
     * check, so it must be set before either is called.
     */
    private EditorVariable mVariable;
    private String mLabelId;
    private String mLabel;
    private double mSim;
    private EditorVariable mSearch;
    private EditorVariable mDeviation;
    private boolean mSaveAll;
    /**
     * Optional; it is serialized as index_id only when set and is compared in cvsEquals through
     * EditorVariable.checkSameVariable rather than isSameCVS.
     */
    private EditorVariable mIndexVariable;

    public EditorLabelCoordAction(EditorScript editorScript) {
        super(editorScript);
    }

    @Override
    public TaskAction createAction(AETask runner) {
        LabelCoordTaskAction action = new LabelCoordTaskAction();
        // Reads the target's id directly, so a step with no target variable throws
        // NullPointerException here.
        action.variable = runner.findVariable(mVariable.getId());
        action.label = mLabel;
        action.sim = mSim;
        if (mSearch != null) {
            action.search = runner.findVariable(mSearch.getId());
        }
        if (mDeviation != null) {
            action.deviation = runner.findVariable(mDeviation.getId());
        }
        if (!mSaveAll) {
            if (mIndexVariable != null) {
                action.index = runner.findVariable(mIndexVariable.getId());
            }
        }
        return action;
    }

    /**
     * Copies both the name and the id from the label, unlike setLabel(String), which changes only
     * the cached name.
     */
    public void setLabel(ScriptLabel label) {
        mLabel = label.name;
        mLabelId = label.id;
    }

    @Override
    public JSONObject toJson(boolean isBrief) {
        JSONObject json = super.toJson(isBrief);
        try {
            mVariable.setUsed();
            json.put("var_id", mVariable.getId());
            json.put("label_id", mLabelId);
            // The cached name is refreshed from the script's label by id, so a rename is picked
            // up; if the id does not resolve, the last stored name is kept.
            ScriptLabel label = mScript.getLabel(mLabelId);
            if (label != null) {
                mLabel = label.name;
            }
            json.put("label", mLabel);
            json.put("sim", HtmlUtils.formatSim(mSim));
            if (mSearch != null) {
                mSearch.setUsed();
                json.put("search_id", mSearch.getId());
            }
            if (mDeviation != null) {
                mDeviation.setUsed();
                json.put("deviation_id", mDeviation.getId());
            }
            if (mIndexVariable != null) {
                mIndexVariable.setUsed();
                json.put("index_id", mIndexVariable.getId());
            }
            // save_all is always written, even when false, so a reload restores an explicit value
            // instead of relying on the default.
            json.put("save_all", mSaveAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public EditorLabelCoordAction(EditorScript editorScript, JSONObject json) {
        super(editorScript, json);
        // var_id is looked up unconditionally, unlike the optional ids below, so mVariable is
        // whatever getVariable returns for the stored id.
        mVariable = editorScript.getVariable(json.optString("var_id"));
        mLabelId = json.optString("label_id");
        mLabel = json.optString("label");
        mSim = json.optDouble("sim");
        if (json.has("deviation_id")) {
            mDeviation = editorScript.getVariable(json.optString("deviation_id"));
        }
        if (json.has("search_id")) {
            mSearch = editorScript.getVariable(json.optString("search_id"));
        }
        // optBoolean yields false when save_all is absent.
        mSaveAll = json.optBoolean("save_all");
        if (json.has("index_id")) {
            mIndexVariable = editorScript.getVariable(json.optString("index_id"));
        }
    }

    @Override
    public int getType() {
        return 19;
    }

    @Override
    public boolean useModel() {
        return true;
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
        // mLabelId comes from optString or setLabel(ScriptLabel), so the match is by id and the
        // cached name is ignored.
        return mLabelId.equals(id);
    }

    @Override
    public boolean checkVariableUseage(String id) {
        // Checks the search, deviation, target and index variables in that order and returns on
        // the first match; a null field never matches.
        if (mSearch != null && mSearch.getId().equals(id)) {
            return true;
        }
        if (mDeviation != null && mDeviation.getId().equals(id)) {
            return true;
        }
        if (mVariable != null && mVariable.getId().equals(id)) {
            return true;
        }
        if (mIndexVariable != null && mIndexVariable.getId().equals(id)) {
            return true;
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
        EditorLabelCoordAction that = (EditorLabelCoordAction) o;
        // Double.compare makes two NaN similarity values equal; the label is compared by id, and
        // the index variable through checkSameVariable.
        return Double.compare(that.mSim, mSim) == 0 &&
                mSaveAll == that.mSaveAll &&
                EditorItem.isSameCVS(mVariable, that.mVariable) &&
                Objects.equals(mLabelId, that.mLabelId) &&
                EditorItem.isSameCVS(mSearch, that.mSearch) &&
                EditorItem.isSameCVS(mDeviation, that.mDeviation) &&
                EditorVariable.checkSameVariable(mIndexVariable, that.mIndexVariable);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, mLabelId, mLabel, mSim, mSearch, mDeviation, mSaveAll, mIndexVariable);
    }

    @Override
    public String detail() {
        String labelText = HtmlUtils.colorText(mLabel, "#EFBD34");
        // If no target variable is set, varText stays null and the formatted summary shows the
        // word null in its place, as String.format does for null arguments.
        String varText = null;
        if (mVariable != null) {
            varText = HtmlUtils.colorText(mVariable.getName(), "#349FEF");
        }
        return mScript.getContext().getString(R.string.save_label_coord_brief, varText, labelText);
    }

    public void setVariable(EditorVariable variable) {
        mVariable = variable;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setSim(double sim) {
        mSim = sim;
    }

    public EditorVariable getVariable() {
        return mVariable;
    }

    public String getLabelId() {
        return mLabelId;
    }

    public String getLabel() {
        return mLabel;
    }

    public double getSim() {
        return mSim;
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    public EditorVariable getDeviation() {
        return mDeviation;
    }

    public boolean isSaveAll() {
        return mSaveAll;
    }

    public void setSearch(EditorVariable search) {
        mSearch = search;
    }

    public void setDeviation(EditorVariable deviation) {
        mDeviation = deviation;
    }

    public void setSaveAll(boolean saveAll) {
        mSaveAll = saveAll;
    }

    public EditorVariable getIndexVariable() {
        return mIndexVariable;
    }

    public void setIndexVariable(EditorVariable indexVariable) {
        mIndexVariable = indexVariable;
    }
}
