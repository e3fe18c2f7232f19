/*
 * No-argument function object that returns null every time it is invoked.
 */
package circlet.meetings.api.impl

internal object ApiClassesDeserializerLogger : () -> Any? {
    override fun invoke(): Any? = null
}
