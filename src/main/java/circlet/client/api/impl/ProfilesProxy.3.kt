package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.CommonFlags
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Each call is run through the decorator, and the request body is built inside it, so decoration
 * covers serialization as well as the remote call.
 */
internal class ProfilesProxy(private val service: ApiService, private val decorator: ProfileDecorator) : Profiles {
    override suspend fun isLegacyGuest(profile: ProfileIdentifier?): Boolean = decorator.decorate {
        // Only this call checks the v2023_3 flag before building the request; leads and managers
        // go straight to serialization.
        requireApiFlag(CommonFlags.v2023_3, service)
        // Request body is {"profile": {...}}; the identifier is written only when present
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val profileField = JsonBuilderContext(root, factory, objectMapper).field("profile")
        // The nested profile node is created before the null check, so the request always carries
        // a "profile" field, left empty when profile is null.
        val profileNode = d_2.l(profileField.factory, profileField.factory)
        val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
        if (profile != null) {
            serializeProfileIdentifier(profile, profileContext, service.serializationContext)
        }
        // The nested node is attached to root through the field's setter only after it has been
        // filled, so the wrapper sees the complete identifier.
        val arr = JsonRequestWrapper.buildJsonObjectWrapper(profileField.setter, profileNode, root)
        // The boolean result is read straight from the response json; the deserialization context
        // is not needed.
        service.call("Profiles", "isLegacyGuest", arr, true) { json, _ -> JsonRequestWrapper.parseBoolean(json) }
    }

    override suspend fun leads(profile: ProfileIdentifier?): List<ProfileIdentifier> = decorator.decorate {
        // Request body is {"profile": {...}}; the identifier is written only when present
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val profileField = JsonBuilderContext(root, factory, objectMapper).field("profile")
        val profileNode = d_2.l(profileField.factory, profileField.factory)
        val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
        if (profile != null) {
            serializeProfileIdentifier(profile, profileContext, service.serializationContext)
        }
        val arr = JsonRequestWrapper.buildJsonObjectWrapper(profileField.setter, profileNode, root)
        // The response is parsed as a list of profile identifiers using the call's deserialization
        // context.
        service.call("Profiles", "leads", arr, true) { json, context -> parseProfileList(json, context) }
    }

    override suspend fun managers(profile: ProfileIdentifier?): List<ProfileIdentifier> = decorator.decorate {
        // Request body is {"profile": {...}}; the identifier is written only when present
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val profileField = JsonBuilderContext(root, factory, objectMapper).field("profile")
        val profileNode = d_2.l(profileField.factory, profileField.factory)
        val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
        if (profile != null) {
            serializeProfileIdentifier(profile, profileContext, service.serializationContext)
        }
        val arr = JsonRequestWrapper.buildJsonObjectWrapper(profileField.setter, profileNode, root)
        service.call("Profiles", "managers", arr, true) { json, context -> parseProfileList(json, context) }
    }
}
