/*
 * Holds one saved gesture group read from JSON; EditorScript keeps these by id and hands them to
 * steps through getGesture.
 */
package cn.alrolin.framework;

import cn.alrolin.editor.EditorItem;

import java.util.Objects;

import org.json.JSONObject;

/**
 * A saved gesture group, {"id","name"}. The gesture step hands it to its task step as it is.
 */
public class GestureGroup extends EditorItem {
    private String mId;
    private String mName;
    private boolean mUsed;

    public GestureGroup(JSONObject object) {
        mId = object.optString("id");
        mName = object.optString("name");
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only the id and name count; the used flag is left out, so marking a group used never
        // makes it look changed.
        GestureGroup that = (GestureGroup) o;
        return Objects.equals(mId, that.mId) &&
                Objects.equals(mName, that.mName);
    }

    public void setUsed() {
        mUsed = true;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
