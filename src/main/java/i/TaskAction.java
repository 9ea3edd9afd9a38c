package i;

/**
 * A step of a running task, as a device runner performs it. The editor actions build them.
 */
public abstract class TaskAction {
}
