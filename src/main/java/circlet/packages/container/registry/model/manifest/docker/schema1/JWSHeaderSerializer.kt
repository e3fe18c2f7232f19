package circlet.packages.container.registry.model.manifest.docker.schema1

import com.nimbusds.jose.JWSHeader

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = JWSHeader::class)
internal object JWSHeaderSerializer : KSerializer<JWSHeader> {
    /**
     * Declared as a string kind, although deserialize reads a whole JSON element and so accepts a
     * header given as an object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("JWSHeaderSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: JWSHeader) {
        // The header's text form is written as a nested JSON object, matching deserialize.
        (encoder as JsonEncoder).encodeJsonElement(Json.parseToJsonElement(value.toString()))
    }

    // The header is read as a JSON object and handed to the JOSE parser as text
    override fun deserialize(decoder: Decoder): JWSHeader {
        // The cast needs a JSON decoder; any other format fails with a ClassCastException before
        // parsing.
        return JWSHeader.parse((decoder as JsonDecoder).decodeJsonElement().toString())
    }
}
