/*
 * Declares suspend calls for knowledge-base books. They list complete books by context kind and
 * project (deprecated), look up one book that may come back null, and page through a book's
 * documents.
 */
package circlet.kb

import circlet.client.api.Document
import circlet.platform.api.Api
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface KnowledgeBaseService : Api {
    @Deprecated("Deprecated")
    suspend fun getBooks(kind: KbBookContextKind, projectId: String): List<KB_BookComplete>

    suspend fun getBook(projectId: String, bookId: String): Ref<KB_Book>?

    /**
     * One page of the project's documents that match the query.
     */
    suspend fun fetchBookBatch(bookId: String, rootFolderId: String, batch: BatchInfo): Batch<Ref<Document>>
}
