/*
 * Declares a named point that collects extensions in a LinkedHashSet, which keeps insertion order
 * and drops equal duplicates.
 */
package circlet.platform.extensions

interface ExtensionPoint<TExtension> {
    val id: String

    fun addExtension(extension: TExtension)

    val extensions: LinkedHashSet<TExtension>
}
