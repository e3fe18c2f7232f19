/*
 * Client proxy for the product metrics service. Construction registers an API version with the
 * transport. Both interface methods end in report, which serializes a ProductMetricsInput into
 * nested JSON inside the decorator and sends it as the report call. The body has the form events →
 * {clientInfo, sentAt, events: [{attributes: [{key, value}], group, name, timestamp}]}.
 */
package circlet.client.api.impl

import circlet.client.api.ProductMetricsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.product.api.ProductMetricsInput
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * The constructor takes the concrete decorator collection but stores it only as an ApiDecorator.
 */
class ProductMetricsServiceProxy(private val service: ApiService, decorator: ProductMetricsServiceApiDecorators) : ProductMetricsService {

	private val decorator: ApiDecorator = decorator

	init {
		// Registration happens on every construction, before any report can be sent.
		service.transport.registerApiVersion("ProductMetricsService", "3d8787b88aeb657fd0011d7aa2abd9f35e4f1231")
	}

	/**
	 * This method only delegates, so collectMetrics and report send identical requests to report.
	 */
	override suspend fun collectMetrics(input: ProductMetricsInput) = report(input)

	override suspend fun report(input: ProductMetricsInput) {
		decorator.decorate {
			val factory = JsonNodeFactory(false)
			val root = ObjectNode(factory)
			// The outer events field wraps the whole input object. The event list itself is a
			// second events array inside that object.
			val eventsField = JsonBuilderContext(root, factory, objectMapper).field("events")
			val inputNode = ObjectNode(eventsField.factory)
			val inputContext = JsonBuilderContext(inputNode, eventsField.factory, eventsField.mapper)
			input?.also {
				val registry = service.serializationRegistry
				// clientInfo and sentAt are written only when they are non-null. Otherwise their
				// keys are left out.
				it.clientInfo?.let { info ->
					val infoField = inputContext.field("clientInfo")
					val infoNode = ObjectNode(infoField.factory)
					serializeClientInfo(info, JsonBuilderContext(infoNode, infoField.factory, infoField.mapper), registry)
					infoField.sink(infoNode)
				}
				it.sentAt?.let { time -> inputContext.putLong("sentAt", time) }
				val eventsArray = ArrayNode(inputContext.factory)
				// The events array is always attached, even when the list is empty. An empty list
				// gives events: [].
				inputContext.node.replace("events", eventsArray)
				val eventsContext = JsonArrayBuilderContext(eventsArray, inputContext.factory, inputContext.mapper)
				for (event in it.events) {
					val eventField = eventsContext.newElement()
					val eventNode = ObjectNode(eventField.factory)
					val eventContext = JsonBuilderContext(eventNode, eventField.factory, eventField.mapper)
					// Null attributes leave out the attributes key, while an empty list writes an
					// empty array. For example, one event with two attributes produces an
					// attributes array of two key/value objects.
					event.attributes?.let { attributes ->
						val attributesArray = ArrayNode(eventContext.factory)
						eventContext.node.replace("attributes", attributesArray)
						val attributesContext = JsonArrayBuilderContext(attributesArray, eventContext.factory, eventContext.mapper)
						for (attribute in attributes) {
							val attributeField = attributesContext.newElement()
							val attributeNode = ObjectNode(attributeField.factory)
							val attributeContext = JsonBuilderContext(attributeNode, attributeField.factory, attributeField.mapper)
							attributeContext.putString("key", attribute.key)
							attributeContext.putString("value", attribute.value)
							attributeField.setter(attributeNode)
						}
					}
					eventContext.putString("group", event.group)
					eventContext.putString("name", event.name)
					eventContext.putLong("timestamp", event.timestamp)
					// The event node is handed to its array slot only after every field has been
					// filled.
					eventField.setter(eventNode)
				}
			}
			// The filled input object is attached under the outer events field before the root is
			// wrapped and sent.
			eventsField.sink(inputNode)
			@Suppress("LocalVariableName")
			val _json = JsonObjectWrapper(root)
			service.call( "ProductMetricsService", "report", _json, true)
		}
	}
}
