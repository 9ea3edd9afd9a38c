package j;

/**
 * A condition of a running task, as a device runner checks it. The editor conditions build them.
 */
public abstract class TaskCondition {
}
