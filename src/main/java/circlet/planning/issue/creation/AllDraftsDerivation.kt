/*
 * Callable over an XTrackableLifetimed scope whose invoke body is empty.
 */
package circlet.planning.issue.creation

import runtime.reactive.XTrackableLifetimed

class AllDraftsDerivation : (XTrackableLifetimed) -> Unit {

    override fun invoke(it: XTrackableLifetimed) {
    }

}
