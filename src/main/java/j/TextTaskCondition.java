/*
 * A method-free TaskCondition; its public fields hold a TextInfo and four settings.
 */
package j;

import cn.alrolin.framework.TextInfo;

/**
 * A text condition.
 */
public class TextTaskCondition extends TaskCondition {
    public int state;
    public double timeout;
    public boolean resetTimeout;
    public int relation;
    public TextInfo textInfo;
}
