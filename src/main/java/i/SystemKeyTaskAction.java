package i;

/**
 * Presses a system key: key is its code.
 */
public class SystemKeyTaskAction extends TaskAction {
    public String name;
    public int key;
    public double postpone;
}
