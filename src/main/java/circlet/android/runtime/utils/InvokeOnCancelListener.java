/*
 * Adapts a Kotlin no-argument function to a dialog cancel listener, so each cancel runs the stored
 * callback whichever dialog was cancelled.
 */
package circlet.android.runtime.utils;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class InvokeOnCancelListener implements DialogInterface.OnCancelListener {

    public InvokeOnCancelListener(Function0 callback) {
        this.callback = callback;
    }

    public void onCancel(DialogInterface dialog) {
        callback.invoke();
    }

    public final Function0 callback;
}
