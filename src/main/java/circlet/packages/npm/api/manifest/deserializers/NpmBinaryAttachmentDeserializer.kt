/*
 * Streams a base64 JSON string straight into a file and hands back that file's path as text, so
 * the decoded bytes are never held in the deserialized value.
 */
package circlet.packages.npm.api.manifest.deserializers

import com.fasterxml.jackson.core.Base64Variants
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.google.common.io.a_2

class NpmBinaryAttachmentDeserializer : JsonDeserializer<Any?>() {

    override fun deserialize(p : JsonParser, context : DeserializationContext) : Any? {
        val file = a_2.u().toFile()
        if (logger.isDebugEnabled()) {
            logger.debug("npm attachment start writing")
        }
        // The decoded bytes go into the stream with the Base64Variants.b variant, and use closes
        // the stream whether or not decoding throws.
        file.outputStream().use { p.readBinaryValue(Base64Variants.b, it) }
        if (logger.isDebugEnabled()) {
            logger.debug("npm attachment finish writing")
        }
        // Callers get a path string in place of the content, so they must read the file to reach
        // the bytes.
        return file.toPath().toString()
    }
}
