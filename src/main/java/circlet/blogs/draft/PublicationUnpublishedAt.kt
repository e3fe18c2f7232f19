/*
 * Gives the moment a publication was unpublished, taken from the record's updated field.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleRecord
import runtime.reactive.XTrackable

internal class PublicationUnpublishedAt :
    (XTrackable, BlogPublicationInfo) -> Any? {

    override fun invoke(trackable: XTrackable, vm: BlogPublicationInfo): Any? {
        return trackable.track(vm.articleRecord).updated
    }
}
