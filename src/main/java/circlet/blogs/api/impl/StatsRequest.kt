/*
 * Builds the request body for the Blogs service's stats call from optional date bounds and author,
 * team and location ids, then parses the reply with parseStatsResult. Each filter is written only
 * when it is non-null, so a call with every filter null sends an empty object.
 */
package circlet.blogs.api.impl

import circlet.platform.api.KDateTime
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class StatsRequest(
    private val owner: BlogsProxy,
    private val dateFrom: KDateTime?,
    private val dateTo: KDateTime?,
    private val authorId: String?,
    private val teamId: String?,
    private val locationId: String?
) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(
                    node, factory, objectMapper)
            ) {
            // The date is serialized by appendTime into a detached node on the placeholder's
            // factory and mapper, then sunk under dateFrom; dateTo repeats the same steps.
            dateFrom?.let {
                val dateFromValue = addObject("dateFrom")
                val dateFromNode = ObjectNode(dateFromValue.nodeFactory)
                appendTime(it, JsonBuilderContext(dateFromNode, dateFromValue.nodeFactory, dateFromValue.mapper), owner.service.serializers)
                dateFromValue.sink(dateFromNode)
            }
            dateTo?.let {
                val dateToValue = addObject("dateTo")
                val dateToNode = ObjectNode(dateToValue.nodeFactory)
                appendTime(it, JsonBuilderContext(dateToNode, dateToValue.nodeFactory, dateToValue.mapper), owner.service.serializers)
                dateToValue.sink(dateToNode)
            }
            // The ids go out as plain strings, in the order of these calls.
            authorId?.let { addString("authorId", it) }
            teamId?.let { addString("teamId", it) }
            locationId?.let { addString("locationId", it) }
        }
        return owner.service.callNotNullDefaults(
                "Blogs",
                "stats",
                JsonObjectWrapper(node),
                true
            ) { element, context ->
            element.parseStatsResult(
                context
            )
        }
    }

}
