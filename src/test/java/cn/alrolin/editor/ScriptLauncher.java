package cn.alrolin.editor;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on a script file under Robolectric and prints the lines that its screen shows:
 * mvn -q test -Dtest=ScriptLauncher -Dscript=examples/script.json
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptLauncher {

    @Test
    public void open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(System.getProperty("script"))));
        ScriptActivity activity = Robolectric.buildActivity(ScriptActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
    }
}
