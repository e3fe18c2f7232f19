/*
 * File-private function object that maps an XTrackable and a BlogPublicationDetailsVM to a
 * nullable PublicationInfo.
 */
package circlet.blogs.draft

import circlet.draft.PublicationInfo
import runtime.reactive.XTrackable

private class InfoSelector : (XTrackable, BlogPublicationDetailsVM) -> PublicationInfo? {
    override fun invoke(trackable: XTrackable, vm: BlogPublicationDetailsVM): PublicationInfo? {
        TODO("Not yet implemented")
    }
}
