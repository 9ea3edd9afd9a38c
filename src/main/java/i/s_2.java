package i;

import cn.alrolin.framework.base.AEVariable;
import cn.alrolin.framework.n4_2;

/**
 * Reads a value off the screen: g target, h the reading parameters.
 */
public class s_2 extends TaskAction {
    public AEVariable g;
    public n4_2.a_2 h;
}
