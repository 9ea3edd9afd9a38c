package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Taps a point: g the point, h interval, i press time, j postpone.
 */
public class v_2 extends TaskAction {
    public AEVariable g;
    public double h;
    public double i;
    public double j;
}
