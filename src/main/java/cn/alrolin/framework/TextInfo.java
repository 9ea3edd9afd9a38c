package cn.alrolin.framework;

import cn.alrolin.framework.base.AEVariable;

/**
 * The running copy of an EditorTextInfo.
 */
public class TextInfo {
    public AEVariable variable;
    public int state;
}
