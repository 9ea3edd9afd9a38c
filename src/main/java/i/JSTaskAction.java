package i;

import cn.alrolin.framework.base.AEVariable;

/**
 * Runs jsCode, which may change variable.
 */
public class JSTaskAction extends TaskAction {
    public String jsCode;
    public AEVariable variable;
}
