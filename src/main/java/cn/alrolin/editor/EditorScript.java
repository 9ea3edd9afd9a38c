/*
 * Builds the in-memory script from its JSON: each resource array is loaded into a map keyed by id,
 * then each condition and action is made by a switch on its type code and handed this script. The
 * info objects that steps hold, such as EditorTextInfo, resolve their variable ids through
 * getVariable when they are built, so every resource map must be filled before any step is made.
 * AETask later walks getConditions and getActions in list order to make task steps, and
 * ScriptActivity walks them to show summaries.
 */
package cn.alrolin.editor;

import android.content.Context;

import cn.alrolin.editor.action.EditorAppAction;
import cn.alrolin.editor.action.EditorClickColorAction;
import cn.alrolin.editor.action.EditorClickTextAction;
import cn.alrolin.editor.action.EditorDelayAction;
import cn.alrolin.editor.action.EditorFinishAction;
import cn.alrolin.editor.action.EditorGestureAction;
import cn.alrolin.editor.action.EditorImageAction;
import cn.alrolin.editor.action.EditorImageCoordAction;
import cn.alrolin.editor.action.EditorInputAction;
import cn.alrolin.editor.action.EditorJSAction;
import cn.alrolin.editor.action.EditorLabelAction;
import cn.alrolin.editor.action.EditorLabelCoordAction;
import cn.alrolin.editor.action.EditorModifyVariableAction;
import cn.alrolin.editor.action.EditorNodeAction;
import cn.alrolin.editor.action.EditorNodeCoordAction;
import cn.alrolin.editor.action.EditorNodeTextAction;
import cn.alrolin.editor.action.EditorResetAction;
import cn.alrolin.editor.action.EditorScreenValueAction;
import cn.alrolin.editor.action.EditorSlideAction;
import cn.alrolin.editor.action.EditorSystemKeyAction;
import cn.alrolin.editor.action.EditorTapAction;
import cn.alrolin.editor.action.EditorTextCoordAction;
import cn.alrolin.editor.action.IEditorAction;
import cn.alrolin.editor.condition.EditorJSCondition;
import cn.alrolin.editor.condition.EditorLabelCondition;
import cn.alrolin.editor.condition.EditorNodeCondition;
import cn.alrolin.editor.condition.EditorTextCondition;
import cn.alrolin.editor.condition.EditorTimerCondition;
import cn.alrolin.editor.condition.IEditorCondition;
import cn.alrolin.framework.GestureGroup;

import h.ScriptLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The open script. It reads, in this order, "variables", "colors", "images", "gestures" and
 * "labels", each an array of objects with an "id", then "conditions" and "actions", making each
 * step from its "type" code; a step with an unknown code is skipped.
 */
public class EditorScript {
    private Context mContext;
    /**
     * Plain variables and timers share this map; getTimer picks out the timers by class.
     */
    private Map<String, EditorVariable> mVariables = new HashMap<>();
    private Map<String, EditorColorInfo> mColors = new HashMap<>();
    /**
     * A LinkedHashMap keeps images in file order, which getImages exposes and AETask.findImage
     * scans, so when two images share a name the earlier one is found.
     */
    private Map<String, EditorImage> mImages = new LinkedHashMap<>();
    private Map<String, GestureGroup> mGestures = new HashMap<>();
    private Map<String, ScriptLabel> mLabels = new HashMap<>();
    private List<IEditorCondition> mConditions = new ArrayList<>();
    private List<IEditorAction> mActions = new ArrayList<>();

    public EditorScript(Context context, JSONObject script) {
        mContext = context;
        // A duplicate id in any array replaces the earlier entry, since put keeps the last value.
        for (JSONObject object : objects(script, "variables")) {
            // A missing "type" reads as 0, so only an explicit 3 makes a timer;
            // {"id":"t","type":3} becomes an EditorTimer that getTimer("t") returns.
            EditorVariable variable = object.optInt("type") == EditorTimer.TYPE
                    ? new EditorTimer(object) : new EditorVariable(object);
            mVariables.put(variable.getId(), variable);
        }
        for (JSONObject object : objects(script, "colors")) {
            mColors.put(object.optString("id"), new EditorColorInfo(object));
        }
        for (JSONObject object : objects(script, "images")) {
            mImages.put(object.optString("id"), new EditorImage(object));
        }
        for (JSONObject object : objects(script, "gestures")) {
            mGestures.put(object.optString("id"), new GestureGroup(object));
        }
        // A label keeps only its id and name; any other fields of the object are ignored.
        for (JSONObject object : objects(script, "labels")) {
            mLabels.put(object.optString("id"), new ScriptLabel(object.optString("id"), object.optString("name")));
        }
        for (JSONObject object : objects(script, "conditions")) {
            IEditorCondition condition = createCondition(object);
            // A null from the factory means an unknown or missing type code; that step is dropped,
            // and the remaining steps keep their order.
            if (condition != null) {
                mConditions.add(condition);
            }
        }
        // Actions keep their file order in mActions, which AETask follows when it makes task
        // steps.
        for (JSONObject object : objects(script, "actions")) {
            IEditorAction action = createAction(object);
            if (action != null) {
                mActions.add(action);
            }
        }
    }

