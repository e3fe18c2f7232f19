/*
 * Reads a nullable client arena inside a tracked computation and returns its live records, or null
 * when there is no arena.
 */
package circlet.code.review.changes

import circlet.platform.client.ClientArena
import circlet.platform.client.recordsLive
import runtime.reactive.XTrackableLifetimed

class RecordsDerivation : (XTrackableLifetimed) -> Any? {
    override fun invoke(tr: XTrackableLifetimed): Any? {
        val arena = tr.read<ClientArena?>(null)
        return arena?.recordsLive(null, false)
    }
}
