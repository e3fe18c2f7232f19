/*
 * Builds the JSON request body for the Issues service's issuesForActivityFeed call and sends it
 * when the object is invoked as a suspend function. The body holds batchInfo and profile as nested
 * objects, plus the from and to dates. IssuesForActivityFeedParser reads the reply.
 */
package circlet.planning.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJsonDate
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesForActivityFeedResult(
    private val proxy: IssuesProxy,
    private val from: KotlinXDate,
    private val to: KotlinXDate,
    private val batchInfo: BatchInfo?,
    private val profile: ProfileIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val json = JsonBuilderContext(node, factory, objectMapper)

        // batchInfo is always set: when batchInfo is null the field still gets an empty object
        // rather than being left out.
        val batchInfoField = json.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoField.factory)
        val batchInfoJson = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.objectMapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoJson, proxy.service.serializationRegistry)
        }
        batchInfoField.setter(batchInfoNode)

        // Same pattern as batchInfo: a null profile still sends an empty profile object.
        val profileField = json.field("profile")
        val profileNode = ObjectNode(profileField.factory)
        val profileJson = JsonBuilderContext(profileNode, profileField.factory, profileField.objectMapper)
        if (profile != null) {
            writeProfileIdentifier(profile, profileJson, proxy.service.serializationRegistry)
        }
        profileField.setter(profileNode)

        // Both dates are converted with toJsonDate before they go into the body.
        json.put("from", from.toJsonDate())
        json.put("to", to.toJsonDate())
        return proxy.service.callNotNullDefaults("Issues", "issuesForActivityFeed", JsonObjectWrapper(node),
            true, IssuesForActivityFeedParser())
    }
}
