/*
 * Declares an HTTP API for to-do items that loads item references in batches, applies a list of
 * modifications and reads history.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rights

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface Todo : Api {
    @Rights
    suspend fun loadTodoItems(batchInfo : BatchInfo): Batch<Ref<TodoItemRecord>> = getHistory(batchInfo)

    @Rights
    suspend fun applyModifications(modifications: List<TodoModification>)

    suspend fun getHistory(batchInfo: BatchInfo?): Batch<Ref<TodoItemRecord>>
}
