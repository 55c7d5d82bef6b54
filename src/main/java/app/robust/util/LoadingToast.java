/*
 * Shows a long "loading..." toast on the application context, unless a PatchProxy redirect claims
 * the call and runs the patch instead.
 */
package app.robust.util;

import android.app.Application;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingToast {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void showLoading(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, 3635, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, 3635, new Class[]{Application.class}, Void.TYPE);
        } else {
            // The application context lets this run without an activity at hand.
            Toast.makeText(application, "loading...", Toast.LENGTH_LONG).show();
        }
    }
}
