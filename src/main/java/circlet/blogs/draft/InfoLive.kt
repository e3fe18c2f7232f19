/*
 * Function object that maps an XTrackable to a nullable PublicationInfo and holds no state.
 */
package circlet.blogs.draft

import circlet.draft.PublicationInfo
import runtime.reactive.XTrackable

class InfoLive : (XTrackable) -> PublicationInfo? {
    override fun invoke(trackable: XTrackable): PublicationInfo? {
        TODO("Not yet implemented")
    }
}
