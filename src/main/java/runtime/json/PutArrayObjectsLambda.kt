/*
 * A singleton function that builds an empty ObjectNode and its JsonBuilderContext, then throws
 * NullPointerException.
 */
package runtime.json

import com.fasterxml.jackson.databind.node.ObjectNode

private object PutArrayObjectsLambda : (JsonArrayBuilderContext, Any?) -> Unit {
  override fun invoke(context: JsonArrayBuilderContext, item: Any?) {
    val nodeFactory = context.factory
    val node = ObjectNode(nodeFactory)
    JsonBuilderContext(node, nodeFactory, context.mapper)
    throw NullPointerException()
  }
}
