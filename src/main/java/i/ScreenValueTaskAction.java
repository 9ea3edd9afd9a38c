package i;

import cn.alrolin.framework.base.AEVariable;
import cn.alrolin.framework.ScreenValue;

/**
 * Reads a value off the screen into variable.
 */
public class ScreenValueTaskAction extends TaskAction {
    public AEVariable variable;
    public ScreenValue.Params params;
}
