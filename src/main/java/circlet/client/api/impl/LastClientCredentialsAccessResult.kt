/*
 * Builds the getLastClientCredentialsAccess request on the Applications service and sends it with
 * callWithParserDefaults, handing the reply to LastClientCredentialsAccessElementLambda. Unlike
 * the other request classes here, it declares no function type and runs through its invoke
 * operator.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

public class LastClientCredentialsAccessResult(
	public val proxy: ApplicationsProxy,
	public val identifier: ApplicationIdentifier?
) {
	private val elementLambda = LastClientCredentialsAccessElementLambda()

	// Sends {"application": {...}} to Applications.getLastClientCredentialsAccess
	public suspend operator fun invoke() = run {
		val factory: JsonNodeFactory = ProfileHelpers.createNodeFactory(Unit, 0)
		val node = ObjectNode(factory)
		// The root builder only opens the application field; the nested builder reuses that
		// field's factory and mapper.
		val applicationField: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("application")
		val fieldFactory: JsonNodeFactory = applicationField.factory
		val applicationNode: ObjectNode = ProfileHelpers.createObjectNode(fieldFactory, fieldFactory)
		val applicationContext = JsonBuilderContext(applicationNode, fieldFactory, applicationField.mapper)
		// With a null identifier nothing is serialized into applicationNode.
		if (identifier != null) {
			serializeApplicationIdentifier(identifier, applicationContext, proxy.service.serializationRegistry)
		}
		// The filled applicationNode is attached through the field's sink and the root is wrapped
		// as the body.
		val json: JsonObjectWrapper = JsonRequestWrapper.setFieldAndWrap(applicationField.sink, applicationNode, node)
		ApiService.callWithParserDefaults(proxy.service, "Applications", "getLastClientCredentialsAccess", json) { element, context ->
			elementLambda(element, context)
		}
	}
}
