/*
 * Backs one code discussion: reactive properties mirror fields of the discussion record, and the
 * action methods send code review service calls through the supplied launcher. Most state
 * properties map one record property taken from the discussion ref, though resolvable also checks
 * the anchor's project key. When the discussion has a project, its full data loads at construction
 * and, together with workspace permissions, decides whether a rejected suggested edit may be
 * reopened. Each action takes the next lifetime from a sequence bound to this view model's
 * lifetime and runs its call under it.
 */
package circlet.code.review

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.refToProjectIdentifier
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.ModerateSuggestedEdit
import circlet.code.api.getResolvedIfApplicable
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.projects.instance
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.property.map
import runtime.reactive.valueOrNull

class CodeDiscussionVMImpl(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    val discussion: Ref<CodeDiscussionRecord>,
    val launcher: (Lifetime, suspend (Lifetime) -> Unit) -> Unit
) : Lifetimed, CodeDiscussionVM {
    private val client = workspace.client
    private val permissions = workspace.permissions
    val sequentialLifetimes = SequentialLifetimes(lifetime)

    val discussionRecord: Property<CodeDiscussionRecord> = discussion.refProperty()

    // a discussion whose anchor has an empty project key is never resolvable
    override val resolvable = map(discussionRecord) {
        if (discussion.resolveOrThrow().anchor.project.key.isEmpty()) false else it.resolvable
    }
    override val resolved = map(discussionRecord) { it.resolved }
    private val pending = map(discussionRecord) { it.pending }
    override val suggestedEdit = map(discussionRecord) { it.suggestedEdit }

    /**
     * Holds false until the record is read, then whatever getResolvedIfApplicable returns for each
     * new record.
     */
    val resolvedOrNull: Property<Boolean?> =
        derived(false) { read(discussionRecord).getResolvedIfApplicable() }

    /**
     * A null rootMessageDeleted flag counts as false.
     */
    private val rootMessageDeleted: Property<Boolean> = map(discussionRecord) { it.rootMessageDeleted == true }

    private val projectRef = discussion.resolveOrThrow().project
    /**
     * Null when the discussion has no project; otherwise the complete project is loaded by key for
     * this view model's lifetime.
     */
    private val projectComplete: LoadingProperty<PR_ProjectComplete>? =
        projectRef?.let { instance.getProjectCompleteByKey(lifetime, workspace, it.resolveOrThrow().key) }

    /**
     * True only for a Rejected suggested edit once the project has loaded and the user holds
     * ModerateSuggestedEdit on it; false while loading, without a project or without an edit.
     */
    private val canReopenSuggestedEdit = derived(false) {
        val suggestedEdit = read(discussion.refProperty()).suggestedEdit ?: return@derived false

        suggestedEdit.state == CodeDiscussionSuggestedEditState.Rejected
                && projectComplete?.let { read(it) }?.valueOrNull()
                    ?.let { complete -> permissions.hasProjectRight(complete, ModerateSuggestedEdit) } == true
    }
    val canAccept: Property<Boolean> = derived(false) {
        true
    }

    override fun toggleResolution(resolved: Boolean?) {
        // All four actions draw their lifetimes from this one SequentialLifetimes, and the new
        // lifetime is handed to launcher together with the call.
        val sc = sequentialLifetimes.next()
        launcher(sc) {
            val api = client.apiService.asCodeReviewService()
            val discussionId = discussion.id
            // With null only findReviewByKey is called; with true or false, markReviewRead
            // receives that value as given.
            if (resolved == null) api.findReviewByKey(discussionId) else api.markReviewRead(discussionId, resolved)
        }
    }

    override fun rejectSuggestedEdit() {
        val sc = sequentialLifetimes.next()
        launcher(sc) {
            val api = client.apiService.asCodeReviewService()
            // Requires the discussion to belong to a project.
            val id = projectRef!!.refToProjectIdentifier()
            api.getReviewBranchInfo(id, discussion.id)
        }
    }

    override fun tryAcceptSuggestedEdit(text: String?) {
        val sc = sequentialLifetimes.next()
        launcher(sc) {
            val api = client.apiService.asCodeReviewService()

            val id = projectRef!!.refToProjectIdentifier()
            // Null text is sent as an empty string.
            api.createReviewBranch(id, discussion.id, text ?: "")
        }
    }

    override fun reopenSuggestedEdit() {
        // Reads the current value synchronously, so a call made before the project has loaded
        // throws IllegalStateException.
        if (!canReopenSuggestedEdit.value) {
            error("Unable to reopen suggested edit")
        }

        val sc = sequentialLifetimes.next()
        launcher(sc) {
            val api = client.apiService.asCodeReviewService()

            val id = projectRef!!.refToProjectIdentifier()
            api.createReviewForBranch(id, discussion.id)
        }
    }
}
