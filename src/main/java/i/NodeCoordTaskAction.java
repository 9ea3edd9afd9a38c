package i;

import cn.alrolin.framework.NodeInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Saves the coordinates of a node into variable.
 */
public class NodeCoordTaskAction extends TaskAction {
    public AEVariable variable;
    public NodeInfo nodeInfo;
    public AEVariable search;
    public AEVariable deviation;
    public boolean saveAll;
    public AEVariable index;
}
