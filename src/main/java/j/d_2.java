package j;

/**
 * A JavaScript condition: h the relation, j the code.
 */
public class d_2 extends l_2 {
    public int h;
    public String j;
}
