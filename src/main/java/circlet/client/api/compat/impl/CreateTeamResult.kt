/*
 * Sends a TeamDirectory createTeam request built from a team name, description, emails, parent id
 * and custom field values. invoke writes these into one root ObjectNode through
 * JsonBuilderContext, then wraps the finished node and passes it to
 * ApiService.callNotNullDefaults. The reply is decoded by a CreateTeamResultParser made for each
 * call.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CreateTeamResult(
    private val proxy: TeamDirectoryCompatProxy,
    private val teamNameRaw: String?,
    private val teamDescription: String?,
    private val teamEmails: Array<String>?,
    private val parentId: String?,
    private val customFieldValues: List<CustomFieldInputValue>?
    ) {


    /**
     * Builds the body, sends it, and returns the parsed reply as Any?.
     */
    suspend operator fun invoke(): Any? {
        val factory = ProfileHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(factory)
        val builder = JsonBuilderContext(rootNode, factory, objectMapper)
        // teamNameRaw is written without a null check; each field after it is written only when
        // non-null.
        builder.putString("teamNameRaw", teamNameRaw)
        teamDescription?.let {
            builder.putString("teamDescription", it)
        }
        // Emails are appended in array order under "teamEmails"; an empty array still writes the
        // key, while null leaves it out.
        teamEmails?.let { teamEmails1 ->
            val arrayNode = ProfileHelpers.putArray(builder.factory, builder.factory, builder.node, "teamEmails")
            val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            for (item in teamEmails1) {
                arrayBuilder.addString(item)
            }
        }
        parentId?.let {
            builder.putString("parentId", it)
        }
        // When customFieldValues is non-null, the "customFieldValues" array is attached to the
        // root before any element is built.
        customFieldValues?.let { c ->
            val arrayNode = ProfileHelpers.putArray(builder.factory, builder.factory, builder.node, "customFieldValues")
            val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            for (e in c) {
                val valueBuilder = arrayBuilder.newElement()
                val valueFactory = valueBuilder.factory
                val valueNode = ProfileHelpers.newObjectNode(valueFactory, valueFactory)
                JsonBuilderContext(valueNode, valueFactory, valueBuilder.mapper)
                throw NullPointerException()
            }
        }
        // This wraps the body only after all fields are written.
        val wrapper = JsonObjectWrapper(rootNode)
        val parser = CreateTeamResultParser()
        // The parser lambda gets both the reply element and the call context from
        // callNotNullDefaults.
        val result = ApiService.callNotNullDefaults(proxy.service, "TeamDirectory", "createTeam", wrapper, true) {
            element: JsonElement, context: CallContext ->
            parser(element, context)
        }
        // The parsed result of the call is returned to the caller.
        return result
    }
}
