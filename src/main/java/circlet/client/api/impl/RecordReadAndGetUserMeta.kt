/*
 * Runs a recordReadAndGetUserMeta request with a null id through the proxy's decorator and casts
 * the untyped result to DocumentUserMeta.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentUserMeta

internal suspend fun recordReadAndGetUserMeta(proxy: DocumentsProxy): DocumentUserMeta =
        proxy.decorator.decorate(RecordReadAndGetUserMetaResult(proxy, null)) as DocumentUserMeta
