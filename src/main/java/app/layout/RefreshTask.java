package app.layout;

/**
 * Runnable that shows the no-response dialog for owner when run.
 */
public final class RefreshTask implements Runnable {

    public final Globals owner;

    public RefreshTask(Globals owner, int type) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Globals.showNoResponseDialog(owner);
    }
}
