package circlet.android.runtime.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNestedOrTerminated

open class LifetimeVh(view: View) : RecyclerView.ViewHolder(view) {
    var lifetimeSource: LifetimeSource? = null

    fun bindLifetime(lifetime: Lifetime?) {
        // The previous item's source is terminated first; a null lifetime leaves no source.
        lifetimeSource?.terminate()
        lifetimeSource = lifetime?.makeNestedOrTerminated()
    }

    private var lifetimeKey: String? = null

    /** The lifetime of the item the holder shows now, while it is bound. */
    val lifetime: LifetimeSource? get() = lifetimeSource

    /**
     * Ends the previous item's lifetime and starts a fresh one when [key] names another item; the
     * same item keeps its lifetime.
     */
    fun startLifetime(key: String) {
        if (key == lifetimeKey && lifetimeSource != null) return
        lifetimeKey = key
        lifetimeSource?.terminate()
        lifetimeSource = LifetimeSource()
    }
}
