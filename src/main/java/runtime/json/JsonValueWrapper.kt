/*
 * Inline wrapper that exposes a Jackson value node as a JsonValue.
 */
package runtime.json

import com.fasterxml.jackson.databind.node.ValueNode

@JvmInline
value class JsonValueWrapper(val node: ValueNode) : JsonValue
