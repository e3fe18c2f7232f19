/*
 * Converts ZonedDateTime to and from a plain string for kotlinx serialization, so timestamps are
 * stored as text.
 */
package circlet.packages.container.registry.model.manifest.docker.v1

import java.time.ZonedDateTime

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    /**
     * toString writes ISO-8601 text that deserialize can read back.
     */
    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        encoder.encodeString(value.toString())
    }

    /**
     * ZonedDateTime.parse needs ISO offset text with an optional zone id; any other input throws
     * DateTimeParseException and decoding fails.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime {
        return ZonedDateTime.parse(decoder.decodeString())
    }
}
