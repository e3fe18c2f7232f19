/*
 * An interface implemented by XARecyclerBareViewType that declares no members itself.
 */
package circlet.android.runtime.widgets.recycler.sourced

public interface XARecyclerViewType
