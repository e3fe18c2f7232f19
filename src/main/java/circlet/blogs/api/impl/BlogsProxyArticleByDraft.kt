/*
 * Extends BlogsProxy with a decorated lookup that sends a draft id and parses any reply into an
 * ArticleRecord reference; the result may be null.
 */
package circlet.blogs.api.impl

import circlet.client.api.ArticleRecord
import circlet.client.api.impl.parseRef
import circlet.platform.api.Ref
import runtime.json.jsonBuilder

internal suspend fun BlogsProxy.articleByDraft(draftId: String): Ref<ArticleRecord>? =
    decorator.decorate {
        service.callWithParser("Blogs", "articleByDraft", jsonBuilder {
            put("draftId", draftId)
        })
        { json, context -> parseRef<ArticleRecord>(json, context, "ArticleRecord") }
    }
