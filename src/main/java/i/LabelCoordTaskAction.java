package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Saves the coordinates of a label that the recognition model finds.
 */
public class LabelCoordTaskAction extends TaskAction {
    public AEVariable variable;
    public String label;
    public double sim;
    public AEVariable search;
    public AEVariable deviation;
    public AEVariable index;
}
