package com.google.android.gms.internal.fido;

import android.os.IInterface;

import app.remote.TaskResultCallback;
import app.requests.RequestOptions;

/**
 * The remote service a zzp client binds to.
 */
public interface zzs extends IInterface {
    void zzc(TaskResultCallback callback, RequestOptions options);
}
