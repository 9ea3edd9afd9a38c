package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Changes a variable; action is the editor's action code.
 */
public class ModifyVariableTaskAction extends TaskAction {
    public int action;
    public AEVariable variable;
    public AEVariable modifyVariable;
}
