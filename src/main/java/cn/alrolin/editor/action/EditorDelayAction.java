/*
 * Models a wait step whose bounds are stored in seconds. createAction converts those bounds to
 * milliseconds in a DelayTaskAction, clamping only the lower bound at zero. The step references no
 * other editor items.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.DelayTaskAction;
import i.TaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorDelayAction extends  IEditorAction implements ActionProvider{


    /**
     * Both bounds are in seconds and may be fractional.
     */
    private double min,max;

    public EditorDelayAction(EditorScript script) {
        super(script);
    }

    public EditorDelayAction(EditorScript script, JSONObject action) {
        super(script,action);
        // optDouble without a default yields NaN when the key is missing.
        min=action.optDouble("min");
        max=action.optDouble("max");
    }

    @Override
    public boolean checkImageUseage(String image) {
        return false;
    }

    @Override
    public boolean checkColorUseage(String color) {
        return false;
    }

    @Override
    public boolean checkGestureUseage(String gesture) {
        return false;
    }

    @Override
    public boolean checkLabelUseage(String label) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String var) {
        return false;
    }

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public String detail() {
        return mScript.getContext().getString(R.string.delay_brief,HtmlUtils.formatNumber(min),HtmlUtils.formatNumber(max));
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    @Override
    public JSONObject toJson(boolean export) {
        JSONObject jsonObject=super.toJson(export);
        try {
            // A NaN value makes put throw; the exception is caught here, so later keys are not
            // written.
            jsonObject.put("min",min);
            jsonObject.put("max",max);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public TaskAction createAction(AETask parent) {
        DelayTaskAction action=new DelayTaskAction();
        // seconds to milliseconds
        action.minDelay=(long)(min*1000);

        // Casting truncates toward zero, e.g. min 1.5 gives 1500 and min -0.2 gives -200, which
        // this clamps to 0. A NaN min casts to 0.
        if(action.minDelay<0l)
            action.minDelay=0l;
        // The same truncation applies with no clamp, e.g. 2.25 gives 2250 and 0.0005 gives 0.
        action.maxDelay=(long)(max*1000);
        return action;
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorDelayAction that = (EditorDelayAction) o;
        // Double.compare makes NaN bounds equal to each other.
        return Double.compare(that.min, min) == 0 &&
                Double.compare(that.max, max) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }
}
