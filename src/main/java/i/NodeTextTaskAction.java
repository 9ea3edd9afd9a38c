package i;

import cn.alrolin.framework.NodeInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Saves the text of a node into variable.
 */
public class NodeTextTaskAction extends TaskAction {
    public AEVariable variable;
    public NodeInfo nodeInfo;
    public AEVariable search;
    public boolean saveAll;
    public AEVariable index;
}
