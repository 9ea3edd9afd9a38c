package i;

import cn.alrolin.framework.NodeInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Saves node coordinates: g target, h the node, i search, j deviation, k save all, l index.
 */
public class o_2 extends TaskAction {
    public AEVariable g;
    public NodeInfo h;
    public AEVariable i;
    public AEVariable j;
    public boolean k;
    public AEVariable l;
}
