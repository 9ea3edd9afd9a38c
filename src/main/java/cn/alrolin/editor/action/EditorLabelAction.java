/*
 * Stores an editor step that finds a label and taps it, and converts that step to and from JSON,
 * into a runnable LabelTaskAction, and into a one-line summary. The JSON constructor restores the
 * fields. toJson writes them back and marks the referenced variables as used. createAction copies
 * the settings into a task object and resolves the search and deviation variables by id through
 * the running AETask. The checkXUseage methods and cvsEquals let the script find references to
 * labels or variables and compare steps by content.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import h.ScriptLabel;

import i.LabelTaskAction;
import i.TaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorLabelAction extends IEditorAction implements UsageChecker {
    /**
     * Id of the script label; it is the key for lookups, serialization and checkLabelUseage, while
     * mLabel only caches the label's name.
     */
    private String mLabelId;
    private String mLabel;
    private double mSim;
    private EditorVariable mSearch;
    private EditorVariable mDeviation;
    /**
     * These initializers stand whenever the JSON has no press_time, click_times or interval key,
     * so such a step clicks once with zero press time and zero interval.
     */
    private double mPressTime = 0;
    private int mClickTimes = 1;
    private double mInterval = 0;

    public EditorLabelAction(EditorScript editorScript) {
        super(editorScript);
    }

    @Override
    public TaskAction createAction(AETask runner) {
        // Only ids cross over from the editor, and each is resolved again against the runner, so
        // the task uses the runner's variable instances; an unset search or deviation leaves that
        // task field untouched.
        LabelTaskAction action = new LabelTaskAction();
        action.label = mLabel;
        action.sim = mSim;
        action.postpone = mPostpone;
        action.pressTime = mPressTime;
        action.clickTimes = mClickTimes;
        action.interval = mInterval;
        if (mSearch != null) {
            action.search = runner.findVariable(mSearch.getId());
        }
        if (mDeviation != null) {
            action.deviation = runner.findVariable(mDeviation.getId());
        }
        return action;
    }

    @Override
    public JSONObject toJson(boolean isBrief) {
        JSONObject json = super.toJson(isBrief);
        try {
            json.put("label_id", mLabelId);
            // Refreshes the cached name from the script's current label before writing, so a
            // renamed label is saved under its new name; if the id no longer resolves, the last
            // known name is written.
            ScriptLabel label = mScript.getLabel(mLabelId);
            if (label != null) {
                mLabel = label.name;
            }
            json.put("label", mLabel);
            json.put("sim", HtmlUtils.formatSim(mSim));
            if (mSearch != null) {
                // Serializing marks the variable as used, so calling toJson changes the state of
                // the shared EditorVariable.
                mSearch.setUsed();
                json.put("search_id", mSearch.getId());
            }
            if (mDeviation != null) {
                mDeviation.setUsed();
                json.put("deviation_id", mDeviation.getId());
            }
            json.put("press_time", mPressTime);
            json.put("click_times", mClickTimes);
            json.put("interval", mInterval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public EditorLabelAction(EditorScript editorScript, JSONObject json) {
        super(editorScript, json);
        // optString returns an empty string for an absent key, so mLabelId is never null after
        // this constructor; optDouble returns NaN when sim is missing.
        mLabelId = json.optString("label_id");
        mLabel = json.optString("label");
        mSim = json.optDouble("sim");
        if (json.has("deviation_id")) {
            mDeviation = editorScript.getVariable(json.optString("deviation_id"));
        }
        if (json.has("search_id")) {
            mSearch = editorScript.getVariable(json.optString("search_id"));
        }
        // Each of press_time, click_times and interval is read only when its key is present.
        if (json.has("press_time")) {
            mPressTime = json.optDouble("press_time");
        }
        if (json.has("click_times")) {
            mClickTimes = json.optInt("click_times");
        }
        if (json.has("interval")) {
            mInterval = json.optDouble("interval");
        }
    }

    @Override
    public int getType() {
        return 18;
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
        // Matches by id only; the cached name plays no part.
        return mLabelId.equals(id);
    }

    @Override
    public boolean checkVariableUseage(String id) {
        if (mSearch != null && mSearch.getId().equals(id)) {
            return true;
        }
        return mDeviation != null && mDeviation.getId().equals(id);
    }

    @Override
    public boolean checkColorUseage(String id) {
        return false;
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorLabelAction that = (EditorLabelAction) o;
        // Double.compare treats two NaN values as equal and treats 0.0 and -0.0 as different; the
        // label is compared by id, not by name.
        return Double.compare(that.mSim, mSim) == 0 &&
                Double.compare(that.mPressTime, mPressTime) == 0 &&
                mClickTimes == that.mClickTimes &&
                Double.compare(that.mInterval, mInterval) == 0 &&
                Objects.equals(mLabelId, that.mLabelId) &&
                EditorItem.isSameCVS(mSearch, that.mSearch) &&
                EditorItem.isSameCVS(mDeviation, that.mDeviation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mLabelId, mLabel, mSim, mSearch, mDeviation, mPressTime, mClickTimes, mInterval);
    }

    @Override
    public String detail() {
        // Wraps the label name with HtmlUtils.colorText in a fixed colour and inserts it into the
        // label_action_brief format string taken from the script's context.
        String labelText = HtmlUtils.colorText(mLabel, "#EFBD34");
        return mScript.getContext().getString(R.string.label_action_brief, labelText);
    }

    public void setLabelId(String labelId) {
        mLabelId = labelId;
    }

    /**
     * Sets only the cached name; setLabelId is what points the step at a label, and toJson
     * replaces this name whenever that id resolves.
     */
    public void setLabel(String label) {
        mLabel = label;
    }

    public void setSim(double sim) {
        mSim = sim;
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

    public void setSearch(EditorVariable search) {
        mSearch = search;
    }

    public void setDeviation(EditorVariable deviation) {
        mDeviation = deviation;
    }

    public void setPressTime(double pressTime) {
        mPressTime = pressTime;
    }

    public double getPressTime() {
        return mPressTime;
    }

    public int getClickTimes() {
        return mClickTimes;
    }

    public void setClickTimes(int clickTimes) {
        mClickTimes = clickTimes;
    }

    public double getInterval() {
        return mInterval;
    }

    public void setInterval(double interval) {
        mInterval = interval;
    }
}
