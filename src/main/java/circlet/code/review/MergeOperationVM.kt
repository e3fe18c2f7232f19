/*
 * Holds the user's choices for completing a review: the operation, merge and rebase modes,
 * auto-squash, source-branch deletion, target branch, fast-forward and per-issue target statuses.
 * The companion create wraps the operation, the two modes and both boolean flags with
 * wrapToPersistableStoredProperty under fixed keys, then builds the view model. On construction an
 * effect keeps the merge mode at FF_ONLY while fast-forward is on for a Merge.
 * loadAutoSquashPreview starts one background load, bound to the lifetime, that fills
 * autoSquashPreview.
 */
package circlet.code.review

import circlet.client.api.AutoSquashPlan
import circlet.client.api.GenericIssueId
import circlet.client.api.GitMergeMode
import circlet.client.api.GitRebaseMode
import circlet.client.api.IssueStatus
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.asyncWithLifetime
import runtime.dispatchJvm
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.effect
import runtime.reactive.wrapToPersistableStoredProperty

class MergeOperationVM(
    override val lifetime: Lifetime,
    val operation: MutableProperty<MergeButtonVM.Operation>,
    val mergeMode: MutableProperty<GitMergeMode>,
    val rebaseMode: MutableProperty<GitRebaseMode>,
    val autoSquash: MutableProperty<Boolean>?,
    private val autoSquashPlanLoader: suspend () -> AutoSquashPlan,
    val deleteSourceBranch: MutableProperty<Boolean>,
    val targetBranch: MutableProperty<String>,
    val fastForward: MutableProperty<Boolean>,
    val targetIssueStatuses: List<TargetIssueStatus>
) : Lifetimed {
    /**
     * Set on the first loadAutoSquashPreview call and never reset, so later calls do nothing, even
     * if that load did not finish.
     */
    private var started = false

    /**
     * Stays null until the loader returns.
     */
    val autoSquashPreview: PropertyImpl<AutoSquashPlan?> = PropertyImpl(null)

    init {
        // A fast-forward merge forces the FF_ONLY merge mode
        effect {
            // Both reads register with the effect, so it reruns when either changes. With
            // fastForward true and Merge selected, any merge mode is overwritten by FF_ONLY;
            // switching to Rebase leaves mergeMode unchanged.
            if (read(fastForward) && read(operation) == MergeButtonVM.Operation.Merge) {
                mergeMode.value = GitMergeMode.FF_ONLY
            }
        }
    }

    class TargetIssueStatus(
        val issueId: GenericIssueId,
        val status: MutableProperty<String?>,
        val defaultStatusId: String,
        val statuses: List<IssueStatus>,
        val enabled: Boolean,
    )

    fun loadAutoSquashPreview() {
        if (started) return
        started = true
        asyncWithLifetime(lifetime, dispatchJvm()) {
            // Skips the loader if a plan is already present.
            if (autoSquashPreview.value == null) {
                autoSquashPreview.value = autoSquashPlanLoader()
            }
        }
    }

    companion object {
        suspend fun create(
            lifetime: Lifetime,
            persistence: Persistence,
            operation: MergeButtonVM.Operation,
            mergeMode: GitMergeMode,
            rebaseMode: GitRebaseMode,
            autoSquashPlanLoader: suspend () -> AutoSquashPlan,
            deleteRemoteBranch: Boolean,
            targetBranchName: String,
            fastForward: Boolean,
            targetIssueStatuses: List<TargetIssueStatus>,
            persistChanges: Boolean
        ): MergeOperationVM {
            // Enums are encoded with name and decoded with valueOf, which throws
            // IllegalArgumentException for a string that is not a constant name.
            val operation1 = wrapToPersistableStoredProperty(lifetime, PropertyImpl(operation), persistence, "operationType", { s -> MergeButtonVM.Operation.valueOf(s) }, { it.name }, persistChanges)

            val mergeMode1 = wrapToPersistableStoredProperty(lifetime, PropertyImpl(mergeMode), persistence, "mergeMode", { s -> GitMergeMode.valueOf(s) }, { it.name }, persistChanges)

            val rebaseMode1 = wrapToPersistableStoredProperty(lifetime, PropertyImpl(rebaseMode), persistence, "rebaseMode", { s -> GitRebaseMode.valueOf(s) }, { it.name }, persistChanges)

            // Starts at true, since create takes no argument for it; the non-null property means
            // views built here always offer auto-squash.
            val autoSquash: MutableProperty<Boolean> = wrapToPersistableStoredProperty(lifetime, PropertyImpl(true), persistence, "autoSquash", { s -> s.toBoolean() }, { it.toString() }, persistChanges)

            // The deleteRemoteBranch argument is stored under "deleteSourceBranch"; toBoolean
            // decodes "true" in any case as true and anything else as false.
            val isDeleteRemoteBranch = wrapToPersistableStoredProperty(lifetime, PropertyImpl(deleteRemoteBranch), persistence, "deleteSourceBranch", { s -> s.toBoolean() }, { it.toString() }, persistChanges)
            // The target branch and fast-forward flag are plain properties, not wrapped for
            // persistence.
            return MergeOperationVM(lifetime, operation1, mergeMode1, rebaseMode1, autoSquash, autoSquashPlanLoader, isDeleteRemoteBranch, PropertyImpl(targetBranchName), PropertyImpl(fastForward), targetIssueStatuses)
        }
    }
}
