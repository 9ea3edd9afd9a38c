/*
 * Binds a condition to one of the script's timers, stored by id under "variable_id".
 * createCondition passes the object that task.findVariable returns for that id into a
 * TimerTaskCondition, held as VariableTaskCondition, together with the relation. mTimer is
 * dereferenced without null checks in createCondition, detail, checkVariableUseage and toJson. A
 * timer must therefore be set or loaded before any of these run.
 */
package cn.alrolin.editor.condition;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorTimer;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import j.TimerTaskCondition;
import j.VariableTaskCondition;
import j.TaskCondition;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorTimerCondition extends IEditorCondition {
    private EditorTimer mTimer;

    public EditorTimerCondition(EditorScript mScript) {
        super(mScript);
    }

    @Override
    public TaskCondition createCondition(AETask task) {
        VariableTaskCondition condition=new TimerTaskCondition();
        condition.relation=mRelation;
        condition.variable=task.findVariable(mTimer.getId());
        return condition;
    }

    @Override
    public int getType() {
        // The type codes differ across these conditions: 3 for timer, 6 for text, 8 for label, 9
        // for JS and 10 for node.
        return 3;
    }

    @Override
    public String detail() {

        String timerName=HtmlUtils.colorText(mTimer.getName(), "#349FEF");
        return mScript.getContext().getString(R.string.timer_brief, timerName);
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorTimerCondition that = (EditorTimerCondition) o;
        return mRelation==that.mRelation&&
                EditorItem.isSameCVS(mTimer, that.mTimer);
    }

    @Override
    public boolean checkColorUseage(String id) {
        return false;
    }

    @Override
    public boolean checkLabelUseage(String id) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String id) {
        // A timer's id is matched as a variable id, so timer references are reported through this
        // check.
        return mTimer.getId().equals(id);
    }

    @Override
    public boolean checkGestureUseage(String id) {
        return false;
    }

    @Override
    public boolean checkImageUseage(String id) {
        return false;
    }

    public EditorTimerCondition(EditorScript mScript, JSONObject object) {
        super(mScript,object);
        mTimer=mScript.getTimer(object.optString("variable_id"));
    }

    @Override
    public JSONObject toJson(boolean separate) {
        JSONObject object=super.toJson(separate);
        try {
            // The timer is marked used before its id is written, in the same way as the variables
            // of the other conditions.
            mTimer.setUsed();
            object.put("variable_id",mTimer.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTimer);
    }

    public EditorTimer getTimer() {
        return mTimer;
    }

    public void setTimer(EditorTimer mTimer) {
        this.mTimer = mTimer;
    }
}
