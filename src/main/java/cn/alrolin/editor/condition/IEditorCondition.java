package cn.alrolin.editor.condition;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.action.UsageChecker;
import cn.alrolin.framework.AETask;

import j.TaskCondition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the editor conditions. Each kind has its own type code, saved under "type" beside the
 * relation that joins it to the other conditions, "relation".
 */
public abstract class IEditorCondition extends EditorItem implements UsageChecker {
    protected EditorScript mScript;
    protected int mRelation;

    public IEditorCondition(EditorScript script) {
        mScript = script;
    }

    public IEditorCondition(EditorScript script, JSONObject condition) {
        this(script);
        mRelation = condition.optInt("relation");
    }

    public abstract int getType();

    /**
     * One-line HTML summary shown in the editor.
     */
    public abstract String detail();

    public abstract TaskCondition createCondition(AETask task);

    public int getEditorRelation() {
        return mRelation;
    }

    /**
     * Whether the condition needs the script's recognition model.
     */
    public boolean useModel() {
        return false;
    }

    public JSONObject toJson(boolean separate) {
        JSONObject condition = new JSONObject();
        try {
            condition.put("type", getType());
            condition.put("relation", mRelation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return condition;
    }
}
