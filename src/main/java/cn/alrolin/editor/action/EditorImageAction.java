/*
 * Holds the editor settings of a find-image-and-click step: the image to look for, optional search
 * and offset variables, and the click button, press time, count and interval. The JSON constructor
 * reads these by key, and toJson writes them back under the same keys, flagging each referenced
 * variable as used. createAction turns the settings into an ImageTaskAction for a run, replacing
 * each editor reference with the task object found by image name or variable id. The check*Useage
 * methods report which variables or image the step refers to.
 */
package cn.alrolin.editor.action;

import a2.EditorLog;

import cn.alrolin.editor.EditorImage;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.ClickButton;
import i.ImageTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorImageAction extends IEditorAction implements ActionProvider {
    private EditorImage mEditorImageInfo;//查找图片信息
    private EditorVariable mSearch = null;//查找变量
    private EditorVariable mDeviation = null;//偏移坐标变量
    private ClickButton mButton = ClickButton.left_click;//点击按钮
    private double mPressTime = 0;//按下时间
    private int mTimes = 1;//点击次数
    private double mInterval = 0;//点击间隔

    public EditorImageAction(EditorScript script, JSONObject json) {
        super(script, json);
        mEditorImageInfo = script.getImageInfo(json.optString("image_id"));
        // Optional references are resolved only when their key exists, so absent keys keep the
        // null defaults and toJson leaves them out again.
        if (json.has("deviation_id")) {
            mDeviation = script.getVariable(json.optString("deviation_id"));
        }
        if (json.has("search_id")) {
            mSearch = script.getVariable(json.optString("search_id"));
        }
        if (json.has("button")) {
            // Any exception while matching leaves mButton at its current value.
            try {
                // Maps the stored int back to the ClickButton constant whose code equals it. An
                // unknown value falls back to left_click. toJson writes the same code, so the two
                // must stay in step.
                int search_int = json.optInt("button");
                ClickButton button = ClickButton.left_click;
                for (ClickButton value : ClickButton.values()) {
                    if (value.code == search_int) {
                        button = value;
                        break;
                    }
                }
                mButton = button;
            } catch (Exception ignored) {
            }
        }
        // Each numeric setting is overwritten only if its key is present, otherwise the field
        // initialiser stays; for example, a JSON without click_times, interval or press_time gives
        // one click with zero interval and zero press time.
        if (json.has("press_time")) {
            mPressTime = json.optDouble("press_time");
        }
        if (json.has("click_times")) {
            mTimes = json.optInt("click_times");
        }
        if (json.has("interval")) {
            mInterval = json.optDouble("interval");
        }
    }

    /**
     * Builds a step with only the field defaults: no image or variables, left click, one click,
     * and zero press time and interval, for the setters to fill in.
     */
    public EditorImageAction(EditorScript script) {
        super(script);
    }

    @Override
    public TaskAction createAction(AETask task) {
        ImageTaskAction action = new ImageTaskAction();
        action.postpone = mPostpone;
        action.pressTime = mPressTime;
        action.clickTimes = mTimes;
        action.interval = mInterval;
        // The task image is looked up by display name, not by id, so the task must hold an image
        // under the same name; with no image the action is still returned and only a warning is
        // logged.
        if (mEditorImageInfo != null) {
            action.image = task.findImage(mEditorImageInfo.getName());
        } else {
            EditorLog.warn("createAction error image is null");
        }

        // Variables are resolved by id in the task, so the run works on the task's variable
        // objects rather than the editor's.
        if (mSearch != null) {
            action.search = task.findVariable(mSearch.getId());
        }
        if (mDeviation != null) {
            action.deviation = task.findVariable(mDeviation.getId());
        }
        return action;
    }

    @Override
    public JSONObject toJson(boolean deep) {
        // The superclass fills the shared fields first, and this method adds the image-specific
        // keys to the same object.
        JSONObject json = super.toJson(deep);
        try {
            if (mEditorImageInfo != null) {
                json.put("image_id", mEditorImageInfo.getId());
            }
            if (mSearch != null) {
                // Each referenced variable is flagged with setUsed as its id is written, so
                // serialising the step also marks the variables it depends on.
                mSearch.setUsed();
                json.put("search_id", mSearch.getId());
            }
            if (mDeviation != null) {
                mDeviation.setUsed();
                json.put("deviation_id", mDeviation.getId());
            }
            // The button is stored as its int code, which the constructor maps back through
            // ClickButton.values().
            json.put("button", mButton.code);
            json.put("press_time", mPressTime);
            json.put("click_times", mTimes);
            json.put("interval", mInterval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean checkVariableUseage(String name) {
        // Matches against variable ids, not display names; the result is true if either the search
        // or the offset variable has that id.
        if (mSearch != null && mSearch.getId().equals(name)) {
            return true;
        }
        return mDeviation != null && mDeviation.getId().equals(name);
    }

    @Override
    public boolean checkImageUseage(String name) {
        // Compares by image id, while createAction finds the image by its name.
        return mEditorImageInfo != null && mEditorImageInfo.getId().equals(name);
    }

    @Override
    public boolean checkLabelUseage(String name) {
        return false;
    }

    @Override
    public boolean checkColorUseage(String name) {
        return false;
    }

    @Override
    public boolean checkGestureUseage(String name) {
        return false;
    }

    @Override
    public boolean cvsEquals(EditorItem obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EditorImageAction that = (EditorImageAction) obj;
        // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0; the
        // references are compared with EditorItem.isSameCVS, which is given nulls when they are
        // unset.
        return Double.compare(that.mPressTime, mPressTime) == 0
                && Double.compare(that.mPostpone, mPostpone) == 0
                && mTimes == that.mTimes
                && Double.compare(that.mInterval, mInterval) == 0
                && EditorItem.isSameCVS(mSearch, that.mSearch)
                && EditorItem.isSameCVS(mDeviation, that.mDeviation)
                && EditorItem.isSameCVS(mEditorImageInfo, that.mEditorImageInfo);
    }

    @Override
    public String detail() {
        // Without an image the summary is the error string; otherwise the coloured image name is
        // formatted into the brief resource.
        if (mEditorImageInfo == null) {
            return mScript.getContext().getString(R.string.image_action_error);
        }
        String text_name = HtmlUtils.colorText(mEditorImageInfo.getName(), "#EFBD34");
        return mScript.getContext().getString(R.string.image_action_brief, text_name);
    }

    public int getClickTimes() {
        return mTimes;
    }

    public EditorVariable getDeviation() {
        return mDeviation;
    }

    public EditorImage getEditorImageInfo() {
        return mEditorImageInfo;
    }

    public double getInterval() {
        return mInterval;
    }

    public double getPressTime() {
        return mPressTime;
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int hashCode() {
        // Combines the references and all click settings, including the button, with Objects.hash.
        return Objects.hash(mEditorImageInfo, mSearch, mDeviation, mButton, mPressTime, mTimes, mInterval);
    }

    /**
     * No range check is made, and the value reaches the task action unchanged through
     * createAction.
     */
    public void setClickTimes(int times) {
        mTimes = times;
    }

    public void setDeviation(EditorVariable deviation) {
        mDeviation = deviation;
    }

    public void setEditorImageInfo(EditorImage editorImageInfo) {
        mEditorImageInfo = editorImageInfo;
    }

    public void setInterval(double interval) {
        mInterval = interval;
    }

    public void setPressTime(double time) {
        mPressTime = time;
    }

    public void setSearch(EditorVariable search) {
        mSearch = search;
    }
}
