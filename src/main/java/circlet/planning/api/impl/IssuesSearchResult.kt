/*
 * Builds and sends the Issues service's issuesSearch request when invoked, and returns whatever
 * IssuesSearchParser makes of the reply. The IssuesSearchExpression flag is checked against the
 * service before any JSON is built. expression, sorting, descending, grouping and batchInfo go
 * into one JSON object, and each nested value is written through the service's
 * serializationRegistry.
 */
package circlet.planning.api.impl

import circlet.client.api.search.IssueSearchExpression
import circlet.planning.IssueListGrouping
import circlet.planning.Issues
import circlet.planning.IssuesSorting
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesSearchResult(private val proxy: IssuesProxy, private val expression: IssueSearchExpression?, private val descending: Boolean, private val grouping: IssueListGrouping?, private val sorting: IssuesSorting?, private val batchInfo: BatchInfo?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        requireApiFlag(Issues.Flags.IssuesSearchExpression, proxy.service)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val json = JsonBuilderContext(node, factory, objectMapper)

        // The expression object is only sent when an expression is given
        if (expression != null) {
            val expressionField = json.field("expression")
            val expressionNode = ObjectNode(expressionField.factory)
            writeIssueSearchExpression(expression, JsonBuilderContext(expressionNode, expressionField.factory, expressionField.objectMapper), proxy.service.serializationRegistry)
            expressionField.setter(expressionNode)
        }

        // The sorting field is taken up front but filled only when sorting is non-null; no empty
        // object is set for it.
        val sortingField = json.field("sorting")
        if (sorting != null) {
            writeIssuesSorting(sorting, sortingField, proxy.service.serializationRegistry)
        }
        // descending is always in the body, whatever its value, while grouping appears only when
        // it is given.
        json.putBoolean(descending, "descending")
        if (grouping != null) {
            writeIssueListGrouping(grouping, json.field("grouping"), proxy.service.serializationRegistry)
        }

        // Unlike expression, batchInfo is always set, as an empty object when batchInfo is null.
        val batchInfoField = json.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoField.factory)
        val batchInfoJson = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.objectMapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoJson, proxy.service.serializationRegistry)
        }
        batchInfoField.setter(batchInfoNode)

        return proxy.service.callNotNullDefaults("Issues", "issuesSearch", JsonObjectWrapper(node), true, IssuesSearchParser())
    }
}
