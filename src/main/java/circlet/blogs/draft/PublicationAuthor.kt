/*
 * Turns a blog publication's tracked article record into the author's member profile.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.client.resolveOrThrow
import runtime.reactive.XTrackable

internal class PublicationAuthor : (XTrackable, BlogPublicationInfo) -> TD_MemberProfile {

    override fun invoke(trackable: XTrackable, vm: BlogPublicationInfo): TD_MemberProfile {
        // The record is read through the trackable, and its author reference is then resolved with
        // resolveOrThrow.
        return trackable.track(vm.articleRecord).author.resolveOrThrow()
    }
}
