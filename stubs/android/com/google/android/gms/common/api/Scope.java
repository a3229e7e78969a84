package com.google.android.gms.common.api;

/** STAND-IN for a Play-services OAuth scope; the sign-in dispatch code only passes sets of them on. */
public final class Scope {
}
