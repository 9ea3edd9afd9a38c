package a2;

import android.util.Log;

/**
 * Logs the editor's warnings.
 */
public class e_2 {
    private static final String TAG = "editor";

    public static void o(String message) {
        Log.w(TAG, message);
    }
}
