/*
 * Turns the connectExternalIssueTrackerProjects response, a JSON array, into a list of
 * CreateExternalIssueProjectResult by reading each element as text and converting it with valueOf.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.CreateExternalIssueProjectResult
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonArrayWrapper
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asText2

class ConnectExternalIssueTrackerProjectsResponseParser : suspend (JsonElement, CallContext) -> List<CreateExternalIssueProjectResult> {
    override suspend operator fun invoke(res: JsonElement, ctx: CallContext): List<CreateExternalIssueProjectResult> {
        // A response that is not a JsonArrayWrapper fails the cast with ClassCastException. An
        // empty array gives an empty list, and the output keeps the array's order.
        val arrayNode = (res as JsonArray as JsonArrayWrapper).node
        return 0.until(arrayNode.size()).map { (JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]") as JsonValue).asText2().let { CreateExternalIssueProjectResult.valueOf(it) } }
    }
}
