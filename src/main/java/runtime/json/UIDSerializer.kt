/*
 * Writes a UID as a JSON string of its id; for a null UID, a null string is passed to the
 * generator.
 */
package runtime.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer
import libraries.io.random.UID

internal object UIDSerializer : StdScalarSerializer<UID>(UID::class.java) {
    override fun serialize(o: UID?, gen: JsonGenerator, provider: SerializerProvider) {
        gen.writeString(o?.id)
    }
}
