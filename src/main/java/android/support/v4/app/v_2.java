package android.support.v4.app;

/** Fragment manager as h_2 uses it: T() tells whether its state is saved, c0() pops the back stack. */
public final class v_2 {
    public final FragmentManager manager;

    public v_2(FragmentManager manager) {
        this.manager = manager;
    }

    public boolean T() {
        return manager.isStateSaved();
    }

    public void c0() {
        manager.popBackStack();
    }
}
