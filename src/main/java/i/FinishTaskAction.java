package i;

/**
 * Ends the task.
 */
public class FinishTaskAction extends TaskAction {
}
