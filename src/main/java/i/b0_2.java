package i;

/**
 * The button an image action clicks with; g is the code saved in the script, the same as
 * Android's MotionEvent.BUTTON_PRIMARY for the left button.
 */
public enum b0_2 {
    left_click(1);

    public final int g;

    b0_2(int g) {
        this.g = g;
    }
}
