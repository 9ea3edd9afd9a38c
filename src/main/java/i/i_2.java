package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Runs JavaScript: g the code, h the variable it changes.
 */
public class i_2 extends TaskAction {
    public String g;
    public AEVariable h;
}
