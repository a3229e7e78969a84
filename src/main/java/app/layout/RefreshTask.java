/*
 * A Runnable that calls PostRequestThread.showNoResponseDialog for the owner given at
 * construction, so that the call can be posted to run later.
 */
package app.layout;

public final class RefreshTask implements Runnable {

    public final AttachmentLayout.PostRequestThread owner;

    public RefreshTask(AttachmentLayout.PostRequestThread owner, int type) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AttachmentLayout.PostRequestThread.showNoResponseDialog(owner);
    }
}
