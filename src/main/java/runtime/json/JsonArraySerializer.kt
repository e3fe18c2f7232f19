/*
 * Lets Jackson write a JsonArray as the array tree it wraps, and read one back as a
 * JsonArrayWrapper around the next tree.
 */
package runtime.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

object JsonArraySerializer : StdSerializer<JsonArray>(JsonArray::class.java) {
    override fun serialize(value: JsonArray, gen: JsonGenerator, provider: SerializerProvider) {
        // Every JsonArray passed here must be a JsonArrayWrapper, or the cast throws
        // ClassCastException.
        gen.writeTree((value as JsonArrayWrapper).node)
    }
}

/**
 * Reads the next tree as an array node.
 */
object JsonArrayDeserializer : StdDeserializer<JsonArray>(JsonArray::class.java) {
    /**
     * Expects the next value in the input to be a JSON array.
     */
    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): JsonArray =
        JsonArrayWrapper(parser.codec.readTree<ArrayNode>(parser))
}
