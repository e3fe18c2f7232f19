/*
 * Sends a parameterless listPrivateProjects call to the Projects service with an empty JSON object
 * as its body, and parses the reply into private project records with ListPrivateProjectsParseFn.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ListPrivateProjectsRequest(private val proxy: ProjectsProxy) {
	internal suspend operator fun invoke(): Any? {
		val factory = ProfileHelpers.nodeFactory(Unit, 0)
		val node = ObjectNode(factory)
		// The request carries no parameters, so the builder stays empty
		JsonBuilderContext(node, factory, objectMapper)
		val wrapper = JsonObjectWrapper(node)
		return proxy.apiService.call("Projects", "listPrivateProjects", wrapper, true, null, ListPrivateProjectsParseFn()::invoke)
	}
}
