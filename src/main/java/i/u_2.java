package i;

/**
 * Presses a system key: g its name, h its code, i postpone.
 */
public class u_2 extends TaskAction {
    public String g;
    public int h;
    public double i;
}
