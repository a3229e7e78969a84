/*
 * Stores an opener object and its kind code for a CheckResultView, and adds no other behaviour.
 */
package app.ui;

/**
 * Hands a CheckResultView the object that opened it; kind tells the opener apart (2 = patrol check
 * item, whose target is a PatrolController.DetailListener).
 */
public final class CallbackAdapter implements CheckResultView.ResultCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
