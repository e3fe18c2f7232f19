/*
 * A Jackson deserializer that reads the next value as an ObjectNode tree and wraps it, so
 * JsonObject fields in mapped classes keep the raw subtree.
 */
package runtime.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode

object JsonObjectDeserializer : StdDeserializer<JsonObject>(JsonObject::class.java) {
   override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): JsonObject {
     val node = parser.codec.readTree<ObjectNode>(parser)
     return JsonObjectWrapper(node)
   }
}
