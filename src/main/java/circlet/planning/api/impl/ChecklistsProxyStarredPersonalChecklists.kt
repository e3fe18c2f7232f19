/*
 * Fetches the starred personal checklists for an optional profile. A request body with a nested
 * "profile" object is built, wrapped, and sent to the "Checklists" service through the decorator.
 * The reply is then parsed into an array of Checklist references.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.impl.parseRefList
import circlet.planning.Checklist
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

suspend fun ChecklistsProxy.starredPersonalChecklists(profile: ProfileIdentifier?): Array<out Ref<*>> {
    return decorator.decorate {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // nested "profile" object, filled only when a profile is given
        val profileContext = JsonBuilderContext(node, factory, objectMapper).field("profile")
        val profileFactory = profileContext.factory
        val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
        val profileObject = JsonBuilderContext(profileNode, profileFactory, profileContext.objectMapper)
        // With a null profile, the nested object stays empty but is still handed to the wrapper
        // below.
        if (profile != null) {
            serializeProfileIdentifier(profile, profileObject, service.serializationRegistry)
        }
        // No onValue call is made here. The profile field's setter, the nested node and the outer
        // node all go to the wrapper together.
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(profileContext.setter, profileNode, node)
        service.callNotNullDefaults("Checklists", "starredPersonalChecklists", wrapper, true) { element, context ->
            parseRefList<Checklist>(element, context, "Checklist").toTypedArray()
        }
    }
}
