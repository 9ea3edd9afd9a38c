package i;

/**
 * Waits between minDelay and maxDelay milliseconds.
 */
public class DelayTaskAction extends TaskAction {
    public long minDelay;
    public long maxDelay;
}
