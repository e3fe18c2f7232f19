/*
 * Gives a publication's title, read from the tracked article record and returned untyped.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleRecord
import runtime.reactive.XTrackable

internal class PublicationTitle : (XTrackable, BlogPublicationInfo) -> Any? {

    override fun invoke(trackable: XTrackable, vm: BlogPublicationInfo): Any? {
        return trackable.track(vm.articleRecord).title
    }
}
