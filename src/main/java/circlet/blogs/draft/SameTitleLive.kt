/*
 * Function object that maps an XTrackable to a nullable Boolean and holds no state.
 */
package circlet.blogs.draft

import runtime.reactive.XTrackable

class SameTitleLive : (XTrackable) -> Boolean? {
    override fun invoke(trackable: XTrackable): Boolean? {
        TODO("Not yet implemented")
    }
}
