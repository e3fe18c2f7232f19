/*
 * Client-side proxy for the remote "CalendarEvents" API. Each call method builds a JSON argument
 * object from its parameters, wraps it in a JsonObjectWrapper and passes it to
 * apiService.callNotNull with the service and method names and a method-specific result parser.
 * The whole body runs inside apiDecorator.decorate. Registration with the transport happens once,
 * at construction, so it precedes every call made through this instance.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.CalendarEventKind
import circlet.client.api.CalendarEventRef
import circlet.client.api.CalendarEvents
import circlet.platform.api.KDateTime
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CalendarEventsProxy(
	val apiService: ApiService,
	apiDecorator: CalendarEventsApiDecorators)
	: CalendarEvents {
	/**
	 * Keeps the constructor's CalendarEventsApiDecorators under the general ApiDecorator type;
	 * every call method routes its request through decorate on it.
	 */
	val apiDecorator: ApiDecorator = apiDecorator

	/**
	 * Runs during construction, so the API name and hash are registered before any method below
	 * can issue a call.
	 */
	init {
		// Announces this API and its hash to the transport
		apiService.transport.register("CalendarEvents", "3a3114d6e6e2b58419f80986f3ad2f6602c7ebee")
	}

	override suspend fun profileCalendarEvents(
		batchInfo: BatchInfo,
		profileId: String,
		kinds: Array<CalendarEventKind>,
		startingAfter: KDateTime?,
		endingBefore: KDateTime?
	): Batch<CalendarEventRef> {
		return apiDecorator.decorate() {
			val factory = JsonNodeFactory(false)
			val rootNode = factory.objectNode()
			JsonBuilderContext(rootNode, factory, objectMapper).run {
				// Here batchInfo is non-null, so its fields are always written into a nested
				// "batchInfo" object.
				field("batchInfo").run {
					val obj = nodeFactory.objectNode()
					writeBatchInfo(batchInfo, JsonBuilderContext(obj, nodeFactory, mapper), apiService.serializationRegistry)
					sink(obj)
				}
				putString("profileId", profileId)
				// The kinds are sent as an array of enum names in input order. An empty array
				// still produces an empty "kinds" array instead of omitting the field.
				node.replace("kinds", nodeFactory.arrayNode().also { array ->
					JsonArrayBuilderContext(array, nodeFactory, mapper).run {
						kinds.forEach { element().addString(it.name) }
					}
				})
				// A null bound leaves the field out entirely rather than writing a JSON null. The
				// same holds for endingBefore.
				if (startingAfter != null) {
					field("startingAfter").run {
						val obj = nodeFactory.objectNode()
						serializeKDateTime(startingAfter, JsonBuilderContext(obj, nodeFactory, mapper), apiService.serializationRegistry)
						sink(obj)
					}
				}
				if (endingBefore != null) {
					field("endingBefore").run {
						val obj = nodeFactory.objectNode()
						serializeKDateTime(endingBefore, JsonBuilderContext(obj, nodeFactory, mapper), apiService.serializationRegistry)
						sink(obj)
					}
				}
			}
			val args = JsonObjectWrapper(rootNode)
			// The reply is turned into a Batch by parseProfileCalendarEventsResult, which receives
			// the raw result and the call context.
			apiService.callNotNull<Batch<CalendarEventRef>>("CalendarEvents", "profileCalendarEvents", args, true) { it, callContext ->
				parseProfileCalendarEventsResult(it, callContext)
			}
		}
	}
	/**
	 * Not part of the CalendarEvents interface. It takes no batch info and no kinds, and its reply
	 * is parsed as a plain List.
	 */
	suspend fun customProfileEvents(profileId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): List<CalendarEventRef> {
		return apiDecorator.decorate() {
			val factory = JsonNodeFactory(false)
			val rootNode = factory.objectNode()
			JsonBuilderContext(rootNode, factory, objectMapper).run {
				putString("profileId", profileId)
				if (startingAfter != null) {
					field("startingAfter").run {
						val obj = nodeFactory.objectNode()
						serializeKDateTime(startingAfter, JsonBuilderContext(obj, nodeFactory, mapper), apiService.serializationRegistry)
						sink(obj)
					}
				}
				if (endingBefore != null) {
					field("endingBefore").run {
						val obj = nodeFactory.objectNode()
						serializeKDateTime(endingBefore, JsonBuilderContext(obj, nodeFactory, mapper), apiService.serializationRegistry)
						sink(obj)
					}
				}
			}
			val args = JsonObjectWrapper(rootNode)
			apiService.callNotNull<List<CalendarEventRef>>("CalendarEvents", "customProfileEvents", args, true) { it, callContext ->
				parseCustomProfileEventsResult(it, callContext)
			}
		}
	}
	suspend fun locationCalendarEvents(batchInfo: BatchInfo?, locationId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<CalendarEventRef> {
		return apiDecorator.decorate() {
			val factory = JsonNodeFactory(false)
			val rootNode = factory.objectNode()
			JsonBuilderContext(rootNode, factory, objectMapper).run {
				// Unlike the date bounds, "batchInfo" is always present. When batchInfo is null,
				// an empty object is written in its place.
				field("batchInfo").run {
					val obj = nodeFactory.objectNode()
					if (batchInfo != null) {
						writeBatchInfo(batchInfo, JsonBuilderContext(obj, nodeFactory, mapper), apiService.serializationRegistry)
					}
					sink(obj)
				}
				putString("locationId", locationId)
				if (startingAfter != null) {
					field("startingAfter").run {
						val obj = nodeFactory.objectNode()
						serializeKDateTime(startingAfter, JsonBuilderContext(obj, nodeFactory, mapper), apiService.serializationRegistry)
						sink(obj)
					}
				}
				if (endingBefore != null) {
					field("endingBefore").run {
						val obj = nodeFactory.objectNode()
						serializeKDateTime(endingBefore, JsonBuilderContext(obj, nodeFactory, mapper), apiService.serializationRegistry)
						sink(obj)
					}
				}
			}
			val args = JsonObjectWrapper(rootNode)
			// Mirrors profileCalendarEvents but calls "locationCalendarEvents" and parses the
			// reply with parseLocationCalendarEventsResult.
			apiService.callNotNull<Batch<CalendarEventRef>>("CalendarEvents", "locationCalendarEvents", args, true) { it, callContext ->
				parseLocationCalendarEventsResult(it, callContext)
			}
		}
	}
}
