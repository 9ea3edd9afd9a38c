package i;

import android.util.Pair;

import cn.alrolin.framework.base.AEVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides through points: g postpone, h the points, i (press time, slide time) per point.
 */
public class t_2 extends TaskAction {
    public double g;
    public List<AEVariable> h = new ArrayList<>();
    public List<Pair<Double, Double>> i;
}
