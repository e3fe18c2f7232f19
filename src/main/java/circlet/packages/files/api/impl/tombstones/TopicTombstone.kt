/*
 * Builds an archived Topic for the given id and arena id, with no parent and no project.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.Topic
import circlet.platform.api.CallContext

internal object TopicTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // temporaryId and name are empty strings, and the context is unused.
        return Topic(
            id = id,
            temporaryId = "",
            archived = true,
            name = "",
            parent = null,
            project = null,
            arenaId = arenaId
        )
    }
}
