/*
 * File-private function object that maps an XTrackable and a BlogPublicationDetailsVM to a
 * nullable Int.
 */
package circlet.blogs.draft

import runtime.reactive.XTrackable

private class MinutesToReadSelector : (XTrackable, BlogPublicationDetailsVM) -> Int? {
    override fun invoke(trackable: XTrackable, vm: BlogPublicationDetailsVM): Int? {
        TODO("Not yet implemented")
    }
}
