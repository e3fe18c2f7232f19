/*
 * Gets a reference to the project's features record and makes sure it is resolved before handing
 * it back.
 */
package circlet.code.review

import circlet.client.api.ProjectFeaturesRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetimed

internal class MergeRequestVMImplProjectFeatures1(private val vm: MergeRequestVMImpl) {
    suspend operator fun invoke(impl: Lifetimed): Ref<ProjectFeaturesRecord> {
        val ref = vm.project.toExtRef(ProjectFeaturesRecord::class)
        // The ref is resolved from local data or fetched, so callers can read it at once. The ref
        // itself is returned, not the fetch result.
        ref.resolveOrFetch()
        return ref
    }
}
