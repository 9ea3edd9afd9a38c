package j;

/**
 * A condition on a timer variable.
 */
public class j_2 extends k_2 {
}
