/*
 * Builds a JSON object with "profile" and "project" fields and sends it as the Settings
 * addNavBarProject call. Each field gets its own nested object node. The matching identifier
 * serializer fills that node when its argument is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun SettingsProxy.addNavBarProjectResult(profile: ProfileIdentifier?, project: ProjectIdentifier?) {
    val node = ObjectNode(JsonNodeFactory.instance)
    JsonBuilderContext(node, JsonNodeFactory.instance, objectMapper).also {
        it.field("profile").run {
            val profileNode = ObjectNode(this.factory)
            JsonBuilderContext(profileNode, this.factory, this.mapper).also {
                // A null profile skips serialization, so the field still carries an empty object
                // rather than JSON null.
                profile?.run {
                    serializeProfileIdentifier(this, it, service.serializationRegistry)
                }
            }
            // The nested node is sunk only after serialization has finished writing into it.
            this.sink(profileNode)
        }
        it.field("project").run {
            val projectNode = ObjectNode(this.factory)
            JsonBuilderContext(projectNode, this.factory, this.mapper).also {
                project?.run {
                    serializeProjectIdentifier(this, it, service.serializationRegistry)
                }
            }
            this.sink(projectNode)
        }
    }
    // The call's return value is not used.
    service.call("Settings", "addNavBarProject", JsonObjectWrapper(node), true)
}
