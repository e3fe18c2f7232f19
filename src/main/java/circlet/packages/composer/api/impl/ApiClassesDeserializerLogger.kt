/*
 * No-argument function object that returns null every time it is invoked.
 */
package circlet.packages.composer.api.impl

internal object ApiClassesDeserializerLogger : () -> Any? {
    override fun invoke(): Any? = null
}
