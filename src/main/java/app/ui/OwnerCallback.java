package app.ui;

import app.callback.OwnerCallbackInterface;

/**
 * Holds the OwnerView it was built with and declares no methods of its own.
 */
public class OwnerCallback implements OwnerCallbackInterface {
    public final OwnerView owner;

    public OwnerCallback(OwnerView o) {
        owner = o;
    }

}
