/*
 * Holds one saved image read from JSON; EditorScript keeps these in file order, and
 * AETask.findImage returns the first one whose name matches.
 */
package cn.alrolin.editor;

import java.util.Objects;

import org.json.JSONObject;

/**
 * A saved image, {"id","name"}. The running task finds it by name.
 */
public class EditorImage extends EditorItem {
    private String mId;
    private String mName;

    public EditorImage(JSONObject object) {
        mId = object.optString("id");
        mName = object.optString("name");
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorImage that = (EditorImage) o;
        // Same class, id and name make two images equal, so a changed name alone counts as an
        // edit.
        return Objects.equals(mId, that.mId) &&
                Objects.equals(mName, that.mName);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
