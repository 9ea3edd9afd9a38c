package j;

/**
 * A JavaScript condition.
 */
public class JSTaskCondition extends TaskCondition {
    public int relation;
    public String jsCode;
}
