package i;

import cn.alrolin.framework.TextInfo;
import cn.alrolin.framework.base.AEVariable;

/**
 * Saves the coordinates of a text into variable.
 */
public class TextCoordTaskAction extends TaskAction {
    public AEVariable variable;
    public TextInfo textInfo;
    public AEVariable deviation;
    public boolean saveAll;
    public AEVariable index;
}
