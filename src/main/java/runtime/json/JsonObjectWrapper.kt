package runtime.json

import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Wraps a Jackson object node at no allocation cost, since a value class is inlined where
 * possible.
 */
@JvmInline
value class JsonObjectWrapper(val node: ObjectNode) : JsonObject
