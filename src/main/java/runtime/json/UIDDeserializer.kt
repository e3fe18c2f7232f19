/*
 * Builds a UID from the JSON string by passing the text to the UID constructor; a null string
 * yields a null UID.
 */
package runtime.json

import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer
import libraries.io.random.UID

internal object UIDDeserializer : FromStringDeserializer<UID>(UID::class.java) {
    override fun _deserialize(s: String?, context: DeserializationContext?): UID? =
        s?.let(::UID)
}
