/*
 * Sends editor warnings to the Android log under tag "editor".
 */
package a2;

import android.util.Log;

/**
 * Logs the editor's warnings.
 */
public class EditorLog {
    private static final String TAG = "editor";

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
