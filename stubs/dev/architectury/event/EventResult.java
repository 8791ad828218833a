// Stand-in for Architectury's EventResult: whether a listener lets evaluation go on, or stops it with a value.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null);
    private static final EventResult INTERRUPT_FALSE = new EventResult(true, false);

    private final boolean interruptsFurtherEvaluation;
    private final Boolean value;

    private EventResult(boolean interruptsFurtherEvaluation, Boolean value) {
        this.interruptsFurtherEvaluation = interruptsFurtherEvaluation;
        this.value = value;
    }

    public static EventResult pass() {
        return PASS;
    }

    public static EventResult interruptFalse() {
        return INTERRUPT_FALSE;
    }

    public boolean interruptsFurtherEvaluation() {
        return interruptsFurtherEvaluation;
    }
}
