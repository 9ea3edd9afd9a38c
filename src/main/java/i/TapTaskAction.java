package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Taps the point in variable.
 */
public class TapTaskAction extends TaskAction {
    public AEVariable variable;
    public double interval;
    public double pressTime;
    public double postpone;
}
