/*
 * Holds one saved colour read from JSON, with its text parsed once into an ARGB int that
 * AETask.findColor hands to task steps.
 */
package cn.alrolin.editor;

import android.graphics.Color;

import java.util.Objects;

import org.json.JSONObject;

/**
 * A saved colour, {"id","name","color"} with color written as "#RRGGBB" or "#AARRGGBB".
 */
public class EditorColorInfo extends EditorItem {
    private String mId;
    private String mName;
    private int mColor;

    public EditorColorInfo(JSONObject object) {
        mId = object.optString("id");
        mName = object.optString("name");
        mColor = Color.parseColor(object.optString("color"));
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorColorInfo that = (EditorColorInfo) o;
        // Colours compare as ints, so "#FF0000" and "#FFFF0000" are equal because a six-digit form
        // gets alpha 0xFF; the getClass check keeps subclasses apart.
        return mColor == that.mColor &&
                Objects.equals(mId, that.mId) &&
                Objects.equals(mName, that.mName);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getIntColor() {
        return mColor;
    }
}
