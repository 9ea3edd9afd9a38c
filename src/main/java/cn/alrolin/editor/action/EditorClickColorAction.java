/*
 * Models a step that clicks a saved color, with optional search and deviation variables and a
 * press time. The JSON constructor turns stored ids back into objects through the script. toJson
 * writes those ids again and marks each variable as used. createAction maps the same ids to the
 * running task's entries through AETask.findColor and findVariable. The usage checks report the
 * color and both variables, so callers can tell whether an entry is still referenced.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorColorInfo;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.ClickColorTaskAction;
import i.TaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorClickColorAction extends  IEditorAction implements ActionProvider{


    /**
     * Either variable may be null; every read below checks for null first.
     */
    private EditorVariable mSearch,mDeviation;

    private  double mPressTime=0d;
    /**
     * May be null, in which case detail shows a fallback name. createAction reads its id without a
     * check, so a color must be set before a task is built.
     */
    private EditorColorInfo mEditorColorInfo;

    public EditorClickColorAction(EditorScript script) {
        super(script);
    }

    public EditorClickColorAction(EditorScript script, JSONObject action) {
        super(script,action);

        // Color and variables are looked up through the script by id. A missing "press_time" gives
        // 0, as a new action starts with.
        mEditorColorInfo=mScript.getColor(action.optString("color_id"));
        mSearch=mScript.getVariable(action.optString("search_id"));
        mDeviation=mScript.getVariable(action.optString("deviation_id"));
        mPressTime=action.optDouble("press_time",0d);
    }

    @Override
    public int getType() {
        return 21;
    }

    @Override
    public String detail() {
        String name,color;
        if(mEditorColorInfo!=null)
        {
            name=mEditorColorInfo.getName();
            // The mask drops the alpha byte and keeps RGB as six hex digits, e.g. 0xFF2C55B7 gives
            // "#2C55B7", so the name is drawn in the color itself.
            color=String.format("#%06X",0xFFFFFF & mEditorColorInfo.getIntColor());
        }
        else
        {
            name=mScript.getContext().getString(R.string.unknown);
            // With no color set, the label is the localized "unknown" text shown in white.
            color="#ffffff";
        }

        return mScript.getContext().getString(R.string.color_action_brief,HtmlUtils.colorText(name,color));
    }

    @Override
    public JSONObject toJson(boolean export) {
        JSONObject jsonObject=super.toJson(export);
        try {
            // Each variable is marked used before its id is written. The search, deviation and
            // color keys are left out when they are not set.
            if(mSearch!=null) {
                mSearch.setUsed();
                jsonObject.put("search_id",mSearch.getId());
            }
            if(mDeviation!=null) {
                mDeviation.setUsed();
                jsonObject.put("deviation_id",mDeviation.getId());
            }

            if(mEditorColorInfo!=null)
                jsonObject.put("color_id",mEditorColorInfo.getId());

            jsonObject.put("press_time",mPressTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public TaskAction createAction(AETask parent) {
        ClickColorTaskAction action=new ClickColorTaskAction();
        // Ids are translated into the running task's references here, so the color and variables
        // must exist in the parent task under the same ids.
        action.colorId=parent.findColor(mEditorColorInfo.getId());
        // mPostpone comes from the base class and is passed through unchanged.
        action.postpone=mPostpone;
        action.pressTime=mPressTime;
        if(mSearch!=null)
            action.searchId=parent.findVariable(mSearch.getId());
        if(mDeviation!=null)
            action.deviationId=parent.findVariable(mDeviation.getId());

        return action;
    }

    @Override
    public boolean checkImageUseage(String image) {
        return false;
    }

    @Override
    public boolean checkColorUseage(String color) {
        // Matches by id; with no color set the answer is false.
        return mEditorColorInfo!=null&&mEditorColorInfo.getId().equals(color);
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
        return (mSearch!=null&&mSearch.getId().equals(var))||(mDeviation!=null&&mDeviation.getId().equals(var));
    }

    public double getPressTime() {
        return mPressTime;
    }

    public EditorColorInfo getEditorColorInfo() {
        return mEditorColorInfo;
    }

    public void setPressTime(double mPressTime) {
        this.mPressTime = mPressTime;
    }

    public void setEditorColorInfo(EditorColorInfo mEditorColorInfo) {
        this.mEditorColorInfo = mEditorColorInfo;
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    public EditorVariable getDeviation() {
        return mDeviation;
    }

    public void setDeviation(EditorVariable mDeviation) {
        this.mDeviation = mDeviation;
    }

    public void setSearch(EditorVariable mSearch) {
        this.mSearch = mSearch;
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorClickColorAction that = (EditorClickColorAction) o;
        // Double.compare treats two NaN values as equal and separates 0.0 from -0.0. The linked
        // items are compared with isSameCVS rather than by reference.
        return Double.compare(that.mPressTime, mPressTime) == 0 &&
               EditorItem.isSameCVS(mEditorColorInfo,that.mEditorColorInfo)&&
                EditorItem.isSameCVS(mSearch,that.mSearch)&&
                EditorItem.isSameCVS(mDeviation,that.mDeviation);
    }

    @Override
    public int hashCode() {
        // Hashes the linked objects themselves plus the press time.
        return Objects.hash(mEditorColorInfo, mSearch, mDeviation, mPressTime);
    }
}
