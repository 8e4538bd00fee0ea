/*
 * Abstract base for clients bound to the zzs remote interface; its constructor only hands context,
 * looper, id, callbacks, listener and tag to BaseGmsClient.
 */
package com.google.android.gms.internal.fido;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * A client bound to the zzs service.
 */
public abstract class zzp extends BaseGmsClient<zzs> {
    protected zzp(Context context, Looper looper, int id, BaseConnectionCallbacks callbacks, BaseOnConnectionFailedListener listener, String tag) {
        super(context, looper, id, callbacks, listener, tag);
    }
}
