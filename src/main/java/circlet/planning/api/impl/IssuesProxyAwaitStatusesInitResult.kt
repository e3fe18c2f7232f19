/*
 * Performs awaitStatusesInit with an empty JSON body. callDefaults gets no parser here, so the
 * call completes without producing a value.
 */
package circlet.planning.api.impl

import runtime.json.JsonObjectWrapper

class IssuesProxyAwaitStatusesInitResult(
  private val proxy: IssuesProxy
) : suspend () -> Unit {
  override suspend fun invoke() {
    val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory.withExactBigDecimals(false)
    val sinkbuilder = com.fasterxml.jackson.databind.node.ObjectNode(factory)
    val jsonContext = runtime.json.JsonBuilderContext(sinkbuilder, factory, runtime.json.objectMapper)
    val inputSink = JsonObjectWrapper(sinkbuilder)

    proxy.service.callDefaults("Issues", "awaitStatusesInit", inputSink, true)
  }
}
