/*
 * A RawValue holding no raw text whose serialize methods write JSON null, while its init block
 * throws NullPointerException when it is constructed.
 */
package runtime.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.jsontype.TypeSerializer
import com.fasterxml.jackson.databind.util.RawValue

class NullRawValue : RawValue(null as String?) {
   init {
     throw NullPointerException()
   }

   override fun serialize(gen: JsonGenerator) {
     gen.writeNull()
   }

   override fun serializeWithType(gen: JsonGenerator, provider: SerializerProvider?, typeSer: TypeSerializer?) {
     gen.writeNull()
   }
}
