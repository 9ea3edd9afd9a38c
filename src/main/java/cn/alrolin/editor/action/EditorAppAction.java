/*
 * Models one editor step that starts or stops an app, holding the app's name, package and launch
 * type. The JSON constructor reads these fields, toJson writes them back, detail renders them as a
 * colored HTML line, and createAction copies them into an AppTaskAction for running. The step
 * refers to no image, color, gesture, label or variable, so each usage check returns false.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.AppTaskAction;
import i.TaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorAppAction extends IEditorAction implements ActionProvider{
    /**
     * Only the value 4 is treated as "stop" by detail; any other value reads as "start". A JSON
     * object without "launch_type" gives 0 through optInt.
     */
    private int mLaunchType;
    private String mAppName,mAppPackage;

    public EditorAppAction(EditorScript script) {
        super(script);
    }

    @Override
    public String detail() {
        // launch type 4 stops the app, every other type starts it
        return mLaunchType == 4 ? mScript.getContext().getString(R.string.stop_app_brief,HtmlUtils.colorText(mAppName,"#2C55B7"))
                :mScript.getContext().getString(R.string.start_app_brief,HtmlUtils.colorText(mAppName,"#2C55B7"));
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorAppAction that = (EditorAppAction) o;
        // Only the three fields of this class are compared, so two app actions with the same name,
        // package and launch type count as the same.
        return mLaunchType == that.mLaunchType &&
                Objects.equals(mAppName, that.mAppName) && Objects.equals(mAppPackage,that.mAppPackage);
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

    public EditorAppAction(EditorScript script,JSONObject action) {
        super(script,action);
        // optString yields an empty string for a missing key, so these two fields are non-null
        // after this constructor. The script-only constructor leaves them null.
        mAppName=action.optString("app_name");
        mAppPackage=action.optString("app_package");
        mLaunchType=action.optInt("launch_type");
    }

    @Override
    public int getType() {
        return 16;
    }

    public int getLaunchType() {
        return mLaunchType;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppPackage() {
        return mAppPackage;
    }

    public void setLaunchType(int mLaunchType) {
        this.mLaunchType = mLaunchType;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void setAppPackage(String mAppPackage) {
        this.mAppPackage = mAppPackage;
    }

    @Override
    public JSONObject toJson(boolean export) {
        // The base toJson supplies the shared keys and this method adds its three. If put throws,
        // the trace is printed and the object is returned with whatever keys were already added.
        JSONObject action=super.toJson(export);
        try {
            action.put("app_name",mAppName);
            action.put("app_package",mAppPackage);
            action.put("launch_type",mLaunchType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return action;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that cvsEquals compares, keeping the two consistent.
        return Objects.hash(mAppName, mAppPackage, mLaunchType);
    }

    @Override
    public TaskAction createAction(AETask parent) {
        // Values are copied straight into the task action. The parent task is not consulted,
        // because no ids need mapping.
        AppTaskAction action=new AppTaskAction();
        action.appName=mAppName;
        action.appPackage=mAppPackage;
        action.launchType=mLaunchType;
        return action;
    }
}
