package cn.alrolin.editor;

import org.json.JSONObject;

/**
 * A variable of type 3, which the timer condition and the timer wording of the modify-variable
 * step refer to.
 */
public class EditorTimer extends EditorVariable {
    public static final int TYPE = 3;

    public EditorTimer(JSONObject object) {
        super(object);
    }
}
