/*
 * Builds and sends the Issues service's issuesSearchLazyRefs request when invoked. It first checks
 * the IssuesSearchLazyRefs API flag against the service. It then fills one JSON object with
 * batchInfo, sorting, descending, grouping and expression. IssuesSearchLazyRefsParser reads the
 * reply, and each nested value is written through the service's serializationRegistry.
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

internal class IssuesSearchLazyRefsResult(
    private val proxy: IssuesProxy,
    private val descending: Boolean,
    private val grouping: IssueListGrouping?,
    private val batchInfo: BatchInfo?,
    private val sorting: IssuesSorting?,
    private val expression: IssueSearchExpression?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The flag check comes before any JSON is built and before any call is made.
        requireApiFlag(Issues.Flags.IssuesSearchLazyRefs, proxy.service)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val json = JsonBuilderContext(node, factory, objectMapper)

        val batchInfoField = json.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoField.factory)
        val batchInfoJson = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.objectMapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoJson, proxy.service.serializationRegistry)
        }
        batchInfoField.setter(batchInfoNode)

        // Unlike batchInfo and expression, sorting is passed to its writer as the field itself,
        // and only when it is non-null; no empty object is set for it here.
        val sortingField = json.field("sorting")
        if (sorting != null) {
            writeIssuesSorting(sorting, sortingField, proxy.service.serializationRegistry)
        }
        json.putBoolean(descending, "descending")
        // grouping is written only when it is given, while descending is always written.
        if (grouping != null) {
            writeIssueListGrouping(grouping, json.field("grouping"), proxy.service.serializationRegistry)
        }

        // Unlike IssuesSearchResult, this class always sets the expression object, leaving it
        // empty when expression is null.
        val expressionField = json.field("expression")
        val expressionNode = ObjectNode(expressionField.factory)
        val expressionJson = JsonBuilderContext(expressionNode, expressionField.factory, expressionField.objectMapper)
        if (expression != null) {
            writeIssueSearchExpression(expression, expressionJson, proxy.service.serializationRegistry)
        }
        expressionField.setter(expressionNode)

        return proxy.service.callNotNullDefaults("Issues", "issuesSearchLazyRefs", JsonObjectWrapper(node), true, IssuesSearchLazyRefsParser())
    }
}
