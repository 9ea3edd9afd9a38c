package i;

import cn.alrolin.framework.TextInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Clicks a text found on the screen.
 */
public class ClickTextTaskAction extends TaskAction {
    public TextInfo textInfo;
    public AEVariable deviationId;
    public double postpone;
    public double pressTime;
    public int clickTimes;
    public double interval;
}
