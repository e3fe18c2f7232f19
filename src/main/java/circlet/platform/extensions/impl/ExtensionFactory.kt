/*
 * Declares a factory that builds an extension value from a context.
 */
package circlet.platform.extensions.impl

interface ExtensionFactory<T, TContext>{
    fun create(context: TContext): T
}
