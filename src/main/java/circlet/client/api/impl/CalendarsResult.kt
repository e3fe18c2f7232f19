/*
 * Sends the PublicHolidays calendars call and parses the reply as a record batch of
 * PublicHolidayCalendar. The request root holds a nested object under "batchInfo", which is filled
 * only when batch info is given.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayCalendar
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun PublicHolidaysProxy.calendars(batchInfo: BatchInfo?) = decorator.decorate {
    val nodeFactory = JsonNodeFactory(false)
    val requestRoot = ObjectNode(nodeFactory)
    // field("batchInfo") gives a child builder for that key. The nested object below reuses its
    // factory and mapper, so it is built with the same setup as the root.
    val calendarsRequestBuilder = JsonBuilderContext(requestRoot, nodeFactory, objectMapper).field("batchInfo")
    val calendarsFactory = calendarsRequestBuilder.factory
    val calendarsRequest = ObjectNode(calendarsFactory)
    val calendarsResultBuilder =
        JsonBuilderContext(calendarsRequest, calendarsFactory, calendarsRequestBuilder.mapper)
    // With no batch info, nothing is serialized. The nested object is still sunk below, so it goes
    // out empty.
    if (batchInfo != null) {
        val serialization = service.serializationRegistry
        serializeBatchInfo(batchInfo, calendarsResultBuilder, serialization)
    }
    // attaches the nested batchInfo object to the request root
    calendarsRequestBuilder.sink(calendarsRequest)
    val functionWrapper = JsonObjectWrapper(requestRoot)

    this.service.callNotNull(
        "PublicHolidays",
        "calendars",
        functionWrapper,
        true
    ) { json, callContext ->
        parseRecordBatch<PublicHolidayCalendar>(json, callContext, "PublicHolidayCalendar")
    }
}
