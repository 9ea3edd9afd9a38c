package j;

import cn.alrolin.framework.TextInfo;

/**
 * A text condition: g the state, h timeout, k reset the timeout, m the relation, o the text.
 */
public class i_2 extends l_2 {
    public int g;
    public double h;
    public boolean k;
    public int m;
    public TextInfo o;
}
