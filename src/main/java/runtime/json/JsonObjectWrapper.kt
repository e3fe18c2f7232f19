package runtime.json

import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Wraps a Jackson object node at no allocation cost, since a value class is inlined where
 * possible.
 */
@JvmInline
value class JsonObjectWrapper(val node: ObjectNode) : JsonObject {
    companion object {
        /** The object itself, for callers that wrap an object that is built already. */
        operator fun invoke(wrapper: JsonObjectWrapper): JsonObjectWrapper = wrapper

        /** A new object that [body] fills, as [jsonObject]. */
        operator fun invoke(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)
    }
}
