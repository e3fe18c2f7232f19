/*
 * Extends BlogsProxy with a decorated call that archives an article by id, returning nothing.
 */
package circlet.blogs.api.impl

import runtime.json.jsonBuilder

internal suspend fun BlogsProxy.archiveArticle(articleId: String): Unit =
    decorator.decorate {
        service.callDefaults("Blogs", "archiveArticle", jsonBuilder {
            put("id", articleId)
        }, true)
    }
