/*
 * Equality for ApiKey: the same instance is equal, any non-ApiKey is not, and other ApiKeys defer
 * to ConfigChecker.equal; hashCode always returns 0.
 */
package app.dispatch;

import app.common.ConfigChecker;

public final class ApiKey<O> {

    @Override

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        return ConfigChecker.equal(null, null) && ConfigChecker.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
