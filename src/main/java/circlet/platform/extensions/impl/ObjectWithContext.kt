/*
 * Pairs an optional object with the context it is resolved under.
 */
package circlet.platform.extensions.impl

data class ObjectWithContext<T, TContext>(@JvmField val obj: T?, @JvmField val context : TContext)
