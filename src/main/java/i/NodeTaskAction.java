/*
 * A method-free TaskAction whose public fields hold one node step's settings: a NodeInfo, three
 * AEVariable references, three doubles and a boolean.
 */
package i;

import cn.alrolin.framework.NodeInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Clicks a node.
 */
public class NodeTaskAction extends TaskAction {
    public NodeInfo nodeInfo;
    public AEVariable search;
    public double postpone;
    public double interval;
    public double pressTime;
    public boolean clickAll;
    public AEVariable index;
    public AEVariable deviation;
}
