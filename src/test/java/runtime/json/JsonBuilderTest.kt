/*
 * Checks that the builder context writes members into a Jackson ObjectNode in the order they are
 * put, including explicit nulls, nested objects and arrays. It also checks that the wrapper from
 * parseObject reads typed values back.
 */
package runtime.json

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonBuilderTest {

    @Test
    fun buildersWriteFieldsValuesAndArraysInCallOrder() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("name", "board")
        // putBoolean, putInt and putNullable take the value before the key, unlike putString, as
        // the expected JSON shows.
        context.putBoolean(true, "archived")
        context.putInt(3, "count")
        context.putNullable(null, "owner")
        context.field("child").addObjectChild(ObjectNode(factory).put("id", "x"))
        context.putArray("tags") {
            addString("a")
            addObject { putLong("n", 7L) }
        }
        // Members appear in call order, so serialize keeps insertion order, and an explicit null
        // is kept as a null member.
        assertEquals(
            """{"name":"board","archived":true,"count":3,"owner":null,"child":{"id":"x"},"tags":["a",{"n":7}]}""",
            JsonObjectWrapper(node).serialize()
        )
    }

    @Test
    fun parsedValuesReadBackThroughTheWrappers() {
        val json = parseObject("""{"flag":true,"n":5,"items":[1,2],"none":null}""")
        assertEquals(true, json.getBooleanOrNull("flag"))
        assertEquals(5, json.getIntOrNull("n"))
        assertEquals(null, json.getStringOrNull("none"))
        // Array elements come back as JsonValue and are read one by one with asInt.
        assertEquals(listOf(1, 2), json.getArrayOrNull("items")!!.map { (it as JsonValue).asInt() })
    }
}
