package com.google.android.gms.common.api;

/** STAND-IN for a Play-services call status; app.dispatch only passes it to onFailure. */
public final class Status {
}
