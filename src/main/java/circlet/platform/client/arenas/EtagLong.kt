/*
 * Wraps a Long as an etag ordered numerically. It ranks above EtagUnknown and throws
 * IllegalStateException when compared with any other Etag type.
 */
package circlet.platform.client.arenas

@JvmInline
value class EtagLong(val value: Long) : Etag {
    override fun compareTo(other: Etag): Int {
        if (other == EtagUnknown) return 1
        else if (other is EtagLong)
            return value.compareTo(other.value)
        throw IllegalStateException("Unsupported type of etag: ${other::class.simpleName}")
    }

    override fun asString(): String {
        return value.toString()
    }

    override fun toString(): String = value.toString()
}
