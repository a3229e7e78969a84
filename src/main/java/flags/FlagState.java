/*
 * A single static switch that stays false until some code sets it.
 */
package flags;

/** Whether the Play-services flag preferences may be read (h_2(Context)). */
public final class FlagState {
    public static boolean enabled;
}
