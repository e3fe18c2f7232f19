/*
 * Runs a full-text search for issue statuses. The query string and any filters are written into a
 * JSON object and sent to the "Issues" "issueStatusesSearch" call. The reply is parsed into full
 * IssueStatus records rather than refs.
 */
package circlet.planning.api.impl

import circlet.client.api.FTSQueryFilter
import circlet.client.api.impl.parseRecordArray
import circlet.client.api.IssueStatus
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesProxyIssueStatusesSearchResult(private val proxy: IssuesProxy, private val query: String, private val filters: List<FTSQueryFilter>?) : suspend () -> Array<IssueStatus> {
    override suspend fun invoke(): Array<IssueStatus> {
        val factory = JsonNodeFactory.instance
        val json = ObjectNode(factory)
        val context = JsonBuilderContext(json, factory, objectMapper)
        context.put("query", query)
        // A null filters list leaves out "queryFilter" entirely, while an empty list sends an
        // empty array.
        if (filters != null) {
            val filtersNode = ArrayNode(context.factory)
            context.node.set<JsonNode>("queryFilter", filtersNode)
            val filtersContext = JsonArrayBuilderContext(filtersNode, context.factory, context.mapper)
            for (filter in filters) {
                val item = filtersContext.addValue()
                val itemNode = ObjectNode(item.factory)
                val itemContext = JsonBuilderContext(itemNode, item.factory, item.mapper)
                // Each filter object first gets its runtime class's simple name as "className",
                // and the registry then writes the filter's fields into the same object;
                // simpleName!! throws for a class with no simple name, such as an anonymous
                // object.
                itemContext.put("className", filter::class.simpleName!!)
                proxy.service.serializationRegistry.serialize(filter, filter::class, itemContext)
                // onValue attaches the filled item node to the array slot that addValue returned.
                item.onValue(itemNode)
            }
        }
        // The reply array is parsed with the "IssueStatus" type name.
        return proxy.service.callNotNull("Issues", "issueStatusesSearch", JsonObjectWrapper(json), true) { element, callContext ->
            parseRecordArray<IssueStatus>(element, callContext, "IssueStatus")
        }
    }
}
