/*
 * Runs the app's own classes under Robolectric on examples/script.json, which is read relative to
 * the working directory. Each test either opens the file in ScriptActivity or loads it through the
 * Scripts helpers into an EditorScript. It then checks one job: the rows the screen lists, saving
 * and reloading each step, building an AETask, finding the steps that use a resource, noticing
 * edits, or which steps need the recognition model. Steps rebuilt through action() or condition()
 * live in a freshly loaded script, so they are compared with cvsEquals on content, never by
 * identity.
 */
package cn.alrolin.editor;

import static cn.alrolin.editor.Scripts.action;
import static cn.alrolin.editor.Scripts.built;
import static cn.alrolin.editor.Scripts.condition;
import static cn.alrolin.editor.Scripts.example;
import static cn.alrolin.editor.Scripts.first;
import static cn.alrolin.editor.Scripts.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import cn.alrolin.editor.action.EditorDelayAction;
import cn.alrolin.editor.action.EditorLabelAction;
import cn.alrolin.editor.action.EditorLabelCoordAction;
import cn.alrolin.editor.action.EditorTapAction;
import cn.alrolin.editor.action.IEditorAction;
import cn.alrolin.editor.action.UsageChecker;
import cn.alrolin.editor.condition.EditorLabelCondition;
import cn.alrolin.editor.condition.IEditorCondition;
import cn.alrolin.framework.AETask;
import cn.alrolin.framework.base.AEVariable;

import i.ClickColorTaskAction;
import i.ClickTextTaskAction;
import i.DelayTaskAction;
import i.LabelCoordTaskAction;
import i.ImageTaskAction;
import i.ResetTaskAction;
import i.SlideTaskAction;
import i.TapTaskAction;

