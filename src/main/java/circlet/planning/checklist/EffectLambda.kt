/*
 * A private one-argument function object over XTrackableLifetimed; invoke always throws
 * NullPointerException.
 */
package circlet.planning.checklist

import runtime.reactive.XTrackableLifetimed

private class EffectLambda : Function1<XTrackableLifetimed, Unit> {
    override fun invoke(effect: XTrackableLifetimed) {
        throw NullPointerException()
    }
}
