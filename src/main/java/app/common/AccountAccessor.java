package app.common;

/** Gives access to the signed-in account; SignInCallbacks only pass it on. */
public interface AccountAccessor {
}
