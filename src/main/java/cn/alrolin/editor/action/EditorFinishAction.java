/*
 * Models a step that ends the task. It has no settings, so it adds nothing to JSON and references
 * no other editor items.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.framework.AETask;

import com.waiwlh.cn.R;

import i.FinishTaskAction;
import i.TaskAction;

import org.json.JSONObject;

public class EditorFinishAction extends  IEditorAction implements ActionProvider{

    public EditorFinishAction(EditorScript script) {
        super(script);
    }

    public EditorFinishAction(EditorScript script, JSONObject action) {
        super(script,action);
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
        return 10;
    }

    @Override
    public String detail() {
        return mScript.getContext().getString(R.string.finish_task);
    }

    @Override
    public TaskAction createAction(AETask parent) {
        // The parent is not needed; a fresh FinishTaskAction is returned on each call.
        return new FinishTaskAction();
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        // With no fields to compare, any two instances of exactly this class are equal.
        return o!=null&&o.getClass()==getClass();
    }
}
