package j;

/**
 * A condition on a timer variable.
 */
public class TimerTaskCondition extends VariableTaskCondition {
}
