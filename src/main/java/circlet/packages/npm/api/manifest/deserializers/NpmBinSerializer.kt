/*
 * Writes a bin map back into the two JSON forms that NpmBinDeserializer reads, so a value can be
 * read and written again without changing its form.
 */
package circlet.packages.npm.api.manifest.deserializers

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

class NpmBinSerializer : JsonSerializer<Map<String, String>>() {
    override fun serialize(value : Map<String, String>?, gen : JsonGenerator?, serializers : SerializerProvider?) {
        // A null map writes nothing at all, and a null generator turns both writes into no-ops.
        if (value == null)
            return
        // a single unnamed entry is written as a plain string
        if (value.containsKey("") && value.size == 1) {
            gen?.writeString(value[""])
        } else {
            gen?.writeObject(value)
        }
    }
}
