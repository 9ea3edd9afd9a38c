package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Inputs text: g the text variable, h whether it replaces the text already there.
 */
public class h_2 extends TaskAction {
    public AEVariable g;
    public boolean h;
}
