/*
 * Builds a placeholder OrganizationContactsRecord for the given arena and id, passing id first,
 * arenaId last and null between them.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.OrganizationContactsRecord
import circlet.platform.api.CallContext

object OrganizationContactsRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        OrganizationContactsRecord(
            id,
            null,
            arenaId
        )
}
