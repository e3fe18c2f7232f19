/*
 * Binds a fixed argument to a tracked two-argument function, so each call passes only the tracker.
 */
package circlet.planning.filters

import runtime.reactive.XTrackable

private class InfoLiveFunction(private val arg: Any?, private val function: (XTrackable, Any?) -> Any?) : (XTrackable) -> Any? {
    override fun invoke(p: XTrackable): Any? {
        return function(p, arg)
    }
}
