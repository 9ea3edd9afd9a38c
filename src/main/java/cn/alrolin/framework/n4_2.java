package cn.alrolin.framework;

import cn.alrolin.framework.base.AEVariable;

/**
 * Screen value reading.
 */
public class n4_2 {

    /**
     * Parameters of a screen value step: a the search area variable, b binarization on, c the
     * binarization type, d the threshold, e the filter colour and f its similarity.
     */
    public static class a_2 {
        public AEVariable a;
        public boolean b;
        public int c;
        public int d;
        public int e;
        public double f;
    }
}
