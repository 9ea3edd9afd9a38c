package cn.alrolin.framework;

import cn.alrolin.framework.base.AEVariable;

/**
 * The running copy of an EditorNodeInfo.
 */
public class NodeInfo {
    public String property;
    public AEVariable variable;
}
