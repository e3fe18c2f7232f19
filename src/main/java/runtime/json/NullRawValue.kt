package runtime.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.jsontype.TypeSerializer
import com.fasterxml.jackson.databind.util.RawValue

class NullRawValue : RawValue() {
   /**
    * Construction always throws, so the write methods below are never reached.
    */
   init {
     throw NullPointerException()
   }

   override fun a(gen: JsonGenerator) {
     gen.i1(null)
   }

   override fun serializeWithType(gen: JsonGenerator, provider: SerializerProvider?, typeSer: TypeSerializer?) {
     gen.i1(null)
   }
}
