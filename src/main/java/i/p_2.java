package i;

import cn.alrolin.framework.NodeInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Saves node text: g target, h the node, i search, j save all, k index.
 */
public class p_2 extends TaskAction {
    public AEVariable g;
    public NodeInfo h;
    public AEVariable i;
    public boolean j;
    public AEVariable k;
}
