package app.ui;

import app.check.Identified;

/**
 * Immutable pair of an arbitrary value and its integer position.
 */
public final class IndexedTag implements Providers.KeyProvider
        , Identified
{
    public final Object value;
    public final int index;

    public IndexedTag(Object value, int index){
        this.index = index;
        this.value = value;
    }
}
