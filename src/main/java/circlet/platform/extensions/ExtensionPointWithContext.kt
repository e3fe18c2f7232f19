/*
 * Declares a named point that stores context-taking factories and returns extensions for a
 * context; the lookup accepts any value.
 */
package circlet.platform.extensions

interface ExtensionPointWithContext<TExtension, TContext> {
    val id: String

    fun addExtensionFactory(factory: (TContext) -> TExtension)

    fun getExtensionsFor(context: Any?): LinkedHashSet<TExtension>
}
