/*
 * Builds a ProjectGoToContext. The required "projectKey" object is handed to parse_ProjectKey,
 * which takes no call context, and repository and commit are optional text.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectGoToContext
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProjectGoToContext(reader: JsonElement, context: CallContext): ProjectGoToContext {
    val json = reader as JsonObject
    // repository and commit are null when absent.
    return ProjectGoToContext(
        projectKey = getElement("projectKey", json)!!.let { parse_ProjectKey(it) },
        repository = getElement("repository", json)?.let { it.asValue().asText() },
        commit = getElement("commit", json)?.let { it.asValue().asText() }
    )
}
