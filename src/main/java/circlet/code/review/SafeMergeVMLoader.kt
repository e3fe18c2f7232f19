/*
 * Builds the safe merge view model once both the complete project and the safe merge record
 * reference have loaded. All other arguments come from the owning merge request view model.
 */
package circlet.code.review

import circlet.platform.client.refProperty
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived

internal class SafeMergeVMLoader(private val impl: MergeRequestVMImpl) : (XTrackableLifetimedLoading) -> SafeMergeVMImpl {
    override fun invoke(xLifetimed: XTrackableLifetimedLoading): SafeMergeVMImpl {
        val complete = xLifetimed.readLoadedValue(impl.projectComplete)
        val safeMergeRecordRef = xLifetimed.readLoadedValue(impl.safeMergeRecordRef)
        // The safe merge field is passed as a derived property, so the view model follows changes
        // to the cached record. Button state is kept under the MergeButton substorage.
        return SafeMergeVMImpl(
            xLifetimed.lifetime,
            impl,
            impl.client,
            impl.permissions,
            impl.project,
            complete,
            impl.mergeRequest,
            xLifetimed.derived(false) { it.read(safeMergeRecordRef.refProperty()).safeMerge },
            impl.persistence.substorage("MergeButton"),
            impl.linkedIssues,
            impl.targetBranchSettings
        )
    }
}
