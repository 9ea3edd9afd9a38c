package cn.alrolin.editor.action;

/**
 * Marks the actions that act on the screen or the device.
 */
public interface ActionProvider {
}
