package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TopicsResponsibleRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder TopicsResponsibleRecord for an arena. The context argument is unused.
 */
internal object TopicsResponsibleRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The responsible list is always empty, so the record references nothing.
        return TopicsResponsibleRecord(
            id = id,
            responsible = listOf(),
            arenaId = arenaId
        )
    }
}
