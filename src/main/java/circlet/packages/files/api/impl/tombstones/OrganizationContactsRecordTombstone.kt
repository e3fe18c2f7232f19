/*
 * Builds an OrganizationContactsRecord from the requested id and arenaId, passing null as its
 * middle argument and ignoring the call context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.OrganizationContactsRecord
import circlet.platform.api.CallContext

internal class OrganizationContactsRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return OrganizationContactsRecord(id, null, arenaId)
    }
}
