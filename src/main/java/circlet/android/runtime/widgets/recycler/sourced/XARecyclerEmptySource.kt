/*
 * An XARecyclerSource implementation that keeps a private signal for rebuild events.
 */
package circlet.android.runtime.widgets.recycler.sourced

import runtime.reactive.SignalImpl

public class XARecyclerEmptySource : XARecyclerSource {
    private val rebuildEvents = SignalImpl<Any>()
}
