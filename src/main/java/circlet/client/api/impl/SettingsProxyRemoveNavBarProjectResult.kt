/*
 * Builds the JSON body for the Settings service's removeNavBarProject call and sends it through
 * the proxy's service. The body is one object holding a nested object under "profile" and another
 * under "project". Each nested object is filled by its own serializer using the service's
 * serialization registry. Nothing is returned to the caller.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

/**
 * Holds the proxy whose service sends the request, plus the two identifiers, either of which may
 * be null.
 */
private class SettingsProxyRemoveNavBarProjectResult(
    private val `$this`: SettingsProxy,
    private val profileIdentifier: ProfileIdentifier?,
    private val projectIdentifier: ProjectIdentifier?
) {
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$data`: JsonBuilderContext = JsonBuilderContext(node, factory, objectMapper)
        // The nested object is created and sunk into the "profile" field even when the identifier
        // is null, so a null profile is sent as an empty object rather than being left out; the
        // "project" field below follows the same pattern.
        var profileIdentifier_0: JsonValueBuilderContext = `$data`.field("profile")
        val profileNode = ObjectNode(profileIdentifier_0.factory)
        val profileContext = JsonBuilderContext(profileNode, profileIdentifier_0.factory, profileIdentifier_0.mapper)
        val profileIdentifierValue: ProfileIdentifier? = profileIdentifier
        if (profileIdentifierValue != null) {
            serializeProfileIdentifier(profileIdentifierValue, profileContext, `$this`.service.serializationRegistry)
        }
        profileIdentifier_0.sink(profileNode)
        var projectIdentifier_0: JsonValueBuilderContext = `$data`.field("project")
        val projectNode = ObjectNode(projectIdentifier_0.factory)
        val projectContext = JsonBuilderContext(projectNode, projectIdentifier_0.factory, projectIdentifier_0.mapper)
        val projectIdentifierValue: ProjectIdentifier? = projectIdentifier
        if (projectIdentifierValue != null) {
            serializeProjectIdentifier(projectIdentifierValue, projectContext, `$this`.service.serializationRegistry)
        }
        projectIdentifier_0.sink(projectNode)
        // This call runs only after both nested objects have been sunk into node, so the request
        // always carries both fields.
        `$this`.service.call("Settings", "removeNavBarProject", JsonObjectWrapper(node), true)
    }
}
