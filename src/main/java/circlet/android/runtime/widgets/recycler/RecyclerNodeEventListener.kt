/*
 * Carries an optional click callback, null by default, as a data class.
 */
package circlet.android.runtime.widgets.recycler

data class RecyclerNodeEventListener(
    val clickListener: (() -> Unit)? = null
)
