/*
 * Parses the JSON result of a managerCandidates call into a Batch by passing it and the call
 * context to parseManagerCandidates.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class MembershipsProxyManagerCandidatesResultElement {
    suspend operator fun invoke(element: JsonElement, callContext: CallContext): Batch<*> {
        return circlet.client.api.impl.parseManagerCandidates(element, callContext)
    }
}
