/*
 * Provides helpers for OpenSet: one tests whether a flag is a member, and one builds an OpenSet
 * from a plain set.
 */
package circlet.platform.api.oauth

import circlet.platform.api.ClientSupportFlag

fun OpenSet<*>.containsFlag(flag: ClientSupportFlag): Boolean {
    return when (this) {
        is OpenSet.All -> true
        is OpenSet.None -> false
        is OpenSet.Specific -> values.contains(flag)
    }
}

/**
 * An empty set becomes None rather than an empty Specific.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Set<T>.toOpenSet(): OpenSet<T> =
    if (isEmpty()) OpenSet.None as OpenSet<T>
    else OpenSet.Specific(this)
