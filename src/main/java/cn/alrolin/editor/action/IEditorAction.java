package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.framework.AETask;

import i.TaskAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the editor actions. Each kind has its own type code, saved under "type" beside the
 * delay before it runs, "postpone" in seconds.
 */
public abstract class IEditorAction extends EditorItem implements UsageChecker {
    protected EditorScript mScript;
    protected double mPostpone;

    public IEditorAction(EditorScript script) {
        mScript = script;
    }

    public IEditorAction(EditorScript script, JSONObject action) {
        this(script);
        mPostpone = action.optDouble("postpone", 0);
    }

    public abstract int getType();

    /**
     * One-line HTML summary shown in the editor.
     */
    public abstract String detail();

    public abstract TaskAction createAction(AETask parent);

    /**
     * Whether the step needs the script's recognition model.
     */
    public boolean useModel() {
        return false;
    }

    public JSONObject toJson(boolean export) {
        JSONObject action = new JSONObject();
        try {
            action.put("type", getType());
            action.put("postpone", mPostpone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return action;
    }
}
