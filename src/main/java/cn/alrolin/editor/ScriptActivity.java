/*
 * Reads the script file named by the launching Intent into a string, builds an EditorScript from
 * it and shows one styled line per step in a ListView built in code. Conditions are listed before
 * actions, each in script order. An IOException or JSONException is logged, and the list then
 * shows whatever lines were gathered before it.
 */
package cn.alrolin.editor;

import a2.EditorLog;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.alrolin.editor.action.IEditorAction;
import cn.alrolin.editor.condition.IEditorCondition;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the script file named by the Intent's data and lists the summary of each condition, then
 * of each action, one a line. Without data the list is empty.
 */
public class ScriptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<CharSequence> lines = new ArrayList<>();
        Uri uri = getIntent().getData();
        if (uri != null) {
            // try-with-resources closes the stream even when reading or parsing throws.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                EditorScript script = new EditorScript(this, new JSONObject(json));
                for (IEditorCondition condition : script.getConditions()) {
                    // fromHtml turns each HTML summary, such as the font tags from
                    // HtmlUtils.colorText, into styled text for its row.
                    lines.add(Html.fromHtml(condition.detail(), Html.FROM_HTML_MODE_LEGACY));
                }
                for (IEditorAction action : script.getActions()) {
                    lines.add(Html.fromHtml(action.detail(), Html.FROM_HTML_MODE_LEGACY));
                }
            } catch (IOException | JSONException e) {
                EditorLog.warn("cannot open script " + uri + ": " + e);
            }
        }
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        // The adapter reads the lines list, which is empty when there was no data or the file
        // could not be read.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        setContentView(list);
    }
}
