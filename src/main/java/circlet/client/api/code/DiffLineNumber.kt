/*
 * Pairs a diff line number with the side it belongs to, and round-trips it through a JSON object
 * keyed number and type.
 */
package circlet.client.api.code

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

data class DiffLineNumber(val number: Int, val type: Side) {
    enum class Side {
        OLD,
        NEW,
        EMPTY_OLD,
        EMPTY_NEW
    }

    /**
     * Writes the side as its enum name so that fromJson can restore it with valueOf.
     */
    fun toJson(): JsonObjectWrapper {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putInt(number, "number")
        context.putString("type", type.name)
        return JsonObjectWrapper(node)
    }

    companion object {
        /**
         * A missing key fails the non-null assertion, and a type outside the four Side names makes
         * valueOf throw.
         */
        fun fromJson(obj: JsonObject) = DiffLineNumber(
            (getElement("number", obj)!! as JsonValue).asInt(),
            Side.valueOf((getElement("type", obj)!! as JsonValue).asText2())
        )
    }

    override fun toString(): String {
        return "$type:$number"
    }
}
