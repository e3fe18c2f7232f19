/*
 * Returns an ExternalLinkPattern with the given id, two empty strings and true. The arena id is
 * not used.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ExternalLinkPattern
import circlet.platform.api.CallContext

internal object ExternalLinkPatternTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ExternalLinkPattern(id, "", "", true)
    }
}
