/*
 * Reads a CreateTeamResult. The proxy is required and comes from the registry as a
 * TeamDirectoryCompatProxy, while the team name, description, emails, parent id and custom field
 * values are all optional.
 */
package circlet.client.api.impl

import circlet.client.api.compat.impl.CreateTeamResult
import circlet.client.api.compat.impl.TeamDirectoryCompatProxy
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

internal suspend fun parseCreateTeamResult(reader: JsonElement, context: CallContext): CreateTeamResult {
    val json = reader as JsonObject
    // teamEmails becomes an Array<String> through toTypedArray, but customFieldValues stays a List
    // of CustomFieldInputValue. Each optional field is null when its key is absent and empty when
    // its JSON array is empty, and a null from the registry for any entry throws.
    return CreateTeamResult(
        proxy = getElement("proxy", json)!!.let { context.registry.deserialize<TeamDirectoryCompatProxy>(it.asObject(), context, "TeamDirectoryCompatProxy")!! },
        teamNameRaw = getElement("teamNameRaw", json)?.let { it.asValue().asText2() },
        teamDescription = getElement("teamDescription", json)?.let { it.asValue().asText2() },
        teamEmails = getElement("teamEmails", json)?.let { (it as JsonArray).elements().map { it.asValue().asText2() }.toTypedArray() },
        parentId = getElement("parentId", json)?.let { it.asValue().asText2() },
        customFieldValues = getElement("customFieldValues", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<CustomFieldInputValue>(it.asObject(), context, "CustomFieldInputValue")!! } }
    )
}
