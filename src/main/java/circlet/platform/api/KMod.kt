/*
 * Holds an old and a new value, either of which may be null; toString prints both.
 */
package circlet.platform.api

@Suppress("DISCOURAGED_USE_NAME")
data class KMod<TValue>(val `old`: TValue?, val `new`: TValue?) {
    override fun toString(): String {
        return "KMod(old=${`old`}, new=${`new`})"
    }
}
