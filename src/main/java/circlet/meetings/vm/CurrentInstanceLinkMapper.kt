/*
 * Maps an optional article to the href of its blog location, as a lifetime-taking mapping
 * function.
 */
package circlet.meetings.vm

import circlet.client.api.ArticleRecord
import circlet.client.api.Navigator
import libraries.coroutines.extra.Lifetimed

class CurrentInstanceLinkMapper : Function2<Lifetimed, ArticleRecord?, String?> {
    override fun invoke(p1: Lifetimed, p2: ArticleRecord?): String? {
        // A null article gives a null link, and the lifetime is not used.
        return p2?.let { article -> Navigator.blog.forArticle(article).href }
    }
}
