package runtime.json

import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Inline wrapper around a Jackson array node, exposed as a JSON array.
 */
@JvmInline
value class JsonArrayWrapper(val node: ArrayNode) : JsonArray
