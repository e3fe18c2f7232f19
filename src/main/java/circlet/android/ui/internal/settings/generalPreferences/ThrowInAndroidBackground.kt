/*
 * Launches a coroutine on the background context under Lifetime.Eternal whose body throws
 * RuntimeException("Debug menu exception"). The catch prints only what is thrown out of the launch
 * call itself.
 */
package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.runtime.backgroundContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

object ThrowInAndroidBackground : () -> Unit {
    override fun invoke() {
        try {
            launchWithLifetime(Lifetime.Eternal, backgroundContext) {
                throw RuntimeException("Debug menu exception")
            }
        } catch (err: Throwable) {
            err.printStackTrace()
        }
    }
}
