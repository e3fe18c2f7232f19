/*
 * Adapts a Kotlin no-argument function to a long-click listener: each long click runs the callback
 * and returns true, which marks the event as consumed.
 */
package circlet.android.runtime.utils.attachments;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class OnLongClickInvoker implements View.OnLongClickListener {

    public OnLongClickInvoker(Function0 callback) {
        this.callback = callback;
    }

    public boolean onLongClick(View it) {
        this.callback.invoke();
        return true;
    }

    public final Function0 callback;
}
