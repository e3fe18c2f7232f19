package circlet.android.ui.internal.settings.generalPreferences

/**
 * Callback for the default initLogging call. Returns null.
 */
object LogLevelDefaultCallbackTwo : () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
