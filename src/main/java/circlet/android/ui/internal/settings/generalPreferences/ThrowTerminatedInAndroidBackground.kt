/*
 * Launches a coroutine on the background context under Lifetime.Eternal whose body throws
 * LifetimeTerminatedException rather than a plain RuntimeException. The catch prints only what
 * escapes the launch call itself.
 */
package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.runtime.backgroundContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeTerminatedException
import libraries.coroutines.extra.launchWithLifetime

object ThrowTerminatedInAndroidBackground : () -> Unit {
    override fun invoke() {
        try {
            launchWithLifetime(Lifetime.Eternal, backgroundContext) {
                throw LifetimeTerminatedException()
            }
        } catch (err: Throwable) {
            err.printStackTrace()
        }
    }
}
