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
}
