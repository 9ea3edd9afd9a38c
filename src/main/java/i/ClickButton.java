package i;

import android.view.MotionEvent;

/**
 * The button an image action clicks with; code is the number saved in the script.
 */
public enum ClickButton {
    left_click(MotionEvent.BUTTON_PRIMARY);

    public final int code;

    ClickButton(int code) {
        this.code = code;
    }
}
