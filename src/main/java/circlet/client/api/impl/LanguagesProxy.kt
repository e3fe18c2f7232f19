/*
 * Implements the Languages API on the client by turning each call into a JSON request body and
 * sending it through the injected ApiService. Each method builds a fresh root object, nests a
 * "profile" object through a field context, adds its string arguments, and then calls the
 * "Languages" service by method name. Replies are handed to a parse function that returns one
 * TD_ProfileLanguage or a list of them. The only state shared between calls is the service, whose
 * serializationRegistry is used when writing the profile identifier.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.td.Languages
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.packages.api.impl.parseProfileLanguage

internal class LanguagesProxy(val service: ApiService) : Languages {
    /**
     * Sends the request with service.call rather than callNotNull, so nothing from the reply is
     * parsed or returned.
     */
    override suspend fun deleteSpokenLanguage(language: String, profile: ProfileIdentifier?) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val body = JsonBuilderContext(node, factory, objectMapper)
        // "profile" is always written as an object, filled only when a profile is given
        val profileField = body.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        val profileBody = JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        if (profile != null) {
            // The identifier's fields are written into profileNode, which the setter then attaches
            // under the root's "profile" key.
            serializeProfileIdentifier(profile, profileBody, service.serializationRegistry)
        }
        profileField.setter(profileNode)
        body.putString("language", language)
        service.call("Languages", "deleteSpokenLanguage", JsonObjectWrapper(node), true)
    }

    override suspend fun languages(): List<TD_ProfileLanguage> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // The body is an empty JSON object, since no fields are written to the unused builder
        // context.
        return service.callNotNull("Languages", "languages", JsonObjectWrapper(node), true) { json, context ->
            parseLanguagesResult(json, context)
        }
    }

    override suspend fun querySpokenLanguages(profile: ProfileIdentifier?): List<TD_ProfileLanguage> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // Only "profile" is written here, so a null profile sends the body {"profile":{}}.
        val profileField = JsonBuilderContext(node, factory, objectMapper).field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        val profileBody = JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        if (profile != null) {
            serializeProfileIdentifier(profile, profileBody, service.serializationRegistry)
        }
        profileField.setter(profileNode)
        return service.callNotNull("Languages", "querySpokenLanguages", JsonObjectWrapper(node), true) { json, context ->
            parseSpokenLanguagesResult(json, context)
        }
    }

    override suspend fun updateSpokenLanguage(language: String, firstName: String?, lastName: String?, profile: ProfileIdentifier?): TD_ProfileLanguage {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val body = JsonBuilderContext(node, factory, objectMapper)
        val profileField = body.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        val profileBody = JsonBuilderContext(profileNode, profileFactory, profileField.mapper)
        if (profile != null) {
            serializeProfileIdentifier(profile, profileBody, service.serializationRegistry)
        }
        profileField.setter(profileNode)
        body.putString("language", language)
        // Unlike "profile", a null name is left out entirely; for example ("en", null, "Doe",
        // null) sends {"profile":{},"language":"en","lastName":"Doe"}.
        if (firstName != null) {
            body.putString("firstName", firstName)
        }
        if (lastName != null) {
            body.putString("lastName", lastName)
        }
        // The reply is parsed as a single language entry, not a list.
        return service.callNotNull("Languages", "updateSpokenLanguage", JsonObjectWrapper(node), true) { json, context ->
            parseProfileLanguage(json, context)
        }
    }
}
