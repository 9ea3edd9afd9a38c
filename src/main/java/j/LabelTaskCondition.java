package j;

import cn.alrolin.framework.base.AEVariable;

/**
 * A label condition; state 1 is that the label exists.
 */
public class LabelTaskCondition extends TaskCondition {
    public int state;
    public double timeout;
    public boolean resetTimeout;
    public int relation;
    public String label;
    public double sim;
    public AEVariable search;
}
