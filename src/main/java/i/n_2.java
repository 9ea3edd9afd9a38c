package i;

import cn.alrolin.framework.NodeInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Clicks a node: g the node, h search, i postpone, j interval, k press time, l click all, m
 * index, n deviation.
 */
public class n_2 extends TaskAction {
    public NodeInfo g;
    public AEVariable h;
    public double i;
    public double j;
    public double k;
    public boolean l;
    public AEVariable m;
    public AEVariable n;
}
