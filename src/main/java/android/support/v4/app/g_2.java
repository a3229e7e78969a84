package android.support.v4.app;

/** Fragment controller as h_2 reads it: only its fragment manager d. */
public final class g_2 {
    public final v_2 d;

    public g_2(v_2 d) {
        this.d = d;
    }
}
