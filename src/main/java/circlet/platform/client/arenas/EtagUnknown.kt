/*
 * A placeholder etag that equals only itself and ranks below every other etag.
 */
package circlet.platform.client.arenas

object EtagUnknown : Etag {
    override fun compareTo(other: Etag): Int {
        return if (other == this) 0 else -1
    }

    override fun asString(): String = ""

    override fun toString(): String = "unknown"
}
