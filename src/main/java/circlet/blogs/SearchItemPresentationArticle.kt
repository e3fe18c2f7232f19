/*
 * Registers article handling with the search extension points: a go-to-everything presenter
 * factory and an advanced-search mapper factory, both keyed on ArticleHitDetails, plus a channel
 * search area. All registrations happen in the object's init block, so they take effect only once
 * the object is first accessed. Both factories resolve the hit's article reference before building
 * their result.
 */
package circlet.blogs

import circlet.advancedSearch.AdvancedSearchItemContext
import circlet.advancedSearch.getAdvancedSearchItemEP
import circlet.blogs.api.ArticleHitDetails
import circlet.client.api.EntityHit
import circlet.extensions.ChannelAreaPresenter
import circlet.extensions.channelSearchAreaEP
import circlet.extensions.searchItemPresentation
import circlet.platform.client.resolveOrThrow

object SearchItemPresentationArticle {
    init {
        searchItemPresentation.addFactoryForClass(ArticleHitDetails::class) { articleDetails: ArticleHitDetails, articleHit: EntityHit ->
            val article = articleDetails.ref.resolveOrThrow()
            ArticleSearchItemPresenter(article, articleHit)
        }

        channelSearchAreaEP.value
            .addExtension(object : ChannelAreaPresenter {
                // Always fails: there is no batch query to work with
                override val channels: List<Any> get() = throw NullPointerException("batchQuery")
            })

        getAdvancedSearchItemEP().addFactoryForClass(ArticleHitDetails::class) { articleDetails: ArticleHitDetails, itemContext: AdvancedSearchItemContext ->
            val article = articleDetails.ref.resolveOrThrow()
            // This factory gets no entity hit, so the mapper receives null for it.
            ArticleAdvancedSearchItemMapper(article, itemContext, null, articleDetails)
        }
    }
}
