/*
 * Records a DebugException with Crashlytics as a non-fatal report; nothing is thrown, so the app
 * keeps running.
 */
package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.ui.internal.DebugException

import com.google.firebase.crashlytics.FirebaseCrashlytics

object TriggerNonFatal : () -> Unit {
    override fun invoke() {
        FirebaseCrashlytics.getInstance().recordException(DebugException("Space App is too cute!"))
    }
}
