package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Inputs the text of variable; cover replaces the text already there.
 */
public class InputTaskAction extends TaskAction {
    public AEVariable variable;
    public boolean cover;
}
