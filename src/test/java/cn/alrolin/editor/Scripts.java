package cn.alrolin.editor;

import android.text.Html;

import cn.alrolin.editor.action.IEditorAction;
import cn.alrolin.editor.condition.IEditorCondition;
import cn.alrolin.framework.AETask;

import i.TaskAction;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Loads scripts the way the app does: examples/script.json, or its resources with other steps.
 */
class Scripts {

    static JSONObject example() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("examples/script.json")), "UTF-8"));
    }

    static EditorScript load(JSONObject json) {
        return new EditorScript(RuntimeEnvironment.getApplication(), json);
    }

    /** The example's resources with this one action. */
    static EditorScript withAction(Object step) throws Exception {
        return load(example().put("actions", new JSONArray().put(new JSONObject(step.toString()))));
    }

    static IEditorAction action(Object step) throws Exception {
        return withAction(step).getActions().get(0);
    }

    /** The task step that the app builds from this one action. */
    static TaskAction built(Object step) throws Exception {
        return new AETask(withAction(step)).getActions().get(0);
    }

    /** The example's resources with this one condition. */
    static IEditorCondition condition(Object step) throws Exception {
        JSONObject json = example().put("conditions", new JSONArray().put(new JSONObject(step.toString())));
        return load(json).getConditions().get(0);
    }

    /** What a summary shows once its HTML is rendered. */
    static String text(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    static <T> T first(List<?> list, Class<T> type) {
        for (Object item : list) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
