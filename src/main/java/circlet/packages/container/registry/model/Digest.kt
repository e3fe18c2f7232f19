/*
 * Models an OCI digest as an algorithm and hex pair, and doubles as its own kotlinx serializer so
 * a digest travels as the single string "algorithm:hex". Equality and hashing use both parts.
 * Parsing accepts any string with exactly one colon and does not check the algorithm or the hex.
 */
package circlet.packages.container.registry.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An OCI Content Addressable Identifier: `<algorithm>:<hex digest>`
 */
@Serializable(with = Digest.Companion::class)
class Digest(val algorithm: String, val hex: String) {
    override fun toString(): String {
        return "$algorithm:$hex"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a Digest.
        if (other == null || javaClass != other.javaClass) return false

        other as Digest

        if (algorithm != other.algorithm) return false
        if (hex != other.hex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = algorithm.hashCode()
        // Combines the same two fields that equals compares, which keeps equal digests at equal
        // hashes.
        result = 31 * result + hex.hashCode()
        return result
    }

    @Serializer(forClass = Digest::class)
    companion object : KSerializer<Digest> {
        /**
         * A primitive string descriptor makes formats encode a digest as a plain string, not an
         * object.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Digest", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Digest {
            val str = decoder.decodeString()
            // Unlike parse, deserialisation fails hard, so a malformed digest aborts decoding of
            // the enclosing document.
            return parse(str) ?: throw IllegalArgumentException("Invalid digest '$str'")
        }

        override fun serialize(encoder: Encoder, value: Digest) {
            encoder.encodeString(value.toString())
        }

        fun parse(value: String): Digest? {
            // "sha256:ab12" splits into two parts and yields a Digest, while "ab12" gives one part
            // and "a:b:c" gives three, and both return null.
            val components = value.split(':')
            if (components.size != 2) {
                return null
            }
            val (algorithm, hex) = components
            return Digest(algorithm, hex)
        }

    }

}
