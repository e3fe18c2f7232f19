/*
 * Requests the navBarProject call from the Settings service and parses the reply into a list of
 * project settings through NavBarProjectElement. invoke builds a root JSON object and opens its
 * "profile" field. It fills a separate nested object through its own builder context, then wraps
 * the field sink, the nested object and the root together for the call.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

public class NavBarProjectResult(private val proxy: SettingsProxy, private val identifier: ProfileIdentifier?) {
    public suspend operator fun invoke(): List<ProjectSettings>? {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val builder = ObjectNode(factory)
        val rootBuilder = JsonBuilderContext(builder, factory, objectMapper)
        val profileBuilder = rootBuilder.field("profile")
        // nested object that holds the profile fields
        val profileObject = CommonHelpers.newObjectNode(profileBuilder.factory, profileBuilder.factory)
        val profileJsonBuilder = JsonBuilderContext(profileObject, profileBuilder.factory, profileBuilder.mapper)
        // A null identifier serializes nothing, so the nested profile object is sent with no
        // fields.
        if (identifier != null) {serializeProfileIdentifier(identifier, profileJsonBuilder, proxy.service.serializationRegistry)}
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(profileBuilder.sink, profileObject, builder)
        return proxy.service.callNotNull("Settings", "navBarProject", wrapper, true, null, NavBarProjectElement())
    }
}
