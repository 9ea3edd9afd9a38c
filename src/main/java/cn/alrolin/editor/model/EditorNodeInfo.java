package cn.alrolin.editor.model;

import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.framework.AETask;
import cn.alrolin.framework.NodeInfo;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen node a step looks for: the node property it matches (text, id, desc, ...) and the
 * variable holding the wanted value. Saved as {"property","var_id"}; a null object gives an empty
 * info.
 */
public class EditorNodeInfo extends EditorItem {
    private String mProperty = "";
    private EditorVariable mVariable;

    public EditorNodeInfo(EditorScript script, JSONObject object) {
        if (object != null) {
            mProperty = object.optString("property");
            mVariable = script.getVariable(object.optString("var_id"));
        }
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("property", mProperty);
            if (mVariable != null) {
                mVariable.setUsed();
                object.put("var_id", mVariable.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public NodeInfo toNodeInfo(AETask task) {
        NodeInfo info = new NodeInfo();
        info.property = mProperty;
        if (mVariable != null) {
            info.variable = task.findVariable(mVariable.getId());
        }
        return info;
    }

    public boolean checkVariableUseage(String id) {
        return mVariable != null && mVariable.getId().equals(id);
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorNodeInfo that = (EditorNodeInfo) o;
        return Objects.equals(mProperty, that.mProperty) &&
                EditorItem.isSameCVS(mVariable, that.mVariable);
    }

    /**
     * The short text of the summaries, e.g. "text=<name>": the property, then the variable's name,
     * or its value when it has none.
     */
    @Override
    public String toString() {
        if (mVariable == null) {
            return mProperty;
        }
        return mProperty + "=" + (mVariable.hasName() ? "<" + mVariable.getName() + ">" : mVariable.getValue());
    }
}
