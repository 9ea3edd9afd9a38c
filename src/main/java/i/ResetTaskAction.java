package i;

import java.util.List;

/**
 * Resets the variables, except the ids in exclude.
 */
public class ResetTaskAction extends TaskAction {
    public List<String> exclude;
}
