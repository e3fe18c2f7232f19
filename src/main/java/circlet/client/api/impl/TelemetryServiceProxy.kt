/*
 * Serializes a batch of telemetry events into a Jackson JSON tree and sends it as the "report"
 * call of the "TelemetryService" API. The proxy registers that service name with the transport at
 * construction, and both interface methods lead to report. report builds the tree top-down by
 * nesting builder contexts: an "events" object holding "clientInfo" and an "events" array, and
 * each event can have "dataPoints" and "props" arrays.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TelemetryService
import circlet.platform.api.ClientInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.api.TelemetryDataPointInput
import circlet.platform.metrics.api.TelemetryEventInput
import circlet.platform.metrics.api.TelemetryEventsInput
import circlet.platform.metrics.api.TelemetryPropInput
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

/**
 * Implements TelemetryService by turning each call into a JSON request on the given ApiService;
 * createTelemetryService creates the instances.
 */
internal class TelemetryServiceProxy(
    __service: ApiService,
    __decorator: TelemetryServiceApiDecorators
) : TelemetryService {
    @JvmField
    val service: ApiService = __service

    @JvmField
    val decorators: ApiDecorator = __decorator

    /**
     * Runs once per instance, so the transport knows the service before report issues any call.
     */
    init {
        // Registers the service name together with its API hash
        __service.transport.register("TelemetryService", "829501214b7a2d8ce9a536bd33cb7c043f62e80a")
    }

    /**
     * Delegates to report, so both methods send an identical request.
     */
    override suspend fun sendEvents(input: TelemetryEventsInput) = report(input)

    override suspend fun report(input: TelemetryEventsInput) {
        // Both building the JSON and calling service.call run inside the decorators.decorate
        // block.
        decorators.decorate {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            // eventsNode is not sunk here; its field's sink is handed to buildJsonObjectWrapper at
            // the end, together with eventsNode and root.
            val eventsField: JsonValueBuilderContext = JsonBuilderContext(root, factory, objectMapper).field("events")
            val eventsFactory = eventsField.factory
            val eventsNode = CommonHelpers.newObjectNode(eventsFactory, eventsFactory)
            val eventsContext = JsonBuilderContext(eventsNode, eventsFactory, eventsField.mapper)
            if (input != null) {
                val registry: ExtendableSerializationRegistry = service.serializationRegistry
                val clientInfoField = eventsContext.field("clientInfo")
                val clientInfoFactory = clientInfoField.factory
                val clientInfoNode = CommonHelpers.newObjectNode(clientInfoFactory, clientInfoFactory)
                val clientInfoContext = JsonBuilderContext(clientInfoNode, clientInfoFactory, clientInfoField.mapper)
                val clientInfo: ClientInfo? = input.clientInfo
                // With a null clientInfo nothing is written into clientInfoNode, but that node is
                // still handed to the sink below.
                if (clientInfo != null) {
                    serializeClientInfo(clientInfo, clientInfoContext, registry)
                }
                clientInfoField.sink(clientInfoNode)
                val listFactory = eventsContext.factory
                val listNode: ArrayNode = CommonHelpers.newArrayNode(listFactory, listFactory)
                // The array is placed in the events object before any element exists, so elements
                // added through listContext need no later sink on the list, and an empty events
                // list leaves an empty array.
                eventsContext.node.replace("events", listNode)
                val listContext = JsonArrayBuilderContext(listNode, listFactory, eventsContext.mapper)
                // Jackson object nodes keep insertion order, so each event's keys come out as
                // dataPoints, metricId, props, timestamp, and optional ones are skipped when null.
                for (event: TelemetryEventInput in input.events) {
                    val eventField = listContext.newElement()
                    val eventFactory = eventField.factory
                    val eventNode = CommonHelpers.newObjectNode(eventFactory, eventFactory)
                    val eventContext = JsonBuilderContext(eventNode, eventFactory, eventField.mapper)
                    val dataPoints = event.dataPoints
                    val eventMapper = eventContext.mapper
                    val eventObject = eventContext.node
                    val eventNodeFactory = eventContext.factory
                    // Null dataPoints leaves the key out, while a non-null list, even an empty
                    // one, goes through newArrayNodeIn under "dataPoints".
                    if (dataPoints != null) {
                        val dataPointsNode = CommonHelpers.newArrayNodeIn(eventNodeFactory, eventNodeFactory, eventObject, "dataPoints")
                        val dataPointsContext = JsonArrayBuilderContext(dataPointsNode, eventNodeFactory, eventMapper)
                        for (dataPoint: TelemetryDataPointInput in dataPoints) {
                            val pointField = dataPointsContext.newElement()
                            val pointFactory = pointField.factory
                            val pointNode = CommonHelpers.newObjectNode(pointFactory, pointFactory)
                            val pointContext = JsonBuilderContext(pointNode, pointFactory, pointField.mapper)
                            pointContext.putString("key", dataPoint.key)
                            // Each data point is an object with "key" and then "value", and the
                            // value is written as a long.
                            pointContext.putLong("value", dataPoint.value)
                            pointField.sink(pointNode)
                        }
                    }
                    eventContext.putString("metricId", event.metricId)
                    val props = event.props
                    if (props != null) {
                        // Null props follows the same rule as dataPoints: no "props" key is
                        // written.
                        val propsNode = CommonHelpers.newArrayNodeIn(eventNodeFactory, eventNodeFactory, eventObject, "props")
                        val propsContext = JsonArrayBuilderContext(propsNode, eventNodeFactory, eventMapper)
                        for (prop: TelemetryPropInput in props) {
                            val propField = propsContext.newElement()
                            val propFactory = propField.factory
                            val propNode = CommonHelpers.newObjectNode(propFactory, propFactory)
                            val propContext = JsonBuilderContext(propNode, propFactory, propField.mapper)
                            // The type tag is the runtime simple class name, e.g. "IntInput". The
                            // !! throws when there is none, as for an anonymous subclass.
                            propContext.putString("className", prop::class.simpleName!!)
                            // Each branch writes "value" with a call that fits its type and then
                            // "key". An IntInput with key "count" and value 3 becomes
                            // {"className":"IntInput","value":3,"key":"count"}. A prop of any
                            // other type keeps only className.
                            when (prop) {
                                is TelemetryPropInput.BooleanInput -> {
                                    propContext.putValue("value", prop.value)
                                    propContext.putString("key", prop.key)
                                }
                                is TelemetryPropInput.DoubleInput -> {
                                    propContext.putValue("value", prop.value)
                                    propContext.putString("key", prop.key)
                                }
                                is TelemetryPropInput.FloatInput -> {
                                    propContext.putValue("value", prop.value)
                                    propContext.putString("key", prop.key)
                                }
                                is TelemetryPropInput.IntInput -> {
                                    propContext.putInt("value", prop.value)
                                    propContext.putString("key", prop.key)
                                }
                                is TelemetryPropInput.LongInput -> {
                                    propContext.putLong("value", prop.value)
                                    propContext.putString("key", prop.key)
                                }
                                is TelemetryPropInput.StringInput -> {
                                    propContext.putString("value", prop.value)
                                    propContext.putString("key", prop.key)
                                }
                            }
                            propField.sink(propNode)
                        }
                    }
                    // The event's time is sent under the name "timestamp".
                    eventContext.putLong("timestamp", event.time)
                    eventField.sink(eventNode)
                }
            }
            // Builds the request wrapper from the still-unsunk events sink, its node and the root,
            // and passes it to service.call.
            val wrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(eventsField.sink, eventsNode, root)
            service.call(
                "TelemetryService",
                "report",
                wrapper,
                true
            )
        }
    }
}
