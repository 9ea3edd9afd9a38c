/*
 * Holds one coordinate variable with a click interval and a press time, and turns them into a
 * TapTaskAction for a task. createAction fills the TapTaskAction with mPostpone, the press time,
 * the interval and the variable resolved through task.findVariable. Saved JSON uses the keys
 * interval, press_time and var_id. The variable is the only reference that the use checks report,
 * and detail shows it by name when it has one and by raw value otherwise.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.TapTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorTapAction extends IEditorAction implements ActionProvider {

    /**
     * Must be set before createAction, toJson or detail is called, since all three call it without
     * a null check.
     */
    private EditorVariable mVariable;
    /**
     * Copied into TapTaskAction.interval; the 0 initializer only applies to the one-argument
     * constructor, because the JSON constructor always overwrites it.
     */
    private double clickInterval = 0;
    private double mPressTime = 0;

    public EditorTapAction(EditorScript editorScript) {
        super(editorScript);
    }

    @Override
    public TaskAction createAction(AETask task) {
        TapTaskAction action = new TapTaskAction();
        action.postpone = mPostpone;
        action.pressTime = mPressTime;
        action.interval = clickInterval;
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
        // A null variable simply counts as no use, rather than failing.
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

    public EditorTapAction(EditorScript editorScript, JSONObject object) {
        super(editorScript, object);
        // optDouble yields NaN for an absent interval or press_time, replacing the 0 defaults.
        clickInterval = object.optDouble("interval");
        mPressTime = object.optDouble("press_time");
        mVariable = editorScript.getVariable(object.optString("var_id"));
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorTapAction action = (EditorTapAction) o;

        // Double.compare lets two NaN timings count as equal, so two actions loaded from JSON with
        // the same missing keys still match.
        return Double.compare(action.clickInterval, clickInterval) == 0
               && Double.compare(action.mPressTime, mPressTime) == 0
               && EditorItem.isSameCVS(mVariable, action.mVariable);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, clickInterval, mPressTime);
    }

    @Override
    public JSONObject toJson(boolean forRun) {
        JSONObject result = super.toJson(forRun);
        try {
            result.put("interval", clickInterval);
            result.put("press_time", mPressTime);
            // The variable is marked with setUsed before its id is written, so each serialization
            // also calls setUsed.
            mVariable.setUsed();
            result.put("var_id", mVariable.getId());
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

    public double getClickInterval() {
        return clickInterval;
    }

    public void setClickInterval(double clickInterval) {
        this.clickInterval = clickInterval;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String detail() {
        String result = mScript.getContext().getString(R.string.clickrange_brief);
        // With a name, the text "<name>" goes through HtmlUtils.colorText with "#349FEF"; for
        // example, a variable named btn appends HtmlUtils.colorText("<btn>", ...). Without a name,
        // getValue is appended as is.
        if (mVariable.hasName()) {
            result += HtmlUtils.colorText("<" + mVariable.getName() + ">", "#349FEF");
        } else {
            result += mVariable.getValue();
        }
        return result;
    }

    public double getPressTime() {
        return mPressTime;
    }

    public void setPressTime(double mPressTime) {
        this.mPressTime = mPressTime;
    }
}
