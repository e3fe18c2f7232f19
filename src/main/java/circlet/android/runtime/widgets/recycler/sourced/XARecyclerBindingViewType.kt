/*
 * A generic interface over an item type that declares no members here.
 */
package circlet.android.runtime.widgets.recycler.sourced

public interface XARecyclerBindingViewType<TItem>
