package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Clicks a colour found on the screen.
 */
public class ClickColorTaskAction extends TaskAction {
    public int colorId;
    public double postpone;
    public double pressTime;
    public AEVariable searchId;
    public AEVariable deviationId;
}
