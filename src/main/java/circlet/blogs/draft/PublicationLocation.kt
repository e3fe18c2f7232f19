/*
 * Builds a navigation location for a blog publication from its tracked article record.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleRecord
import circlet.client.api.BlogLocation
import circlet.client.api.Navigator
import runtime.reactive.XTrackable
import runtime.routing.Location

internal class PublicationLocation :
    (XTrackable, BlogPublicationInfo) -> Location? {

    override fun invoke(trackable: XTrackable, vm: BlogPublicationInfo): Location? {
        // Only a record whose flag is not set has a location
        val record = (trackable.track(vm.articleRecord) as ArticleRecord?)?.takeIf { !it.isPinned }
        return record?.let {
            /**
             * Navigator.blog.forArticle maps the kept record to its article location.
             */
            Navigator.blog.forArticle(it)
        }
    }
}
