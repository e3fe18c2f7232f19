/*
 * Produces the reference to a merge request's safe merge extension record.
 */
package circlet.code.review

import circlet.code.api.SafeMergeRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetimed

internal class SafeMergeRecordRefLoader(private val impl: MergeRequestVMImpl) {
    suspend operator fun invoke(lifetimed: Lifetimed): Ref<SafeMergeRecord> {
        val ref = impl.mergeRequest.toExtRef<SafeMergeRecord>()
        // The resolved value is discarded. The call only makes sure the record is available before
        // callers use the reference.
        ref.resolveOrFetch()
        return ref
    }
}
