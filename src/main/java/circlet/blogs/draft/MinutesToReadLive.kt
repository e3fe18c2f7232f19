/*
 * Function object that maps an XTrackable to a nullable Int and holds no state.
 */
package circlet.blogs.draft

import runtime.reactive.XTrackable

class MinutesToReadLive : (XTrackable) -> Int? {
    override fun invoke(trackable: XTrackable): Int? {
        TODO("Not yet implemented")
    }
}
