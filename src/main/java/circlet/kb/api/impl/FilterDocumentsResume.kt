/*
 * Calls fetchBookBatch with all three arguments null and returns its result unchanged.
 */
package circlet.kb.api.impl

internal suspend fun KnowledgeBaseServiceProxy.resumeFilterDocuments(): Any? {
    return fetchBookBatch(null, null, null)
}
