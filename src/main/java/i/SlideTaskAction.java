package i;

import android.util.Pair;

import cn.alrolin.framework.base.AEVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides through the points, with a (press time, slide time) pair per point.
 */
public class SlideTaskAction extends TaskAction {
    public double postpone;
    public List<AEVariable> points = new ArrayList<>();
    public List<Pair<Double, Double>> times;
}
