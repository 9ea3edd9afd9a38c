/*
 * Keeps an ordered list of point variables and a matching list of (press time, slide time) pairs
 * for a multi-point action. The JSON constructor reads var_list ids and time_list objects; it
 * fixes zero slide times and builds default timings when time_list is missing. createAction hands
 * mPostpone and the timing list to a SlideTaskAction and appends each non-null point, resolved
 * through task.findVariable, to its points list. toJson writes both lists back in the same layout,
 * skipping null points.
 */
package cn.alrolin.editor.action;

import a2.EditorLog;

import android.util.Pair;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.SlideTaskAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorSlideAction extends IEditorAction implements ActionProvider {

    /**
     * Slide time given to every point when the saved JSON has no time_list, paired with a press
     * time of 0.
     */
    public static final double DEFAULT_DURATION = 0.5;

    private List<EditorVariable> mRectList; //所有坐标点
    /**
     * Matched to mRectList by position; first is saved as press_time and second as slide_time.
     */
    private List<Pair<Double, Double>> mTimes;


    public EditorSlideAction(EditorScript editorScript) {
        super(editorScript);
    }

    @Override
    public TaskAction createAction(AETask task) {
        SlideTaskAction action = new SlideTaskAction();
        action.postpone = mPostpone;
        // A plain reference assignment, so the SlideTaskAction and this editor action share one
        // list and later edits through setTimes or the list itself are visible to both.
        action.times = mTimes;
        for (EditorVariable var : mRectList) {
            // A null point is logged through EditorLog.warn and skipped, so action.points can end
            // up with fewer entries than the timing list.
            if (var == null) {
                EditorLog.warn("slide action editor variable null....");
                continue;
            }
            action.points.add(task.findVariable(var.getId()));
        }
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
        if (mRectList != null) {
            for (EditorVariable rect : mRectList) {
                if (rect != null && rect.getId().equals(id)) {
                    return true;
                }
            }
        }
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

    public EditorSlideAction(EditorScript editorScript, JSONObject object) {
        super(editorScript, object);
        // Ids are looked up in array order and the result is added even when it is null; later
        // loops skip such entries.
        JSONArray varArray = object.optJSONArray("var_list");
        mRectList = new ArrayList<>();
        if (varArray != null) {
            for (int i = 0; i < varArray.length(); i++) {
                String var = varArray.optString(i);
                mRectList.add(editorScript.getVariable(var));
            }
        }

        JSONArray timeArray = object.optJSONArray("time_list");
        mTimes = new ArrayList<>();
        if (timeArray != null) {
            for (int i = 0; i < timeArray.length(); i++) {
                JSONObject timeObj = timeArray.optJSONObject(i);
                double pressTime = timeObj.optDouble("press_time");
                double slideTime = timeObj.optDouble("slide_time");
                // Every zero slide time except the last one becomes 1. For example, slide times 0,
                // 0.2, 0 become 1, 0.2, 0. A missing slide_time reads as NaN, not 0, so it is kept
                // unchanged.
                if (slideTime == 0 && i != timeArray.length() - 1) { //最后一个point不需要设置slide时间
                    if (slideTime == 0) {
                        slideTime = 1;
                    }
                }
                mTimes.add(new Pair<>(pressTime, slideTime));
            }
        } else if (mRectList != null){
            for (int i = 0; i < mRectList.size(); i++) {
                mTimes.add(new Pair<>(0d, DEFAULT_DURATION));
            }
        }
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorSlideAction action = (EditorSlideAction) o;
        // Points are compared with EditorItem.isSameCVSList, and timings with Pair equality on the
        // boxed doubles, so the order of the lists matters.
        return EditorItem.isSameCVSList(mRectList, action.mRectList)
               && Objects.equals(mTimes, action.mTimes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRectList, mTimes);
    }

    @Override
    public JSONObject toJson(boolean forRun) {
        JSONObject result = super.toJson(forRun);
        try {
            JSONArray varArray = new JSONArray();
            // Only non-null points are marked with setUsed and written, in their list order.
            for (EditorVariable rect : mRectList) {
                if (rect != null) {
                    rect.setUsed();
                    varArray.put(rect.getId());
                }
            }
            result.put("var_list", varArray);

            JSONArray timeArray = new JSONArray();
            // Each pair becomes its own object rather than a flat array, which is the form the
            // constructor reads back.
            for (Pair<Double, Double> time : mTimes) {
                JSONObject timeObj = new JSONObject();
                timeObj.put("press_time", time.first);
                timeObj.put("slide_time", time.second);
                timeArray.put(timeObj);
            }
            result.put("time_list", timeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<EditorVariable> getRectList() {
        return mRectList;
    }

    public void setRectList(List<EditorVariable> rectList) {
        this.mRectList = rectList;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String detail() {
        return mScript.getContext().getString(R.string.slide);
    }

    public List<Pair<Double, Double>> getTimes() {
        return mTimes;
    }

    public void setTimes(List<Pair<Double, Double>> times) {
        mTimes = times;
    }
}
