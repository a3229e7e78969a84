/*
 * Immutable pair of an arbitrary value and an integer index, typed as an
 * InspectionDetailView.DetailCallback.
 */
package app.ui;

public final class IndexedTag implements InspectionDetailView.DetailCallback
{
    public final Object value;
    public final int index;

    public IndexedTag(Object value, int index){
        this.index = index;
        this.value = value;
    }
}
