package i;

import cn.alrolin.framework.TextInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Saves text coordinates: g target, h the text, i deviation, j save all, k index.
 */
public class x_2 extends TaskAction {
    public AEVariable g;
    public TextInfo h;
    public AEVariable i;
    public boolean j;
    public AEVariable k;
}
