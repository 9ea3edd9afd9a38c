/*
 * Stores a target variable and a search variable, along with binarization, threshold and
 * colour-filter settings. The second constructor loads these from JSON and toJson writes them
 * back. createAction copies the settings into a ScreenValue.Params parameter object and attaches
 * it to a new ScreenValueTaskAction, together with the target variable resolved through
 * task.findVariable. Only the two variables count as references in the use checks, so every image,
 * colour, label and gesture check answers false. cvsEquals, hashCode and toJson all cover the same
 * seven fields.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;
import cn.alrolin.framework.ScreenValue;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.ScreenValueTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorScreenValueAction extends IEditorAction {
    /**
     * Target variable: resolved into ScreenValueTaskAction.variable at build time and saved under
     * var_id.
     */
    private EditorVariable mVariable;
    /**
     * Source variable: resolved into the parameter object's field a and saved under search_id.
     */
    private EditorVariable mSearch;

    private boolean mBinarization = false;
    /**
     * The value 3 only survives for actions made with the one-argument constructor, because the
     * JSON constructor always overwrites it with optInt of binarization_type.
     */
    private int mBinarizationType = 3;
    private int mThreshold;
    /**
     * Usually set together with mFilterSim through setFilterColor, and copied into the parameter
     * object as e, while the similarity goes into f.
     */
    private int mFilterColor;
    private double mFilterSim;


    public EditorScreenValueAction(EditorScript editorScript) {
        super(editorScript);
    }

    @Override
    public TaskAction createAction(AETask task) {
        // The primitive settings are copied by value here, so setter calls made after createAction
        // do not reach an action that was already built.
        ScreenValue.Params param = new ScreenValue.Params();
        // Needs both mSearch and mVariable to be set, since the one-argument constructor leaves
        // them null and getId would then fail.
        param.search = task.findVariable(mSearch.getId());
        param.binarization=mBinarization;
        param.binarizationType= mBinarizationType;
        param.threshold = mThreshold;
        param.filterSim = mFilterSim;
        param.filterColor = mFilterColor;

        ScreenValueTaskAction action = new ScreenValueTaskAction();
        action.params = param;
        action.variable = task.findVariable(mVariable.getId());
        return action;
    }

    @Override
    public boolean checkImageUseage(String id) {
        return false;
    }

    @Override
    public boolean checkColorUseage(String id) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String id) {
        // The null checks let this run on a half-configured action; a match on either variable
        // counts as a use.
        if (mSearch != null && mSearch.getId().equals(id))
            return true;
        if (mVariable != null && mVariable.getId().equals(id))
            return true;
        return false;
    }

    @Override
    public boolean checkLabelUseage(String id) {
        return false;
    }

    @Override
    public boolean checkGestureUseage(String id) {
        return false;
    }

    /**
     * Rebuilds the action from saved JSON; optDouble yields NaN when filter_sim is absent, and
     * optBoolean yields false when binarization is absent.
     */
    public EditorScreenValueAction(EditorScript editorScript, JSONObject object) {
        super(editorScript, object);
        mVariable = editorScript.getVariable(object.optString("var_id"));
        mSearch = editorScript.getVariable(object.optString("search_id"));
        mBinarization = object.optBoolean("binarization");
        mBinarizationType = object.optInt("binarization_type");
        mThreshold = object.optInt("threshold");
        mFilterColor = object.optInt("filter_color");
        mFilterSim = object.optDouble("filter_sim");
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorScreenValueAction action = (EditorScreenValueAction) o;

        // Double.compare counts two NaN similarities as equal, which == would not; variables are
        // matched with EditorItem.isSameCVS rather than by reference.
        return mBinarization == action.mBinarization &&
               mBinarizationType == action.mBinarizationType &&
               mThreshold == action.mThreshold &&
               mFilterColor == action.mFilterColor &&
               Double.compare(action.mFilterSim, mFilterSim) == 0 &&
               EditorItem.isSameCVS(mVariable, action.mVariable) &&
               EditorItem.isSameCVS(mSearch, action.mSearch);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, mSearch, mBinarization, mBinarizationType, mThreshold, mFilterColor, mFilterSim);
    }

    @Override
    public JSONObject toJson(boolean forRun) {
        // Builds on the base JSON so the shared fields sit in the same object; a JSONException
        // ends the puts early, and the partly filled object is still returned.
        JSONObject result = super.toJson(forRun);
        try {
            // setUsed is called on both variables before their ids are written, so every
            // serialization, whatever forRun is, triggers that call as well.
            mVariable.setUsed();
            mSearch.setUsed();
            result.put("var_id", mVariable.getId());
            result.put("search_id", mSearch.getId());
            result.put("binarization", mBinarization);
            result.put("threshold", mThreshold);
            result.put("binarization_type", mBinarizationType);
            result.put("filter_color", mFilterColor);
            result.put("filter_sim", mFilterSim);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public EditorVariable getVariable() {
        return mVariable;
    }

    public void setVariable(EditorVariable mVariable) {
        this.mVariable = mVariable;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String detail() {
        // The variable's name is passed through HtmlUtils.colorText with "#349FEF" before being
        // inserted into the brief string resource.
        String var = HtmlUtils.colorText(mVariable.getName(), "#349FEF");
        return mScript.getContext().getString(R.string.brain_screentext_brief, var);
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    public void setSearch(EditorVariable mSearch) {
        this.mSearch = mSearch;
    }

    public boolean isBinarization() {
        return mBinarization;
    }

    public void setBinarization(boolean mBinarization) {
        this.mBinarization = mBinarization;
    }

    public int getBinarizationType() {
        return mBinarizationType;
    }

    public void setBinarizationType(int mBinarizationType) {
        this.mBinarizationType = mBinarizationType;
    }

    /**
     * Sets the colour and its similarity in one step, keeping the pair that createAction copies
     * into e and f consistent.
     */
    public void setFilterColor(int filterColor, double sim) {
        this.mFilterColor = filterColor;
        this.mFilterSim = sim;
    }

    public int getFilterColor() {
        return mFilterColor;
    }

    public double getFilterSim() {
        return mFilterSim;
    }

    public void setFilterSim(double filterSim) {
        this.mFilterSim = filterSim;
    }

    public int getThreshold() {
        return mThreshold;
    }

    public void setThreshold(int threshold) {
        this.mThreshold = threshold;
    }
}