    /**
     * Collects the objects of one array; a missing key or a value that is not an array gives an
     * empty list, so the matching constructor loop does nothing.
     */
    private static List<JSONObject> objects(JSONObject script, String key) {
        List<JSONObject> objects = new ArrayList<>();
        JSONArray array = script.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            objects.add(array.optJSONObject(i));
        }
        return objects;
    }

    private IEditorCondition createCondition(JSONObject object) {
        // Condition codes form their own set: 3 here is a timer condition, while 3 in createAction
        // is a modify-variable action.
        switch (object.optInt("type")) {
            case 3:
                return new EditorTimerCondition(this, object);
            case 6:
                return new EditorTextCondition(this, object);
            case 8:
                return new EditorLabelCondition(this, object);
            case 9:
                return new EditorJSCondition(this, object);
            case 10:
                return new EditorNodeCondition(this, object);
            default:
                return null;
        }
    }

    private IEditorAction createAction(JSONObject object) {
        // Codes not listed here, such as 0, 8, 13, 17, 20 and 26, fall to default and return null.
        switch (object.optInt("type")) {
            case 1:
                return new EditorTapAction(this, object);
            case 2:
                return new EditorImageAction(this, object);
            case 3:
                return new EditorModifyVariableAction(this, object);
            case 4:
                return new EditorScreenValueAction(this, object);
            case 5:
                return new EditorImageCoordAction(this, object);
            case 6:
                return new EditorInputAction(this, object);
            case 7:
                return new EditorSlideAction(this, object);
            case 9:
                return new EditorResetAction(this, object);
            case 10:
                return new EditorFinishAction(this, object);
            case 11:
                return new EditorSystemKeyAction(this, object);
            case 12:
                return new EditorJSAction(this, object);
            case 14:
                return new EditorDelayAction(this, object);
            case 15:
                return new EditorClickTextAction(this, object);
            case 16:
                return new EditorAppAction(this, object);
            case 18:
                return new EditorLabelAction(this, object);
            case 19:
                return new EditorLabelCoordAction(this, object);
            case 21:
                return new EditorClickColorAction(this, object);
            case 22:
                return new EditorGestureAction(this, object);
            case 23:
                return new EditorNodeTextAction(this, object);
            case 24:
                return new EditorNodeAction(this, object);
            case 25:
                return new EditorNodeCoordAction(this, object);
            case 27:
                return new EditorTextCoordAction(this, object);
            default:
                return null;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public EditorVariable getVariable(String id) {
        return mVariables.get(id);
    }

    /**
     * Returns null both for an unknown id and for an id naming a plain variable, since instanceof
     * is false for null too.
     */
    public EditorTimer getTimer(String id) {
        EditorVariable variable = mVariables.get(id);
        return variable instanceof EditorTimer ? (EditorTimer) variable : null;
    }

    public EditorColorInfo getColor(String id) {
        return mColors.get(id);
    }

    public EditorImage getImageInfo(String id) {
        return mImages.get(id);
    }

    /**
     * A live view of the map's values in file order, not a copy.
     */
    public Collection<EditorImage> getImages() {
        return mImages.values();
    }

    public GestureGroup getGesture(String id) {
        return mGestures.get(id);
    }

    public ScriptLabel getLabel(String id) {
        return mLabels.get(id);
    }

    /**
     * Returns the list itself; AETask and ScriptActivity iterate it in order.
     */
    public List<IEditorCondition> getConditions() {
        return mConditions;
    }

    public List<IEditorAction> getActions() {
        return mActions;
    }
}
