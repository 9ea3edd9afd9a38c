package cn.alrolin.editor.action;

/**
 * Answers whether a step refers to the script resource with the given id, so that the editor can
 * tell which images, colours, gestures, labels and variables are in use.
 */
public interface UsageChecker {
    boolean checkImageUseage(String id);

    boolean checkColorUseage(String id);

    boolean checkGestureUseage(String id);

    boolean checkLabelUseage(String id);

    boolean checkVariableUseage(String id);
}
