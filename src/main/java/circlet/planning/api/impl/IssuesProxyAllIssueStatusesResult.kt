/*
 * Performs the allIssueStatuses call with an empty JSON object as input.
 */
package circlet.planning.api.impl

import runtime.json.JsonObjectWrapper

class IssuesProxyAllIssueStatusesResult(
  private val proxy: IssuesProxy
) : suspend () -> Any? {
  override suspend fun invoke(): Any? {
    val sinkbuilder = com.fasterxml.jackson.databind.node.ObjectNode(com.fasterxml.jackson.databind.node.JsonNodeFactory.withExactBigDecimals(false))
    val jsonContext = runtime.json.JsonBuilderContext(sinkbuilder, com.fasterxml.jackson.databind.node.JsonNodeFactory.withExactBigDecimals(false), runtime.json.objectMapper)
    val inputSink = JsonObjectWrapper(sinkbuilder)

    // callNotNullDefaults needs a non-null reply, which IssuesProxyAllIssueStatusesResultParser
    // turns into the value that allIssueStatuses then casts.
    return proxy.service.callNotNullDefaults<Any>("Issues", "allIssueStatuses", inputSink, true, IssuesProxyAllIssueStatusesResultParser())
  }
}
