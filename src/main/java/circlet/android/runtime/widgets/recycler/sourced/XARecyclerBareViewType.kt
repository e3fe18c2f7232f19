/*
 * A concrete view type that implements XARecyclerViewType and adds no members of its own.
 */
package circlet.android.runtime.widgets.recycler.sourced

public class XARecyclerBareViewType : XARecyclerViewType
