/*
 * A suspend HTTP API for looking up blog articles, returning ArticleRecord refs rather than full
 * records. Lookup by id is exposed both as an HTTP get and as a REST get, and both results may be
 * null.
 */
package circlet.blogs.api

import circlet.client.api.ArticleRecord
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApi
interface Blogs : Api {
    /**
     * The nullable result differs from article below, which declares a non-null Ref for the same
     * id parameter.
     */
    @DefaultParameterValues
    @Http.Get
    @HttpApiDoc
    @Rights
    suspend fun getArticle(id: String): Ref<ArticleRecord>?

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Get
    @Rights
    suspend fun getArticleRest(id: String): Ref<ArticleRecord>?

    @Rights
    suspend fun article(id: String): Ref<ArticleRecord>

    /**
     * This looks up by alias instead of id, and the declared result allows null.
     */
    @Rights
    suspend fun articleByAlias(alias: String): Ref<ArticleRecord>?
}
