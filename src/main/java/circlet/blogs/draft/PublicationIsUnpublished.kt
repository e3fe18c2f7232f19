/*
 * Reports whether a publication is unpublished by reading the isPinned flag of the tracked article
 * record.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleRecord
import runtime.reactive.XTrackable

internal class PublicationIsUnpublished :
    (XTrackable, BlogPublicationInfo) -> Boolean {

    override fun invoke(trackable: XTrackable, vm: BlogPublicationInfo): Boolean {
        // A record with isPinned true counts as unpublished.
        return trackable.track(vm.articleRecord).isPinned
    }
}
