package circlet.android.ui.internal.settings.generalPreferences

/**
 * Callback for initLogging. Returns null.
 */
object LogLevelCallbackTwo : () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
