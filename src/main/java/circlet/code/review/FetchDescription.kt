/*
 * Loads a merge request's description record by turning the request into an external reference and
 * reading the current value of the fetched property.
 */
package circlet.code.review

import circlet.code.api.CodeReviewDescriptionRecord
import circlet.platform.client.fetchProperty
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetimed

private suspend fun Lifetimed.fetchDescription(impl: MergeRequestVMImpl): CodeReviewDescriptionRecord {
    return impl.mergeRequest.toExtRef<CodeReviewDescriptionRecord>().fetchProperty().value
}
