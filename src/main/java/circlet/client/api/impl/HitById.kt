/*
 * Runs hitByIdResult inside the decorator with null entityKey and id, cast to EntityHit?.
 */
package circlet.client.api.impl

import circlet.client.api.EntityHit

internal suspend fun hitById(thiz: FullTextSearchProxy): EntityHit? =
    thiz.decorator.decorate { hitByIdResult(thiz, null, null) } as EntityHit?
