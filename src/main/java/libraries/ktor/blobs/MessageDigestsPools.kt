/*
 * Hands out one shared MessageDigestPool per algorithm name, mapping listed aliases to standard
 * names first.
 */
package libraries.ktor.blobs

import java.util.TreeMap

object MessageDigestsPools {

    /**
     * Plain map; access is guarded by locking on the map itself.
     */
    private val pools = LinkedHashMap<String, MessageDigestPool>()

    fun poolFor(algorithm: String) : MessageDigestPool {
        // For example, "sha256" becomes "SHA-256" and shares that pool; names with no alias pass
        // through unchanged.
        val fn = aliases[algorithm] ?: algorithm
        return synchronized(pools) { pools.getOrPut(fn) { MessageDigestPool(fn) } }
    }

    val aliases = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
    init {
        aliases["SHA1"] = "SHA"
        aliases["SHA256"] = "SHA-256"
        aliases["SHA512"] = "SHA-512"
    }
}
