/*
 * File-private function object that maps an XTrackable and a BlogPublicationDetailsVM to a
 * nullable Boolean.
 */
package circlet.blogs.draft

import runtime.reactive.XTrackable

private class SamePublishedContentSelector : (XTrackable, BlogPublicationDetailsVM) -> Boolean? {
    override fun invoke(trackable: XTrackable, vm: BlogPublicationDetailsVM): Boolean? {
        TODO("Not yet implemented")
    }
}
