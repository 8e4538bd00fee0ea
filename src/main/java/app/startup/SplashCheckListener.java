/*
 * Pairs two objects whose roles depend on which interface is used. As a component factory, owner
 * is a library name and source a ValueSource, and create returns a LibraryVersion of that name
 * plus a value read from the app context. As a task completion listener, owner is the SplashScreen
 * and source the signed-in AuthUser. Its result then decides between a backend call and the login
 * screen.
 */
package app.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.support.ValueSource;

import authapi.AuthUser;
import authapi.TokenResult;
import authimpl.AuthUserImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.talbeza.KDS.onStart.Login;
import com.talbeza.KDS.onStart.SplashScreen;

import java.util.concurrent.Executors;

import tasks.BackendCallTask;

public final class SplashCheckListener implements ComponentFactory, OnCompleteListener {
    public final Object owner;
    public final Object source;

    public SplashCheckListener(Object owner, Object source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public Object create(ComponentContainer registry) {
        String str;
        String name = (String) this.owner;
        ValueSource valueSource = (ValueSource) this.source;
        Context context = (Context) registry.get(Context.class);
        // kind 24 gives the target SDK and 25 the minimum SDK. kind 26 gives a form factor,
        // checked in order TV, watch, automotive, embedded, so the first match wins. Any other
        // kind gives the installer package name.
        switch (valueSource.kind) {
            case 24: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    str = String.valueOf(applicationInfo.targetSdkVersion);
                    break;
                }
                // Each missing value falls back to an empty string, because LibraryVersion throws
                // on a null version.
                str = "";
                break;
            }
            case 25: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    str = String.valueOf(applicationInfo.minSdkVersion);
                    break;
                }
                str = "";
                break;
            }
            case 26:
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    str = "tv";
                    break;
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    str = "watch";
                    break;
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    str = "auto";
                    break;
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    str = "embedded";
                    break;
                }
                str = "";
                break;
            default: {
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    str = installerPackageName;
                    break;
                }
                str = "";
                break;
            }
        }
        return new LibraryVersion(name, str);
    }

    @Override
    public void onComplete(Task task) {
        SplashScreen splashScreen = (SplashScreen) this.owner;
        AuthUser user = (AuthUser) this.source;
        int i = SplashScreen.unusedFlag;
        // Proceeds only when the task succeeded and carries a non-null token. A failed task or a
        // null token sends the user to Login.
        if (task.isSuccessful() && ((TokenResult) task.getResult()).token != null) {
            String token = ((TokenResult) task.getResult()).token;
            String identifier = ((AuthUserImpl) user).info.identifier;
            // The backend call runs on a new single-thread executor, off the calling thread, with
            // the token, the user's identifier and the value 2.
            Executors.newSingleThreadExecutor().execute(new BackendCallTask(splashScreen, token, identifier, 2));
            return;
        }
        splashScreen.navigateTo(Login.class);
    }
}
