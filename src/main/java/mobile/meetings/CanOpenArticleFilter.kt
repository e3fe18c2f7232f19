/*
 * Returns true whenever an article record is present and false for null, and the lifetime is not
 * read.
 */
package mobile.meetings

import circlet.client.api.ArticleRecord
import libraries.coroutines.extra.Lifetimed

private class CanOpenArticleFilter : (Lifetimed, ArticleRecord?) -> Boolean {
    override fun invoke(lifetimed: Lifetimed, article: ArticleRecord?): Boolean {
        return article != null
    }
}
