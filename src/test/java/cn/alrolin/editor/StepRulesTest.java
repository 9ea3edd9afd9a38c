/*
 * Checks under Robolectric the single-step rules that the app's loading, saving, summaries and
 * task building rest on. Most cases put one step's JSON into the example script's resources
 * through the Scripts helpers. The JSON uses unquoted keys and single quotes, which org.json's
 * lenient parser accepts. Summaries are compared after their HTML is rendered to plain text, so
 * the expected strings are what the screen shows.
 */
package cn.alrolin.editor;

import static cn.alrolin.editor.Scripts.action;
import static cn.alrolin.editor.Scripts.built;
import static cn.alrolin.editor.Scripts.condition;
import static cn.alrolin.editor.Scripts.example;
import static cn.alrolin.editor.Scripts.load;
import static cn.alrolin.editor.Scripts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import cn.alrolin.editor.action.EditorSlideAction;
import cn.alrolin.editor.action.IEditorAction;
import i.DelayTaskAction;
import i.ClickButton;
import i.ImageTaskAction;
import i.SystemKeyTaskAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that loading, saving, the summaries and the task steps rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StepRulesTest {

    /**
     * Builds a one-action script and renders the step's HTML summary to plain text.
     */
    private static String detail(String step) throws Exception {
        return text(action(step).detail());
    }

    @Test
    public void loadingFixesZeroSlideTimesAndFillsAMissingTimeList() throws Exception {
        // Worked case with three points. The pairs (0,0), (0.1, missing) and (0,0) load as (0,1),
        // (0.1,NaN) and (0,0), and press times are kept as given. The list comparison works with
        // NaN because Pair compares its parts with Double.equals, which treats NaN as equal to
        // NaN.
        EditorSlideAction slide = (EditorSlideAction) action("{type:7, var_list:['v_point','v_point2','v_point'],"
                + " time_list:[{press_time:0, slide_time:0}, {press_time:0.1}, {press_time:0, slide_time:0}]}");
        // Every zero slide time but the last becomes 1; a missing one stays NaN.
        assertEquals(Arrays.asList(new Pair<>(0d, 1d), new Pair<>(0.1, Double.NaN), new Pair<>(0d, 0d)),
                slide.getTimes());

        // With no time_list there is one (0, DEFAULT_DURATION) pair per point, here two.
        slide = (EditorSlideAction) action("{type:7, var_list:['v_point','v_point2']}");
        assertEquals(Collections.nCopies(2, new Pair<>(0d, EditorSlideAction.DEFAULT_DURATION)), slide.getTimes());
    }

    @Test
    public void imageActionSavesItsButtonCodeAndFallsBackToLeftClick() throws Exception {
        assertEquals(ClickButton.left_click.code, action("{type:2, image_id:'img_start', button:1}").toJson(false).getInt("button"));
        // The unknown code 7 is saved as the same left_click code as code 1.
        assertEquals(ClickButton.left_click.code, action("{type:2, image_id:'img_start', button:7}").toJson(false).getInt("button"));
    }

    @Test
    public void delayClampsItsMinimumAndCountsMilliseconds() throws Exception {
        // The minimum of -0.5 becomes 0 ms. The maximum of 1.2509 s is 1250.9 ms, which is cut to
        // 1250 rather than rounded. The summary still shows the raw -0.5 and 1.2509, so clamping
        // happens only when the task step is built.
        DelayTaskAction delay = (DelayTaskAction) built("{type:14, min:-0.5, max:1.2509}");
        assertEquals(0, delay.minDelay);
        assertEquals(1250, delay.maxDelay);
        assertEquals("等待 -0.5 到 1.2509 秒", detail("{type:14, min:-0.5, max:1.2509}"));

        // A missing minimum gives 0, and max 2 gives 2000 ms.
        delay = (DelayTaskAction) built("{type:14, max:2}");
        assertEquals(0, delay.minDelay);
        assertEquals(2000, delay.maxDelay);
    }

    @Test
    public void modifyVariableSummaryFollowsTheActionCode() throws Exception {
        assertEquals("重置变量 次数", detail("{type:3, var_id:'v_count', action:1}"));
        assertEquals("变量 次数 减一", detail("{type:3, var_id:'v_count', action:2}"));
        assertEquals("变量 次数 加一", detail("{type:3, var_id:'v_count', action:3}"));
        assertEquals("将变量 次数 设为 空值", detail("{type:3, var_id:'v_count', action:4}"));
        // With code 4, a source variable shows as "设为变量" and its name (登录 for v_text), while
        // v_plain shows as 确定 with no "变量" word.
        assertEquals("将变量 次数 设为变量 登录", detail("{type:3, var_id:'v_count', action:4, modify_id:'v_text'}"));
        assertEquals("将变量 次数 设为 确定", detail("{type:3, var_id:'v_count', action:4, modify_id:'v_plain'}"));
        assertEquals("开始闹钟 次数", detail("{type:3, var_id:'v_count', action:5}"));
        assertEquals("停止闹钟 次数", detail("{type:3, var_id:'v_count', action:6}"));
        // Without an action code the summary is empty.
        assertEquals("", detail("{type:3, var_id:'v_count'}"));
        // Without var_id the target's name shows as 未知.
        assertEquals("重置变量 未知", detail("{type:3, action:1}"));

        // An unnamed source with no value shows the null text.
        JSONObject json = example();
        // v_empty has only an id. The {a:[...]} wrapper is just a way to parse a JSONArray from a
        // JSON literal.
        json.getJSONArray("variables").put(new JSONObject("{id:'v_empty'}"));
        json.put("actions", new JSONObject("{a:[{type:3, var_id:'v_count', action:4, modify_id:'v_empty'}]}").getJSONArray("a"));
        assertEquals("将变量 次数 设为 空值", text(load(json).getActions().get(0).detail()));
    }

    @Test
    public void timerVariablesTakeTheTimerWording() throws Exception {
        // The same codes 5 and 6 say 计时器 for the timer t_timer where v_count gets 闹钟.
        assertEquals("开始计时器 倒计时", detail("{type:3, var_id:'t_timer', action:5}"));
        assertEquals("停止计时器 倒计时", detail("{type:3, var_id:'t_timer', action:6}"));
        // A variable of another type is no timer.
        assertNull(load(example()).getTimer("v_count"));
    }

    @Test
    public void systemKeyNamesTheKnownKeysAndNumbersTheOthers() throws Exception {
        // Key 2 gets the name HOME in both the summary and the built step.
        assertEquals("按下系统键 HOME", detail("{type:11, key:2}"));
        SystemKeyTaskAction step = (SystemKeyTaskAction) built("{type:11, key:2}");
        assertEquals(2, step.key);
        assertEquals("HOME", step.name);
        assertEquals("按下系统键 7", detail("{type:11, key:7}"));
        // Key 7 has no name, so its number, as a string, becomes the name.
        assertEquals("7", ((SystemKeyTaskAction) built("{type:11, key:7}")).name);
    }

    @Test
    public void textConditionShowsItsStateWordAndTheText() throws Exception {
        // text_state 1 gives 等于 and 0 gives 包含. v_text shows as "变量 登录", and v_plain shows its
        // text 确定 directly.
        assertEquals("屏幕文字等于变量 登录",
                text(condition("{type:6, text_info:{var_id:'v_text', text_state:1}}").detail()));
        assertEquals("屏幕文字包含 确定",
                text(condition("{type:6, text_info:{var_id:'v_plain', text_state:0}}").detail()));
    }

    @Test
    public void stepsWithAMissingVariableImageOrTextShowAnError() throws Exception {
        assertEquals("输入：输入内容丢失", detail("{type:6, var_id:'gone'}"));
        assertEquals("保存节点文字：变量丢失", detail("{type:23}"));
        assertEquals("点击图片：图片丢失", detail("{type:2, image_id:'gone'}"));
        assertEquals("点击文字：文字丢失", detail("{type:15}"));
        assertEquals("保存文字坐标：文字丢失", detail("{type:27, var_id:'v_result', text_info:{var_id:'gone'}}"));
        assertEquals("点击颜色 未知", detail("{type:21, color_id:'gone'}"));
        assertEquals("文字条件：文字丢失", text(condition("{type:6}").detail()));

        // The image step is still built, without an image.
        ImageTaskAction image = (ImageTaskAction) built("{type:2, image_id:'gone', click_times:3}");
        assertNull(image.image);
        assertEquals(3, image.clickTimes);
    }

    @Test
    public void aMissingSimilaritySurvivesSaving() throws Exception {
        IEditorAction label = action("{type:18, label_id:'l_ok'}");
        // With no sim given, the saved value reads back as the string "NaN", and reloading it
        // gives an equal step.
        assertEquals("NaN", label.toJson(false).getString("sim"));
        assertTrue(label.cvsEquals(action(label.toJson(false))));
    }

    @Test
    public void editorItemHelpersMatchNullOnlyWithNull() throws Exception {
        EditorScript script = load(example());
        EditorVariable point = script.getVariable("v_point");
        // Two nulls match and a null never matches an object.
        assertTrue(EditorItem.isSameCVS(null, null));
        assertFalse(EditorItem.isSameCVS(point, null));
        assertFalse(EditorItem.isSameCVS(null, point));
        // The same id from two separate loads matches, so content is compared.
        assertTrue(EditorItem.isSameCVS(point, load(example()).getVariable("v_point")));
        assertFalse(EditorVariable.checkSameVariable(point, script.getVariable("v_point2")));

        List<EditorVariable> list = Arrays.asList(point, script.getVariable("v_point2"));
        assertTrue(EditorItem.isSameCVSList(null, null));
        assertFalse(EditorItem.isSameCVSList(list, null));
        // A shorter list, or the same items in another order, does not match, so lists compare
        // pairwise by position.
        assertFalse(EditorItem.isSameCVSList(list, list.subList(0, 1)));
        assertFalse(EditorItem.isSameCVSList(list, Arrays.asList(list.get(1), list.get(0))));
        // Null entries in matching positions match each other.
        assertTrue(EditorItem.isSameCVSList(Arrays.asList(point, null), Arrays.asList(point, null)));
    }
}
