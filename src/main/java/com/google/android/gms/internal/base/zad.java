/*
 * Declares one Feature, CLIENT_TELEMETRY at version 1, and a single-element array that lists it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class zad {
    /**
     * Version 1 of Client Telemetry.
     */
    public static final Feature
    zaa = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] zab = new Feature[]{
        zaa
    };
}
