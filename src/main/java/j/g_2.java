package j;

import cn.alrolin.framework.NodeInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * A node condition: g the state (1 exists), h timeout, k reset the timeout, m the relation, o the
 * node, p the count state, q the count variable, r search.
 */
public class g_2 extends l_2 {
    public int g;
    public double h;
    public boolean k;
    public int m;
    public NodeInfo o;
    public int p;
    public AEVariable q;
    public AEVariable r;
}
