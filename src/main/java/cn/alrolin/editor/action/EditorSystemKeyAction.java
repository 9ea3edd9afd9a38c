/*
 * Stores one integer key code for an action and turns it into a SystemKeyTaskAction. It carries
 * the code, a display name and the inherited mPostpone. The code is saved and loaded under the
 * JSON key "key". The display name comes from KEY_NAMES when the code is listed there and is the
 * plain number otherwise; createAction and detail both use this lookup. The action references no
 * variables, images, colours, labels or gestures, so every use check answers false.
 */
package cn.alrolin.editor.action;

import android.accessibilityservice.AccessibilityService;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.SystemKeyTaskAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorSystemKeyAction extends IEditorAction implements ActionProvider {

    /**
     * Only codes 1, 2 and 3 have names here; every other code is shown by its decimal value.
     */
    public static final Map<Integer, String> KEY_NAMES = new HashMap<Integer, String>() {
        {
            put(AccessibilityService.GLOBAL_ACTION_BACK, "返回");
            put(AccessibilityService.GLOBAL_ACTION_HOME, "HOME");
            put(AccessibilityService.GLOBAL_ACTION_RECENTS, "最近任务");
        }
    };

    private int mKey;

    public EditorSystemKeyAction(EditorScript editorScript) {
        super(editorScript);
    }

    @Override
    public TaskAction createAction(AETask task) {
        SystemKeyTaskAction action = new SystemKeyTaskAction();
        // For example, mKey 2 gives "HOME", while mKey 7 is not in the map and gives "7".
        String name = KEY_NAMES.containsKey(mKey) ? KEY_NAMES.get(mKey) : String.valueOf(mKey);
        action.key = mKey;
        action.name = name;
        action.postpone = mPostpone;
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

    public EditorSystemKeyAction(EditorScript editorScript, JSONObject object) {
        super(editorScript, object);
        // optInt yields 0 when "key" is absent, and 0 has no entry in KEY_NAMES, so such an action
        // is shown as "0".
        mKey = object.optInt("key");
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorSystemKeyAction action = (EditorSystemKeyAction) o;
        // Only the key code takes part in this comparison; inherited fields such as mPostpone are
        // not checked here.
        return mKey == action.mKey;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey);
    }

    @Override
    public JSONObject toJson(boolean forRun) {
        JSONObject result = super.toJson(forRun);
        try {
            result.put("key", mKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getKey() {
        return mKey;
    }

    public void setKey(int key) {
        this.mKey = key;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String detail() {
        // Uses the same fallback as createAction, so the brief text and the SystemKeyTaskAction
        // name always agree.
        String name = KEY_NAMES.containsKey(mKey) ? KEY_NAMES.get(mKey) : String.valueOf(mKey);
        return mScript.getContext().getString(R.string.system_key_brief, name);
    }
}
