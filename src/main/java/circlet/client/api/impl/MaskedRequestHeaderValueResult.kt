/*
 * Builds the getMaskedRequestHeaderValue request on the Applications service and sends it with
 * callNotNull, parsing the reply into a list through MaskedRequestHeaderValueElementLambda. The
 * body gets three fields in order: application, holding the serialized identifier, then
 * deliveryRecordId and headerName as strings. As a suspend function type, the object can be handed
 * to the proxy's decorator before it runs.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

public class MaskedRequestHeaderValueResult(
	public val proxy: ApplicationsProxy,
	public val deliveryRecordId: String?,
	public val headerName: String?,
	public val identifier: ApplicationIdentifier?
) : suspend () -> List<*> {
	private val elementLambda = MaskedRequestHeaderValueElementLambda()

	// Sends {"application": {...}, "deliveryRecordId": ..., "headerName": ...} to Applications.getMaskedRequestHeaderValue
	override suspend fun invoke(): List<*> {
		val factory: JsonNodeFactory = ProfileHelpers.createNodeFactory(Unit, 0)
		val node = ObjectNode(factory)
		// Kept in a variable, unlike in the single-field requests, because the two string fields
		// are added to the root after application.
		val context = JsonBuilderContext(node, factory, objectMapper)
		val applicationField: JsonValueBuilderContext = context.field("application")
		val fieldFactory: JsonNodeFactory = applicationField.factory
		val applicationNode: ObjectNode = ProfileHelpers.createObjectNode(fieldFactory, fieldFactory)
		val applicationContext = JsonBuilderContext(applicationNode, fieldFactory, applicationField.mapper)
		// With a null identifier nothing is serialized into applicationNode.
		if (identifier != null) {
			serializeApplicationIdentifier(identifier, applicationContext, proxy.service.serializationRegistry)
		}
		applicationField.sink(applicationNode)
		context.addStringField("deliveryRecordId", deliveryRecordId)
		val json: JsonObjectWrapper = ProfileHelpers.addStringFieldAndWrap(context, "headerName", headerName, node)
		return proxy.service.callNotNull( "Applications", "getMaskedRequestHeaderValue", json, true, null, elementLambda)
	}
}
