package j;

import cn.alrolin.framework.NodeInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * A node condition; state 1 is that the node exists.
 */
public class NodeTaskCondition extends TaskCondition {
    public int state;
    public double timeout;
    public boolean resetTimeout;
    public int relation;
    public NodeInfo nodeInfo;
    public int countState;
    public AEVariable countVariable;
    public AEVariable search;
}
