package cn.alrolin.framework;

import cn.alrolin.editor.EditorImage;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.action.IEditorAction;
import cn.alrolin.editor.condition.IEditorCondition;
import cn.alrolin.framework.base.AEVariable;

import i.TaskAction;

import j.TaskCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The runnable task made from a script: one task step for each condition and each action, in
 * order, holding the task's own running copies of the script variables. A device runner performs
 * these steps; none is part of this code.
 */
public class AETask {
    private EditorScript mScript;
    private Map<String, AEVariable> mVariables = new HashMap<>();
    private List<TaskCondition> mConditions = new ArrayList<>();
    private List<TaskAction> mActions = new ArrayList<>();

    public AETask(EditorScript script) {
        mScript = script;
        for (IEditorCondition condition : script.getConditions()) {
            mConditions.add(condition.createCondition(this));
        }
        for (IEditorAction action : script.getActions()) {
            mActions.add(action.createAction(this));
        }
    }

    /**
     * The task's copy of the script variable with this id, the same instance on every call; null
     * for an id the script does not hold.
     */
    public AEVariable findVariable(String id) {
        AEVariable variable = mVariables.get(id);
        EditorVariable editorVariable = mScript.getVariable(id);
        if (variable == null && editorVariable != null) {
            variable = new AEVariable(editorVariable.getId(), editorVariable.getValue());
            mVariables.put(id, variable);
        }
        return variable;
    }

    public int findColor(String id) {
        return mScript.getColor(id).getIntColor();
    }

    /**
     * The script image with this name.
     */
    public EditorImage findImage(String name) {
        for (EditorImage image : mScript.getImages()) {
            if (image.getName().equals(name)) {
                return image;
            }
        }
        return null;
    }

    public List<TaskCondition> getConditions() {
        return mConditions;
    }

    public List<TaskAction> getActions() {
        return mActions;
    }
}
