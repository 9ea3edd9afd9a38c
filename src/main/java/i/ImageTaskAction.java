/*
 * Task step data for clicking an image, holding the EditorImage itself plus running variables and
 * click timing values.
 */
package i;

import cn.alrolin.editor.EditorImage;
import cn.alrolin.framework.base.AEVariable;

/**
 * Clicks an image.
 */
public class ImageTaskAction extends TaskAction {
    public EditorImage image;
    public AEVariable search;
    public AEVariable deviation;
    public int clickTimes;
    public double interval;
    public double pressTime;
    public double postpone;
}
