/*
 * Marker contract extending BaseContract and declaring no members of its own.
 */
package app.api;

import app.base.BaseContract;

public interface AppContract extends BaseContract {
}
