package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Clicks a label that the recognition model finds.
 */
public class LabelTaskAction extends TaskAction {
    public String label;
    public double sim;
    public double postpone;
    public double pressTime;
    public int clickTimes;
    public double interval;
    public AEVariable search;
    public AEVariable deviation;
}
