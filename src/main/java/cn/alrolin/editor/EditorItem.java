package cn.alrolin.editor;

import java.util.List;

/**
 * Base of every editor object: steps, script resources and the infos they hold. cvsEquals tells
 * whether two objects have the same content, which is how the editor detects a change.
 */
public abstract class EditorItem {

    public abstract boolean cvsEquals(EditorItem o);

    /**
     * Null equals only null; otherwise the first object decides.
     */
    public static boolean isSameCVS(EditorItem a, EditorItem b) {
        if (a == null) return b == null;
        return a.cvsEquals(b);
    }

    public static boolean cvsEquals(EditorItem a, EditorItem b) {
        return isSameCVS(a, b);
    }

    /**
     * Same size and pairwise isSameCVS, in order.
     */
    public static boolean isSameCVSList(List<? extends EditorItem> a, List<? extends EditorItem> b) {
        if (a == null || b == null) return a == b;
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (!isSameCVS(a.get(i), b.get(i))) return false;
        }
        return true;
    }
}
