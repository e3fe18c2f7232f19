/*
 * Requests one batch of membership sync data from the Memberships service's getSyncBatch method
 * and returns it as an untyped SyncBatch. Parsing of the reply goes to
 * MembershipsProxyGetSyncBatchResultElement.
 */
package circlet.client.api.impl

import circlet.client.api.td.Memberships
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.batch.SyncBatch
import runtime.json.jsonObject

internal class MembershipsProxyGetSyncBatchResult(
    private val proxy: MembershipsProxy,
    private val info: SyncBatchInfo?
) {
    @Suppress("USELESS_CAST")
    suspend operator fun invoke(): SyncBatch<*> {
        // The flag check comes first, so no request is built or sent unless requireApiFlag returns
        // normally.
        requireApiFlag(Memberships.Flags.MembershipsSyncApi, proxy.service)
        return ApiService.callNotNullDefaults(
                proxy.service,
                "Memberships",
                "getSyncBatch",
                jsonObject {
                    // The batchInfo key is put on every call, and when info is null the block
                    // calls no serializer.
                    putObject("batchInfo") {
                        (if (info != null) circlet.client.api.impl.serializeSyncBatchInfo(info, this, proxy.service.serializationRegistry) else null)
                    }
                },
                true,
                MembershipsProxyGetSyncBatchResultElement()::invoke
        ) as SyncBatch<*>
    }
}
