package i;

import cn.alrolin.editor.EditorImage;
import cn.alrolin.framework.base.AEVariable;

/**
 * Clicks an image: o the image, q search, s deviation, t clicks, u interval, v press time, w
 * postpone.
 */
public class f_2 extends TaskAction {
    public EditorImage o;
    public AEVariable q;
    public AEVariable s;
    public int t;
    public double u;
    public double v;
    public double w;
}
