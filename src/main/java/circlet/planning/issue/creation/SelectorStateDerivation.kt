/*
 * Callable over a loading-aware tracking scope whose invoke body is empty.
 */
package circlet.planning.issue.creation

import runtime.reactive.XTrackableLifetimedLoading

class SelectorStateDerivation : (XTrackableLifetimedLoading) -> Unit {

    override fun invoke(it: XTrackableLifetimedLoading) {
    }

}
