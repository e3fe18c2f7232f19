/*
 * A Jackson serializer that writes a wrapper's underlying tree as it stands, writes JSON null for
 * a RawJsonObject, and throws UnsupportedOperationException for any other JsonObject
 * implementation.
 */
package runtime.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

object JsonObjectSerializer : StdSerializer<JsonObject>(JsonObject::class.java) {
   override fun serialize(value: JsonObject, gen: JsonGenerator, provider: SerializerProvider) {
     if (value is RawJsonObject) {
         gen.writeObject(null)
     } else {
         if (value !is JsonObjectWrapper) {
             throw UnsupportedOperationException("Can't serialize ".plus(value.javaClass.canonicalName))
         }

         gen.writeTree(value.node)
     }
   }
}
