/*
 * Sends requests to the remote "Blogs" API and turns each reply into client types. Each method
 * builds a JSON request body, passes it with the "Blogs" service name and a method name to the
 * ApiService, and hands the reply JSON and call context to a matching parse function. All four
 * calls run inside decorator.execute, and the articles search goes through callBatch because it
 * returns a paged Batch.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.BG_Article
import circlet.blogs.api.BG_Dates
import circlet.client.api.DR_DraftId
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.obj
import runtime.json.objectNode

internal class BlogsProxy(
    private val service: ApiService,
    private val decorator: ApiDecorator
) {
    public suspend fun articleByExternalId(externalId: String): Ref<BG_Article> =
        decorator.execute {
            service.call("Blogs", "articleByExternalId", objectNode { put("id", externalId) }
            ) { json, callContext -> parseArticle(json, callContext) }
        }

    public suspend fun articles(
        term: String?, dateFrom: KDateTime?, dateTo: KDateTime?, authorId: String?,
        teamId: String?, locationId: String?, forProfile: String?, batchInfo: BatchInfo?
    ): Batch<BG_Article> = decorator.execute {
        service.callBatch("Blogs", "articles", objectNode {
            // The batchInfo object is always sent, empty when no batch info is given
            obj("batchInfo") {
                // The batch size is sent whenever batchInfo is given, but the offset is left out
                // when it is null.
                if (batchInfo != null) {
                    put("batchSize", batchInfo.batchSize)
                    val offset = batchInfo.offset
                    if (offset != null) {
                        put("offset", offset)
                    }
                }
            }
            // Each filter key is written only when its argument is non-null, so unused filters are
            // left out of the request instead of being sent as null.
            if (term != null) {
                put("term", term)
            }
            if (dateFrom != null) {
                // Dates are written as nested objects by writeDateTime, using the service
                // registry.
                obj("dateFrom") { writeDateTime(dateFrom, this, service.registry) }
            }
            if (dateTo != null) {
                obj("dateTo") { writeDateTime(dateTo, this, service.registry) }
            }
            if (authorId != null) {
                put("authorId", authorId)
            }
            if (teamId != null) {
                put("teamId", teamId)
            }
            if (locationId != null) {
                put("locationId", locationId)
            }
            if (forProfile != null) {
                put("forProfile", forProfile)
            }
        }, true) { json, callContext -> parseArticles(json, callContext) }
    }

    public suspend fun dates(): BG_Dates = decorator.execute {
        // The request body is an empty object because this call takes no parameters.
        service.call("Blogs", "dates", objectNode { }
        ) { json, callContext -> parseDates(json, callContext) }
    }

    public suspend fun draftByArticle(articleId: String): DR_DraftId = decorator.execute {
        // The article id is sent under the key "ref", whereas articleByExternalId uses "id".
        service.call("Blogs", "draftByArticle", objectNode { put("ref", articleId) }
        ) { json, callContext -> parseDraftId(json, callContext) }
    }
}
