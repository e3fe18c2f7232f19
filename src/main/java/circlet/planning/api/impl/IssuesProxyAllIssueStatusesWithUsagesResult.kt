/*
 * Performs allIssueStatusesWithUsages with an empty JSON object as input. The reply must be
 * non-null, and IssuesProxyAllIssueStatusesWithUsagesResultParser parses it.
 */
package circlet.planning.api.impl

import runtime.json.JsonObjectWrapper

class IssuesProxyAllIssueStatusesWithUsagesResult(
  private val proxy: IssuesProxy
) : suspend () -> Any? {
  override suspend fun invoke(): Any? {
    val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory.withExactBigDecimals(false)
    val sinkbuilder = com.fasterxml.jackson.databind.node.ObjectNode(factory)
    val jsonContext = runtime.json.JsonBuilderContext(sinkbuilder, factory, runtime.json.objectMapper)
    // No fields are put into the root node, so the request body sent is {}.
    val inputSink = JsonObjectWrapper(sinkbuilder)

    return proxy.service.callNotNullDefaults<Any>("Issues", "allIssueStatusesWithUsages", inputSink, true, IssuesProxyAllIssueStatusesWithUsagesResultParser())
  }
}
