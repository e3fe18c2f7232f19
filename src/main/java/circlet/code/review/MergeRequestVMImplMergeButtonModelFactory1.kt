/*
 * Produces a factory that, given a lifetime, builds the merge button view model from the merge
 * request view model's shared state and the safe-merge permissions.
 */
package circlet.code.review

import circlet.client.api.PR_ProjectComplete
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

internal class MergeRequestVMImplMergeButtonModelFactory1(private val vm: MergeRequestVMImpl) {
    suspend operator fun invoke(lifetimed: Lifetimed, projectComplete: PR_ProjectComplete, safeMerge: SafeMergeVMImpl): (Lifetime) -> MergeRequestMergeButtonVMImpl {
        // Nothing is built until the returned lambda is called, and each call creates a new button
        // model bound to the lifetime it receives.
        return l2@{ lt ->
            val client = vm.client
            val tiers = vm.tiers
            val reviewLogger = logger
            val persistence = vm.persistence
            // Button state is kept under its own "MergeButton" substorage of the view model's
            // persistence.
            val buttonPersistence = persistence.substorage("MergeButton")
            val r = MergeRequestMergeButtonVMImpl(
                lt, client,
                tiers, buttonPersistence,
                projectComplete, vm.mergeRequest,
                vm.statusValue, vm.targetBranchSettings,
                vm.linkedIssues, vm.safeMergeInfo,
                safeMerge.mergeAllowed, safeMerge.squashAllowed
            )
            return@l2 r
        }
    }
}
