package i;

import java.util.List;

/**
 * Resets the variables, except the ids in g.
 */
public class r_2 extends TaskAction {
    public List<String> g;
}
