/*
 * Assembles the JSON body for the Boards updateSprint call and sends it through the proxy's
 * service. The sprint and description are always written as nested objects, which stay empty when
 * their values are null, while name, from, to and launch appear only when set. Dates are sent as
 * ISO strings from toIsoString.
 */
package circlet.planning.api.impl

import circlet.planning.SprintIdentifier
import circlet.planning.SprintLaunch
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoString
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class BoardsProxyUpdateSprintResult(
    private val proxy: BoardsProxy,
    private val name: String?,
    private val from: KotlinXDate?,
    private val to: KotlinXDate?,
    private val launch: SprintLaunch?,
    private val sprintIdentifier: SprintIdentifier?,
    private val description: KOption<String>?
) {
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val body = ObjectNode(factory)
        val builder = JsonBuilderContext(body, factory, objectMapper)

        val sprintField = builder.field("sprint")
        val sprintNode = ObjectNode(sprintField.factory)
        val sprintBuilder = JsonBuilderContext(sprintNode, sprintField.factory, sprintField.mapper)
        if (sprintIdentifier != null) {
            serializeSprintIdentifier(sprintIdentifier, sprintBuilder, proxy.service.serializationRegistry)
        }
        // The object is handed to the field even when sprintIdentifier is null, so "sprint" is
        // always present.
        sprintField.callback(sprintNode)

        if (name != null) builder.addString("name", name)

        val descriptionField = builder.field("description")
        val descriptionNode = ObjectNode(descriptionField.factory)
        val descriptionBuilder = JsonBuilderContext(descriptionNode, descriptionField.factory, descriptionField.mapper)
        if (description != null) {
            // serializeStringOption writes the KOption wrapper into descriptionNode; when
            // description itself is null, the key still holds an empty object.
            serializeStringOption(description, descriptionBuilder, proxy.service.serializationRegistry)
        }
        descriptionField.callback(descriptionNode)

        if (from != null) builder.putString("from", from.toIsoString())
        if (to != null) builder.putString("to", to.toIsoString())
        // Unlike sprint and description, launch gets its field only when present, so a null launch
        // leaves the key out entirely.
        if (launch != null) {
            val launchField = builder.field("launch")
            val launchNode = ObjectNode(launchField.factory)
            serializeSprintLaunch(launch, JsonBuilderContext(launchNode, launchField.factory, launchField.mapper), proxy.service.serializationRegistry)
            launchField.callback(launchNode)
        }

        // No response is read; the call finishes once the service returns.
        proxy.service.callDefaults("Boards", "updateSprint", JsonObjectWrapper(body), true)
    }
}
