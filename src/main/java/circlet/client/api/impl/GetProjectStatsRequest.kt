/*
 * Builds the getProjectStats request body, a JSON object whose "projects" array holds one
 * serialized object per identifier. It then sends that body to the Projects service through the
 * proxy's apiService and hands the reply to GetProjectStatsParseFn.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetProjectStatsRequest(private val proxy: ProjectsProxy, private val identifiers: List<ProjectIdentifier>) {
	internal suspend operator fun invoke(): Any? {
		val factory = ProfileHelpers.nodeFactory(Unit, 0)
		val node = ObjectNode(factory)
		val context = JsonBuilderContext(node, factory, objectMapper)
		val arrayFactory = context.factory
		val projectsNode = ProfileHelpers.arrayNode(arrayFactory, arrayFactory)
		// The array is attached to the root before it is filled. Jackson stores the node by
		// reference, so items added later still appear in the body, and an empty identifiers list
		// sends an empty array.
		context.node.set<JsonNode>("projects", projectsNode)
		val arrayContext = JsonArrayBuilderContext(projectsNode, arrayFactory, context.mapper)
		// Each identifier is written as an object item of the "projects" array
		for (identifier in identifiers) {
			val itemContext = arrayContext.newElement()
			val itemFactory = itemContext.factory
			val itemNode = ProfileHelpers.objectNode(itemFactory, itemFactory)
			// Each identifier's fields are written into a fresh object node using the service's
			// serialization registry.
			serializeProjectIdentifier(identifier, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), proxy.apiService.serializationRegistry)
			itemContext.setter(itemNode)
		}
		val wrapper = JsonObjectWrapper(node)
		return proxy.apiService.call("Projects", "getProjectStats", wrapper, true, null, GetProjectStatsParseFn()::invoke)
	}
}