import j.TimerTaskCondition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One test a job, through the app's own code on examples/script.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptJobsTest {

    /**
     * setup() takes the activity through its start-up callbacks before the list is read. Each row
     * is turned into a string with toString, in display order, so the tests compare plain row
     * text.
     */
    private static List<String> shownLines(Intent intent) {
        ScriptActivity activity = Robolectric.buildActivity(ScriptActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            lines.add(list.getItemAtPosition(i).toString());
        }
        return lines;
    }

    /**
     * Conditions go first and actions after, in one list. The constructor call compiles only
     * because both step kinds are UsageChecker subtypes.
     */
    private static List<UsageChecker> steps(EditorScript script) {
        List<UsageChecker> steps = new ArrayList<>(script.getConditions());
        steps.addAll(script.getActions());
        return steps;
    }

    @Test
    public void openScriptShowsOneLinePerKnownStep() {
        // The file URI is relative, so this works only when the test runs from the project root.
        List<String> lines = shownLines(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("examples/script.json"))));
        // 5 conditions and 22 actions; the step of type 99 is left out.
        assertEquals(27, lines.size());
        // Row 0 is the first condition and row 5 is the first action, so the screen lists all five
        // conditions before the actions.
        assertEquals("计时器 倒计时 到时", lines.get(0));
        assertEquals("点击坐标<确定按钮>", lines.get(5));
        assertTrue(lines.contains("等待 1 到 2.5 秒"));
        assertTrue(lines.contains("执行手势<swipe>"));
        assertTrue(lines.contains("保存节点 desc=确定 的坐标到 结果"));
        // Row 26 is the last of the 27 rows.
        assertEquals("结束任务", lines.get(26));

        // An intent that carries no script data gives an empty list.
        assertTrue(shownLines(new Intent(Intent.ACTION_MAIN)).isEmpty());
    }

    @Test
    public void savedStepsLoadAgainUnchangedAndMarkTheirVariablesUsed() throws Exception {
        // Right after loading, v_point reads as unused. It reads as used once the loop below has
        // saved, reloaded and compared every step, so one of those calls marks it.
        EditorScript script = load(example());
        assertFalse(script.getVariable("v_point").isUsed());
        for (IEditorCondition step : script.getConditions()) {
            // The step's class name is the failure message, so a broken round trip names its step
            // type.
            assertTrue(step.getClass().getSimpleName(), step.cvsEquals(condition(step.toJson(false))));
        }
        for (IEditorAction step : script.getActions()) {
            assertTrue(step.getClass().getSimpleName(), step.cvsEquals(action(step.toJson(false))));
        }
        assertTrue(script.getVariable("v_point").isUsed());
        assertTrue(script.getTimer("t_timer").isUsed());

        // Steps saved without a timeout or a search variable save whole.
        IEditorCondition node = condition("{type:10, node_info:{property:'text', var_id:'v_node'}, state:1}");
        // The node condition saved without a timeout or search variable must reload equal.
        assertTrue(node.cvsEquals(condition(node.toJson(false))));
        // Type 21 here carries only a colour id and a press time, and must still reload equal.
        IEditorAction color = action("{type:21, color_id:'c_red', press_time:0.2}");
        assertTrue(color.cvsEquals(action(color.toJson(false))));
    }

    @Test
    public void taskHoldsOneStepPerStepWithTheScriptValuesAndItsOwnVariables() throws Exception {
        EditorScript script = load(example());
        // Equal step counts and no null action mean each editor step in the example yields exactly
        // one task step.
        AETask task = new AETask(script);
        assertEquals(script.getConditions().size(), task.getConditions().size());
        assertEquals(script.getActions().size(), task.getActions().size());
        assertFalse(task.getActions().contains(null));

        // The value is kept as the string "540,1600", not as parsed numbers.
        AEVariable point = task.findVariable("v_point");
        assertEquals("540,1600", point.value);
        // assertSame, not assertEquals: the tap step and the first slide point hold the same
        // AEVariable object, so the task keeps one shared object per variable id.
        assertSame(point, first(task.getActions(), TapTaskAction.class).variable);
        assertSame(point, first(task.getActions(), SlideTaskAction.class).points.get(0));
        assertSame(task.findVariable("t_timer"), first(task.getConditions(), TimerTaskCondition.class).variable);
        assertSame(task.findVariable("v_index"), first(task.getActions(), LabelCoordTaskAction.class).index);
        // An unknown id gives null rather than an exception.
        assertNull(task.findVariable("missing"));

        // The built colour step holds the int 0xFFE53935, not the 'c_red' id.
        assertEquals(0xFFE53935, first(task.getActions(), ClickColorTaskAction.class).colorId);
        // The task step holds the very image object the editor script holds.
        assertSame(script.getImageInfo("img_start"), first(task.getActions(), ImageTaskAction.class).image);
        // The delay is in milliseconds: the example shows a maximum of 2.5 seconds on screen, and
        // 2.5 × 1000 = 2500.
        assertEquals(2500, first(task.getActions(), DelayTaskAction.class).maxDelay);

        // An excluded variable that is gone is left out; repeated clicks keep their count and interval.
        assertEquals(Arrays.asList("v_count"), ((ResetTaskAction) built("{type:9, exclude:['gone', 'v_count']}")).exclude);
        ClickTextTaskAction text = (ClickTextTaskAction) built("{type:15, text_info:{var_id:'v_plain'}, click_times:3, interval:0.5}");
        assertEquals(3, text.clickTimes);
        assertEquals(0.5, text.interval, 0);
    }

    /**
     * At least one step must report the given id as used, and no step may report the id "unused".
     * This also catches a check that answers true for every id. The id is the failure message.
     */
    private static void assertFoundOnlyIfUsed(List<UsageChecker> steps, BiPredicate<UsageChecker, String> check, String used) {
        assertTrue(used, steps.stream().anyMatch(step -> check.test(step, used)));
        assertFalse(used, steps.stream().anyMatch(step -> check.test(step, "unused")));
    }

    @Test
    public void usageChecksFindTheStepsThatUseAResource() throws Exception {
        List<UsageChecker> steps = steps(load(example()));
        assertFoundOnlyIfUsed(steps, UsageChecker::checkImageUseage, "img_start");
        assertFoundOnlyIfUsed(steps, UsageChecker::checkColorUseage, "c_red");
        assertFoundOnlyIfUsed(steps, UsageChecker::checkGestureUseage, "g_swipe");
        assertFoundOnlyIfUsed(steps, UsageChecker::checkLabelUseage, "l_ok");
        assertFoundOnlyIfUsed(steps, UsageChecker::checkVariableUseage, "v_point2");
        // Timer ids are found through the same variable check as plain variables.
        assertFoundOnlyIfUsed(steps, UsageChecker::checkVariableUseage, "t_timer");

        // An index variable alone is a use; a colour step with no colour uses none.
        assertTrue(action("{type:19, var_id:'v_result', label_id:'l_ok', index_id:'v_count'}").checkVariableUseage("v_count"));
        // The text-coordinate step (type 27) has the same rule as the label-coordinate step (type
        // 19) above.
        assertTrue(action("{type:27, var_id:'v_result', text_info:{var_id:'v_text'}, index_id:'v_count'}")
                .checkVariableUseage("v_count"));
        // A colour step with only a search area must not match any colour id.
        assertFalse(action("{type:21, search_id:'v_area'}").checkColorUseage("c_red"));
    }

    @Test
    public void anEditMakesAStepDifferFromItsSavedCopy() throws Exception {
        EditorScript script = load(example());
        EditorTapAction tap = first(script.getActions(), EditorTapAction.class);
        // The copy is saved before the edit, so it keeps the old variable.
        IEditorAction saved = action(tap.toJson(false));
        tap.setVariable(script.getVariable("v_point2"));
        assertFalse(tap.cvsEquals(saved));

        EditorDelayAction delay = first(script.getActions(), EditorDelayAction.class);
        saved = action(delay.toJson(false));
        // A changed maximum delay alone is enough to make the step differ from its copy.
        delay.setMax(3);
        assertFalse(delay.cvsEquals(saved));
    }

    @Test
    public void onlyTheLabelStepsUseTheRecognitionModel() throws Exception {
        EditorScript script = load(example());
        // The set collects step classes whose useModel() is true. It must equal exactly the three
        // label classes. Any other model-using step in the example fails this test, and so does a
        // label class missing from the example.
        Set<Class<?>> model = new HashSet<>();
        for (IEditorCondition step : script.getConditions()) {
            if (step.useModel()) model.add(step.getClass());
        }
        for (IEditorAction step : script.getActions()) {
            if (step.useModel()) model.add(step.getClass());
        }
        assertEquals(new HashSet<>(Arrays.asList(EditorLabelAction.class, EditorLabelCoordAction.class,
                EditorLabelCondition.class)), model);
    }
}
