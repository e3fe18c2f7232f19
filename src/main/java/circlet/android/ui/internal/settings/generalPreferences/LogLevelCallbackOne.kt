package circlet.android.ui.internal.settings.generalPreferences

/**
 * Callback for initLogging. Returns null.
 */
object LogLevelCallbackOne : () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
