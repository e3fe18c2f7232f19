/*
 * Loads stored JSON call records into an observable call list, keeping only the newest 10,000,
 * then completes the given deferred with that list or with the first error thrown.
 */
package circlet.platform.client

import circlet.platform.api.CallContextImpl
import circlet.platform.api.services.impl.parseCallData
import kotlinx.coroutines.CompletableDeferred
import runtime.json.JsonElement
import runtime.reactive.ObservableList
import runtime.reactive.ObservableMutableList

private suspend fun apiTrackerCallsWithPersistence(
        result: CompletableDeferred<ObservableList<ApiTracker.Call>>,
        calls: ObservableMutableList<ApiTracker.Call>,
        context: CallContextImpl,
        jsonElements: List<JsonElement>
) {
    try {
        val filteredJson = jsonElements.toList().let {
            // For 12,500 records, drop removes the first 2,500, so indexes 2,500 to 12,499 are
            // kept.
            if (it.size > 10_000) it.drop(it.size - 10_000) else it //we keep only the last 10k records
        }
        filteredJson.toList().forEach {
            val data = parseCallData(it, context)
            val call = ApiTracker.Call(data)
            synchronized(calls) {
                calls.add(call)
            }
        }
        result.complete(calls)
    } catch (e: Throwable) {
        // Any throwable from parsing ends the loop, and calls already added stay in the list.
        result.completeExceptionally(e)
    }
}
