package cn.alrolin.editor;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

/**
 * A script variable, saved as {"id","name","value","type"}. A variable without a name stands for
 * its literal value. Type 3 is a timer (see EditorTimer). Saving a step marks the variables it
 * refers to as used.
 */
public class EditorVariable extends EditorItem {
    private String mId;
    private String mName;
    private String mValue;
    private int mType;
    private boolean mUsed;

    public EditorVariable(JSONObject object) {
        mId = object.optString("id");
        mName = object.optString("name");
        mValue = object.optString("value");
        mType = object.optInt("type");
    }

    public static boolean checkSameVariable(EditorVariable a, EditorVariable b) {
        return isSameCVS(a, b);
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorVariable that = (EditorVariable) o;
        return mType == that.mType &&
                Objects.equals(mId, that.mId) &&
                Objects.equals(mName, that.mName) &&
                Objects.equals(mValue, that.mValue);
    }

    public boolean hasName() {
        return !TextUtils.isEmpty(mName);
    }

    public void setUsed() {
        mUsed = true;
    }

    public boolean isUsed() {
        return mUsed;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public int getType() {
        return mType;
    }
}
