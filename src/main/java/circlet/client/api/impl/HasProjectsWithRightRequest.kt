/*
 * Sends a hasProjectsWithRight call to the Projects service with a JSON body holding the right and
 * an optional term, and parses the reply with HasProjectsWithRightParseFn.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class HasProjectsWithRightRequest(private val proxy: ProjectsProxy, private val right: String, private val term: String?) {
	internal suspend operator fun invoke(): Any? {
		val factory = ProfileHelpers.nodeFactory(Unit, 0)
		val node = ObjectNode(factory)
		val context = JsonBuilderContext(node, factory, objectMapper)
		context.putValue("right", right)
		// A null term leaves the key out of the body rather than writing a JSON null.
		if (term != null) {
			context.putValue("term", term)
		}
		val wrapper = JsonObjectWrapper(node)
		return proxy.apiService.call("Projects", "hasProjectsWithRight", wrapper, true, null, HasProjectsWithRightParseFn()::invoke)
	}
}
