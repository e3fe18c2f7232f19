/*
 * Gives who unpublished a publication, taken from the record's editor field.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleRecord
import runtime.reactive.XTrackable

internal class PublicationUnpublishedBy :
    (XTrackable, BlogPublicationInfo) -> Any? {

    override fun invoke(trackable: XTrackable, vm: BlogPublicationInfo): Any? {
        return trackable.track(vm.articleRecord).editor
    }
}
