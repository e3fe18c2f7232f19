/*
 * Implements Blogs on the client: each method becomes a remote Blogs call with its arguments in a
 * JSON object, its reply parsed into an ArticleRecord reference, and the request wrapped by the
 * decorator. Construction registers the service with the transport first.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.Blogs
import circlet.client.api.ArticleRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.client.api.impl.parseRef
import runtime.json.jsonObject

internal class BlogsProxy(
    val service: ApiService,
    decorator: BlogsApiDecorators
) : Blogs {
    init {
        service.transport.register("Blogs", "6c5e44f0429f7f0064708e6c22ab29bf2e87a253")
    }

    /**
     * Kept public as ApiDecorator so the BlogsProxy extension functions can wrap their calls the
     * same way.
     */
    val decorator: ApiDecorator = decorator

    override suspend fun articleByAlias(alias: String): Ref<ArticleRecord>? =
        decorator.decorate {
            service.callWithParserDefaults("Blogs", "articleByAlias", jsonObject {
                putString("alias", alias)
            })
            { json, context -> parseRef<ArticleRecord>(json, context, "ArticleRecord") }
        }

    /**
     * Uses callNotNull, so unlike articleByAlias the result is a non-null Ref.
     */
    override suspend fun article(id: String): Ref<ArticleRecord> =
        decorator.decorate {
            service.callNotNull("Blogs", "article", jsonObject {
                putString("id", id)
            }, true)
            { json, context -> parseRef<ArticleRecord>(json, context, "ArticleRecord") }
        }

    /**
     * The HTTP API's names for the same call as article.
     */
    override suspend fun getArticle(id: String): Ref<ArticleRecord>? = article(id)

    override suspend fun getArticleRest(id: String): Ref<ArticleRecord>? = article(id)
}
