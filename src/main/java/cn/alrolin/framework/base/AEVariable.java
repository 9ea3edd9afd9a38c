package cn.alrolin.framework.base;

/**
 * The running copy of a script variable; the runner changes its value while the task runs.
 */
public class AEVariable {
    public String id;
    public String value;

    public AEVariable(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
