/*
 * Declares a FrameLayout subclass with a protected no-argument constructor and a text property.
 */
package circlet.android.runtime.widgets.recycler

import android.widget.FrameLayout

class RecyclerLoadingItemView protected constructor() : FrameLayout(null) {
    var text: String
        get() = ""
        set(value) {}
}
