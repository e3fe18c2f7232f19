/*
 * Throws NullPointerException on every call and never returns a value.
 */
package circlet.android.ui.internal.settings.generalPreferences

object EmptyDebugAction : () -> Any? {
    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
