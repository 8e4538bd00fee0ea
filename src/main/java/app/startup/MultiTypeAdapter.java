/*
 * Adapts one object to many unrelated callback interfaces: each method casts target to the class
 * it needs and forwards the call. Which methods are usable therefore depends on what the
 * constructor stored. The roles shown cover an action bar drawer delegate, cascading menu hover
 * timing, child bounds for a layout controller, RecyclerView child removal, emoji exclusion
 * matching, profile installer diagnostics, a Play services remote call and token refresh retry
 * scheduling. The type field tags the variant, but no method here checks it, so callers must
 * invoke only the methods that match the stored target.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.os.CancellationSignal;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import app.bar.AppBar;
import app.helpers.BoundRunnable;
import app.layout.BoundsCallback;
import app.layout.ItemLayoutParams;
import app.layout.LayoutController;
import app.menu.CascadingPopup;
import app.menu.HoverSubmenuTask;
import app.menu.MenuInfo;
import app.platform.AppHandle;
import app.platform.RetryableException;
import app.profiles.InstallDiagnostics;
import app.remote.RemoteClient;
import app.remote.TaskResultCallback;
import app.requests.RequestOptions;
import app.session.TokenRefreshScheduler;
import app.ui.WindowDelegate;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.fido.zzp;
import com.google.android.gms.internal.fido.zzs;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.talbeza.KDS.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

public final class MultiTypeAdapter implements ActivityResultCallback, CancellationSignal.OnCancelListener, OnFailureListener, ActionBarDrawerToggle.Delegate, MenuItemHoverListener, InstallDiagnostics, BoundsCallback, BiConsumer {
    public static volatile MultiTypeAdapter instance;
    /**
     * Variant tag set by the constructors. No method in this class reads it.
     */
    public final int type;
    /**
     * Delegate whose runtime class depends on the variant, for example a WindowDelegate,
     * CascadingPopup, LayoutController, RecyclerView, ProfileInstallReceiver, BoundRunnable,
     * RequestOptions, String, a Context, an AtomicInteger or a HashSet.
     */
    public Object target;

    /**
     * Leaves target null. The boolean is ignored and only selects this overload.
     */
    public MultiTypeAdapter(int i, boolean z) {
        this.type = i;
    }

    public MultiTypeAdapter(int i) {
        this.type = i;
        // Type 23 gets a counter starting at 0. Every other value gets an empty HashSet.
        switch (i) {
            case 23:
                this.target = new AtomicInteger(0);
                return;
            default:
                this.target = new HashSet<>();
                return;
        }
    }

    public Object a() {
        return this;
    }

    @Override
    public void setActionBarUpIndicator(Drawable drawable, int i) {
        WindowDelegate delegate = (WindowDelegate) this.target;
        // The action bar is read only after ensureActionBar. If it is still null, neither the
        // indicator nor the description is changed.
        delegate.ensureActionBar();
        AppBar appBar = delegate.actionBar;
        if (appBar != null) {
            appBar.setHomeIndicator(drawable);
            appBar.setHomeDescription(i);
        }
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem entry) {
        int indexOf;
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.subMenuHandler;
        // The null token clears every pending hover task, so only the most recently entered item
        // can open a submenu.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.showingMenus;
        int size = arrayList.size();
        int i = 0;
        // Finds the hovered menu in showingMenus by identity and leaves indexOf at -1 when it is
        // not showing.
        while (true) {
            if (i >= size) {
                indexOf = -1;
                break;
            } else if (menu == ((MenuInfo) arrayList.get(i)).menu) {
                indexOf = i;
                break;
            } else {
                i++;
            }
        }
        if (indexOf != -1) {
            MenuInfo nextInfo = null;
            int i2 = indexOf + 1;
            // The menu after the hovered one is passed on when it exists. For example, with two
            // showing menus and a hit at index 1, i2 is 2 and nextInfo stays null.
            if (i2 < arrayList.size()) {
                nextInfo = (MenuInfo) arrayList.get(i2);
            }
            // The task fires 200 ms after hover and uses the menu as its token, which lets
            // onItemHoverExit cancel just this menu's task.
            handler.postAtTime(new HoverSubmenuTask(this, nextInfo, entry, menu), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        Map map = (Map) obj;
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList<>(map.values());
        int[] iArr = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // obj is the Play services client and obj2 the completion source. The request options are
        // sent through the service's zzc call together with a callback wrapping that source.
        try {
            RequestOptions options = (RequestOptions) this.target;
            BaseGmsClient client = (zzp) obj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            TaskResultCallback callback = new TaskResultCallback(taskCompletionSource);
            ((zzs) client.getService()).zzc(callback, options);
        } catch (Throwable thrown) {
            // BiConsumer.accept cannot declare checked exceptions, so any throwable is rethrown
            // unchecked rather than wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public View getChildAt(int i) {
        return ((LayoutController) this.target).childAt(i);
    }

    @Override
    public int getParentStart() {
        return ((LayoutController) this.target).getStartPadding();
    }

    @Override
    public int getParentEnd() {
        LayoutController controller = (LayoutController) this.target;
        // Parent end is width minus end padding: width 1080 with end padding 16 gives 1064.
        return controller.width - controller.getEndPadding();
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Adds the item decoration's right inset and the right margin to the view's right edge, so
        // spacing counts as part of the child.
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Mirrors getChildEnd: left 100, left inset 8 and left margin 4 give 88.
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public Context getActionBarThemedContext() {
        return ((WindowDelegate) this.target).getThemedContext();
    }

    @Override
    public boolean isNavigationVisible() {
        WindowDelegate delegate = (WindowDelegate) this.target;
        delegate.ensureActionBar();
        AppBar appBar = delegate.actionBar;
        // True only when an action bar exists and its display options have the bit with value 4
        // set.
        return (appBar == null || (appBar.getDisplayOptions() & 4) == 0) ? false : true;
    }

    public void removeChild(int i) {
        ViewGroup viewGroup = (RecyclerView) this.target;
        View childAt = viewGroup.getChildAt(i);
        // Any running animation on the child is cleared before removal. An index with no child
        // skips that step and still goes to removeViewAt.
        if (childAt != null) {
            childAt.clearAnimation();
        }
        viewGroup.removeViewAt(i);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public Drawable getThemeUpIndicator() {
        // Reads homeAsUpIndicator from the action bar's themed context. The drawable is taken
        // before recycle, since the typed array must not be used afterwards.
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(((WindowDelegate) this.target).getThemedContext(), null, new int[]{R.attr.homeAsUpIndicator});
        Drawable drawable = attributes.getDrawable(0);
        attributes.recycle();
        return drawable;
    }

    @Override
    public void setActionBarDescription(int i) {
        WindowDelegate delegate = (WindowDelegate) this.target;
        delegate.ensureActionBar();
        AppBar appBar = delegate.actionBar;
        if (appBar != null) {
            appBar.setHomeDescription(i);
        }
    }

    /**
     * target holds the string to match. Only the half-open range i to i2 of the text is compared,
     * and any other text returns true so processing goes on.
     */
    public boolean f(CharSequence charSequence, int i, int i2, TypefaceEmojiRasterizer rasterizer) {
        // Marks the matched emoji as excluded and stops processing
        if (TextUtils.equals(charSequence.subSequence(i, i2), (String) this.target)) {
            rasterizer.setExclusion(true);
            return false;
        }
        return true;
    }

    /**
     * Cancels only the hover task posted with this menu as token, so tasks for other menus stay
     * pending.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).subMenuHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps a profile install result code to its label and logs it. Codes without a case, such as
     * 9, log an empty label. The code is then stored on the receiver.
     */
    @Override
    public void onResultReceived(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 log at error level with obj as the throwable, so for these obj must be
        // a Throwable or null. For example, 7 logs RESULT_IO_EXCEPTION this way.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public void onFailure(Exception exc) {
        // Only RetryableException reschedules a refresh. Any other failure is ignored.
        if (exc instanceof RetryableException) {
            TokenRefreshScheduler.LOG.log("Failure to refresh token; scheduling refresh after failure");
            TokenRefreshScheduler scheduler = (TokenRefreshScheduler) ((BoundRunnable) this.target).owner;
            int i = (int) scheduler.delaySeconds;
            // Doubles the delay up to 960 seconds; any other value restarts at 30
            if (!(i == 30 || i == 60 || i == 120 || i == 240)) {
                // For example, 480 becomes 960, 960 stays 960 and 45 restarts at 30.
                scheduler.delaySeconds = i != 480 ? i != 960 ? 30 : 960 : 2 * scheduler.delaySeconds;
            } else {
                scheduler.delaySeconds = i * 2;
            }
            // nextRefreshAt is wall-clock time in milliseconds, while the posted delay below is
            // relative to the handler's own clock.
            scheduler.nextRefreshAt = (scheduler.delaySeconds * 1000) + System.currentTimeMillis();
            TokenRefreshScheduler.LOG.log("Scheduling refresh for " + scheduler.nextRefreshAt);
            scheduler.handler.postDelayed(scheduler.refreshTask, scheduler.delaySeconds * 1000L);
        }
    }

    public MultiTypeAdapter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The client is not stored, because accept receives it later as its first argument.
     */
    public MultiTypeAdapter(RemoteClient client, RequestOptions options) {
        this.type = 21;
        this.target = options;
    }

    /**
     * Builds a token refresh scheduler whose handler runs on a dedicated started HandlerThread.
     * ensureActive runs before the handle's context and name are read. The application context
     * must be an Application for BackgroundDetector.initialize.
     */
    public MultiTypeAdapter(AppHandle appHandle) {
        this.type = 7;
        appHandle.ensureActive();
        Context context = appHandle.context;
        TokenRefreshScheduler scheduler = new TokenRefreshScheduler();
        TokenRefreshScheduler.LOG.log("Initializing TokenRefresher");
        HandlerThread handlerThread = new HandlerThread("TokenRefresher", 10);
        handlerThread.start();
        scheduler.handler = new Handler(handlerThread.getLooper());
        appHandle.ensureActive();
        scheduler.refreshTask = new BoundRunnable(scheduler, appHandle.name);
        this.target = scheduler;
        BackgroundDetector.initialize((Application) context.getApplicationContext());
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so a checked throwable escapes without
        // wrapping. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
