/*
 * Task step data naming the gesture group to perform, with postpone and async values.
 */
package i;

import cn.alrolin.framework.GestureGroup;

/**
 * Performs a gesture group.
 */
public class GestureTaskAction extends TaskAction {
    public GestureGroup gestureGroup;
    public double postpone;
    public boolean async;
}
