/*
 * Models a step that plays a gesture group, either asynchronously or not. The JSON constructor
 * finds the group by id through the script. toJson writes the id back and marks the group as used.
 * createAction hands the group object itself to a GestureTaskAction. Only the gesture takes part
 * in equality and hashing.
 */
package cn.alrolin.editor.action;

import android.text.TextUtils;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.framework.AETask;
import cn.alrolin.framework.GestureGroup;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.GestureTaskAction;
import i.TaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorGestureAction extends IEditorAction implements ActionProvider{
    /**
     * New actions start synchronous, but JSON without an "async" key gives true through
     * optBoolean's default.
     */
    private boolean mAsync = false;
    private GestureGroup mGestureGroup;

    public EditorGestureAction(EditorScript script) {
        super(script);
    }

    public EditorGestureAction(EditorScript script, JSONObject action) {
        super(script, action);
        // optString gives an empty string when "gesture" is missing, and that string is what the
        // script is asked for.
        mGestureGroup=script.getGesture(action.optString("gesture"));
        mAsync=action.optBoolean("async",true);
    }

    @Override
    public int getType() {
        return 22;
    }

    @Override
    public String detail() {

        String detail=mScript.getContext().getString(R.string.exec_gesture);

        // The group name is appended only when a group is set and its name is non-empty; otherwise
        // just the base text is shown.
        if(mGestureGroup!=null && !TextUtils.isEmpty(mGestureGroup.getName()))
            detail+= HtmlUtils.colorText("<"+mGestureGroup.getName()+">","#349FEF");

        return detail;
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorGestureAction that = (EditorGestureAction) o;

        // Async is not compared, so two actions that differ only in async count as the same.
        return EditorItem.cvsEquals(mGestureGroup,that.mGestureGroup);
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
        // Matches by id; with no gesture set the answer is false.
        return mGestureGroup!=null&& mGestureGroup.getId().equals(gesture);
    }

    @Override
    public boolean checkLabelUseage(String label) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String var) {
        return false;
    }

    public GestureGroup getGestureInfo() {
        return mGestureGroup;
    }

    public boolean isAsync() {
        return mAsync;
    }

    public void setAsync(boolean async) {
        this.mAsync = async;
    }

    public void setGesture(GestureGroup gestrueInfo) {
        mGestureGroup = gestrueInfo;
    }

    @Override
    public JSONObject toJson(boolean export) {
        JSONObject jsonObject=super.toJson(export);
        try {
            // The gesture key is left out when no gesture is set; async is always written.
            if(mGestureGroup!=null) {
                mGestureGroup.setUsed();
                jsonObject.put("gesture", mGestureGroup.getId());
            }
            jsonObject.put("async",mAsync);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {

        }

        return jsonObject;
    }

    @Override
    public TaskAction createAction(AETask parent) {
        GestureTaskAction action=new GestureTaskAction();
        // The group object is passed directly rather than mapped by id through the parent task.
        action.gestureGroup=mGestureGroup;
        action.postpone=mPostpone;
        action.async=mAsync;
        return action;
    }

    @Override
    public int hashCode() {
        // Hashes only the gesture group, matching what cvsEquals compares.
        return Objects.hash(mGestureGroup);
    }
}
