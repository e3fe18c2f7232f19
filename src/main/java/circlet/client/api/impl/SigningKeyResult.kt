/*
 * Builds the getSigningKey request on the Applications service and sends it with callNotNull,
 * turning the reply into a String through SigningKeyElementLambda. The body has a single
 * application field that holds the serialized identifier. Being a suspend function type, the
 * object can be passed to the proxy's decorator before it runs.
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

public class SigningKeyResult(
	public val proxy: ApplicationsProxy,
	public val identifier: ApplicationIdentifier?
) : suspend () -> String {
	private val elementLambda = SigningKeyElementLambda()

	// Sends {"application": {...}} to Applications.getSigningKey
	override suspend fun invoke(): String {
		val factory: JsonNodeFactory = ProfileHelpers.createNodeFactory(Unit, 0)
		val node = ObjectNode(factory)
		// The root builder only opens the application field; the nested builder reuses its factory
		// and mapper.
		val applicationField: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("application")
		val fieldFactory: JsonNodeFactory = applicationField.factory
		val applicationNode: ObjectNode = ProfileHelpers.createObjectNode(fieldFactory, fieldFactory)
		val applicationContext = JsonBuilderContext(applicationNode, fieldFactory, applicationField.mapper)
		// With a null identifier nothing is serialized into applicationNode.
		if (identifier != null) {
			serializeApplicationIdentifier(identifier, applicationContext, proxy.service.serializationRegistry)
		}
		// The filled node is attached through the field's sink and the root wrapped as the body.
		val json: JsonObjectWrapper = JsonRequestWrapper.setFieldAndWrap(applicationField.sink, applicationNode, node)
		return proxy.service.callNotNull( "Applications", "getSigningKey", json, parser = elementLambda)
	}
}
