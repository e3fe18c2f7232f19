package circlet.code.api.impl

import circlet.client.api.PR_Collaborator
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads a JSON array of collaborator objects; each must carry "name", "email" and "avatarUrl".
 */
internal suspend fun parseCollaborators(input: JsonElement, callContext: CallContext): List<PR_Collaborator> =
    (input as JsonArray).elements().map { item ->
        PR_Collaborator(
            name = getElement("name", item)!!.asText2(),
            email = getElement("email", item)!!.asText2(),
            avatarUrl = getElement("avatarUrl", item)!!.asText2(),
        )
    }
