package i;

import cn.alrolin.editor.EditorImage;
import cn.alrolin.framework.base.AEVariable;

/**
 * Saves the coordinates of an image into variable.
 */
public class ImageCoordTaskAction extends TaskAction {
    public AEVariable variable;
    public EditorImage image;
    public AEVariable search;
    public AEVariable deviation;
    public boolean saveAll;
    public AEVariable index;
}
