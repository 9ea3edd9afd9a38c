package j;

import cn.alrolin.framework.base.AEVariable;

/**
 * A condition on a variable.
 */
public abstract class VariableTaskCondition extends TaskCondition {
    public int relation;
    public AEVariable variable;
}
