/*
 * Throws DebugException on every call; the debug menu invokes it on the UI thread.
 */
package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.ui.internal.DebugException

object TriggerRuntimeException : () -> Unit {
    override fun invoke() {
        throw DebugException("Exception triggered from debug panel.")
    }
}
