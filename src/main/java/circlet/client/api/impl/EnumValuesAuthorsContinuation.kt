/*
 * Calls enumValuesAuthorsRequest with all five arguments null through the decorator, then casts
 * the result to Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

@Suppress("UNCHECKED_CAST")
internal suspend fun CustomFieldsServiceProxy.enumValuesAuthors(): Batch<*> {
    return decorator.decorate { enumValuesAuthorsRequest(null, null, null, null, null) } as Batch<*>
}
