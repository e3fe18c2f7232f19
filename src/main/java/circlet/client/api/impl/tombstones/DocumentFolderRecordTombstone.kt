/*
 * Builds a DocumentFolderRecord for the given id and arena id and fills every other field with an
 * empty or null default.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal object DocumentFolderRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return DocumentFolderRecord(id, true, "", null, listOf(), listOf(),
                JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java,
                        context.registry.arenaRegistry, context),
                "", KDateTime(""), null, KDateTime(""), null, null, arenaId)
    }
}
