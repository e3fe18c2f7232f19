/*
 * Decides whether a publication can be reset to its last published state.
 */
package circlet.blogs.draft

import runtime.reactive.XTrackable

internal class PublicationCanBeResetToLastPublishedState :
    (XTrackable, BlogPublicationInfo) -> Boolean {

    override fun invoke(trackable: XTrackable, vm: BlogPublicationInfo): Boolean {
        // Both arguments are ignored, so every publication qualifies.
        return true
    }
}
