package cn.alrolin.framework;

import cn.alrolin.framework.base.AEVariable;

/**
 * Screen value reading.
 */
public class ScreenValue {

    /**
     * Parameters of a screen value step: search is the search area variable, and filterSim is the
     * similarity of filterColor.
     */
    public static class Params {
        public AEVariable search;
        public boolean binarization;
        public int binarizationType;
        public int threshold;
        public int filterColor;
        public double filterSim;
    }
}
