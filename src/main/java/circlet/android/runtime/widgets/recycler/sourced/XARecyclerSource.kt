/*
 * An interface implemented by XARecyclerEmptySource that declares no members itself.
 */
package circlet.android.runtime.widgets.recycler.sourced

public interface XARecyclerSource
