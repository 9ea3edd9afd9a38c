package j;

import cn.alrolin.framework.base.AEVariable;

/**
 * A condition on a variable: i the relation, j the variable.
 */
public abstract class k_2 extends l_2 {
    public int i;
    public AEVariable j;
}
