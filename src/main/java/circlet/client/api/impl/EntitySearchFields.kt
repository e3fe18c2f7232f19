/*
 * Runs entitySearchFieldsResult inside the proxy's decorator and casts the outcome to List<*>?.
 */
package circlet.client.api.impl

internal suspend fun entitySearchFields(thiz: FullTextSearchProxy): List<*>? =
    thiz.decorator.decorate {
        entitySearchFieldsResult(thiz)
    } as List<*>?
