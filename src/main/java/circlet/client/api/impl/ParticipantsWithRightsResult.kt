/*
 * Builds the request body for the Projects service's participantsWithRights method and sends it
 * through apiService.call, where participantsWithRightsParser turns the reply into a
 * ParticipantsWithRightsResult. Every argument goes into one ObjectNode through a
 * JsonBuilderContext. Each nested converter gets the serialization registry from apiService.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun ProjectsProxy.participantsWithRightsResult(term: kotlin.String, meOnTop: kotlin.Boolean, batchInfo: BatchInfo?, project: circlet.client.api.ProjectIdentifier?, rights: kotlin.collections.List<kotlin.String>, suggestedProfiles: kotlin.collections.List<ProfileIdentifier>): circlet.client.api.ParticipantsWithRightsResult {
    val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
    val objectNode = ObjectNode(nodeFactory)
    val jsonBuilderContext = JsonBuilderContext(objectNode, nodeFactory, objectMapper)
    // The batchInfo field is added on every call, but its nested object is filled only when
    // batchInfo is non-null.
    jsonBuilderContext.field("batchInfo") {
        addObject {
            if(batchInfo != null) {
                batchInfoToJson(batchInfo, it, apiService.serializationRegistry)
            }
        }
    }
    jsonBuilderContext.field("project") {
        addObject {
            if(project != null) {
                projectIdentifierToJson(project, it, apiService.serializationRegistry)
            }
        }
    }
    // Rights are sent as a JSON string array in list order.
    jsonBuilderContext.addArray("rights") {
        for(item in rights) {
            add(item)
        }
    }
    jsonBuilderContext.putString("term", term)
    // putBoolean takes the value before the key, which is the reverse of putString above.
    jsonBuilderContext.putBoolean(meOnTop, "meOnTop")
    // Each suggested profile becomes its own object through profileIdentifierToJson.
    jsonBuilderContext.addArray("suggestedProfiles") {
        for(item in suggestedProfiles) {
            addObject {
                profileIdentifierToJson(item, it, apiService.serializationRegistry)
            }
        }
    }
    return apiService.call("Projects", "participantsWithRights", JsonObjectWrapper(objectNode), true, null, ::participantsWithRightsParser)
}
