package i;

import cn.alrolin.editor.EditorImage;
import cn.alrolin.framework.base.AEVariable;

/**
 * Saves image coordinates: g target, h the image, i search, j deviation, k save all, l index.
 */
public class g_2 extends TaskAction {
    public AEVariable g;
    public EditorImage h;
    public AEVariable i;
    public AEVariable j;
    public boolean k;
    public AEVariable l;
}
