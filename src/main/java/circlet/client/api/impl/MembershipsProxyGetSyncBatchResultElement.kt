/*
 * Turns the JSON result of a getSyncBatch call into a SyncBatch by calling parseSyncBatch with
 * TD_Membership as the element type and its name as a string.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.TD_Membership
import runtime.batch.SyncBatch
import runtime.json.JsonElement

internal class MembershipsProxyGetSyncBatchResultElement {
    suspend operator fun invoke(element: JsonElement, callContext: CallContext): SyncBatch<*> {
        return circlet.client.api.impl.parseSyncBatch<TD_Membership>(element, callContext, "TD_Membership")
    }
}
