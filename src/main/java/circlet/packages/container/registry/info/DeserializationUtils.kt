/*
 * Decodes JSON text, or UTF-8 bytes, with a caller-supplied serializer; keys the serializer does
 * not know are ignored, and any decoding failure comes back as null.
 */
package circlet.packages.container.registry.info

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

object DeserializationUtils {
    private val json = Json { ignoreUnknownKeys = true }
    fun decode(deserializer: KSerializer<*>, content: String) =
        try {
            json.decodeFromString(deserializer, content)
        }
        catch (ex: Exception) {
            // Every exception ends here, not only parse errors, so callers see only null.
            null
        }

    fun decodeBytes(deserializer: KSerializer<*>, content: ByteArray): Any? {
        return decode(deserializer, String(content, Charsets.UTF_8))
    }
}
