/*
 * A singleton function that throws NullPointerException for every JsonNode.
 */
package runtime.json

import com.fasterxml.jackson.databind.JsonNode

private object ValueNodeLambda : (JsonNode) -> Any {
  override fun invoke(node: JsonNode): Any {
    throw NullPointerException()
  }
}
