/*
 * A RawValue built with null text whose serialize and serializeWithType both look up the default
 * charset, then throw NullPointerException.
 */
package runtime.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.jsontype.TypeSerializer
import com.fasterxml.jackson.databind.util.RawValue

import java.nio.charset.Charset

class RawStringValue : RawValue(null as String?) {
   // Always fails: no raw content is held by this value.
   override fun serialize(gen: JsonGenerator) {
     Charset.defaultCharset()
     throw NullPointerException()
   }

   /**
    * The typed path ends like serialize, so nothing from typeSer is written.
    */
   override fun serializeWithType(gen: JsonGenerator, provider: SerializerProvider?, typeSer: TypeSerializer?) {
     Charset.defaultCharset()
     throw NullPointerException()
   }
}
