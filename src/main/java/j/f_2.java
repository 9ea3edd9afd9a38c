package j;

import cn.alrolin.framework.base.AEVariable;

/**
 * A label condition: g the state (1 exists), h timeout, k reset the timeout, m the relation, o the
 * label, q the similarity, r search.
 */
public class f_2 extends l_2 {
    public int g;
    public double h;
    public boolean k;
    public int m;
    public String o;
    public double q;
    public AEVariable r;
}
