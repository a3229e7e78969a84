package app.ui;

/**
 * Holds the PushListDialog it was built with and declares no methods of its own.
 */
public class OwnerCallback implements SwipeToDismissTouchListener.DismissCallbacks {
    public final PushListDialog owner;

    public OwnerCallback(PushListDialog o) {
        owner = o;
    }

}
