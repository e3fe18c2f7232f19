/*
 * Runs a PublishDocumentRequest through the owner's decorator and casts the result to
 * BG_ArticleId.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.BG_ArticleId

private class PublishDocumentCall(private val owner: BlogsProxy) {
    suspend fun publishDocument(): BG_ArticleId {
        return owner.decorator.call(PublishDocumentRequest(owner, null)::invoke) as BG_ArticleId
    }

}
