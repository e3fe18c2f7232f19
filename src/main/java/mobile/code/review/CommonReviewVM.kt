/*
 * Builds the mobile screen model for one code review by chaining loading properties. The review
 * record is loaded by id; from it come a project ref (resolved from the record's sourceBranch
 * field), that project's repositories, complete project data and a chat channel taken from the
 * record's description. Once these load, reviewVM picks a merge request or commit set model by the
 * record's runtime type. Permissions, the reviewer list, edit flags and display strings derive
 * from reviewVM or the record. The lazy members are built only on first access, and all properties
 * share this VM's lifetime.
 */
package mobile.code.review

import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectReposArena
import circlet.client.api.ProjectReposRecord
import circlet.client.api.impl.asM2
import circlet.code.api.CodeReviewArenaV2
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.MergeRequestRecord
import circlet.code.review.CommitSetReviewVMImpl
import circlet.code.review.MergeRequestVMImpl
import circlet.code.review.ReviewDisplayState
import circlet.code.review.ReviewVM
import circlet.code.review.ReviewerListVMImpl
import circlet.code.review.changes.loadMergeRequestStatus
import circlet.common.permissions.EditIssues
import circlet.platform.api.Ref
import circlet.platform.api.buildExtPrefix
import circlet.platform.api.makeRecordId
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.circlet.platform.client.resolveOrLoadRef
import circlet.platform.client.circlet.platform.client.resolveOrLoadRefToProperty
import circlet.projects.instance
import circlet.vm.AsyncClientVM
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import libraries.klogging.KLogging
import mobile.MobileVMBase
import mobile.MobileVMCtx
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.loadingPropertyOf
import runtime.reactive.mapLoadingWith
import runtime.reactive.property.map
import runtime.reactive.derivedLoading

class CommonReviewVM(vmCtx2: MobileVMCtx, workspace: Workspace, val reviewId: String) : MobileVMBase(vmCtx2, workspace), AsyncClientVM {

    override val vmCtx = vmCtx2

    /**
     * Yields the loading text only while the context reports loading, and null otherwise.
     */
    val connectionStatus: Property<String?> = derived(false) {
        if (read(vmCtx.isLoading)) "Loading..." else null
    }

    /**
     * The ref uses reviewId both as its id and, through CodeReviewArenaV2, to build the record id;
     * the resolved property is wrapped so it is tied to this VM's lifetime.
     */
    val reviewRecord = loadingPropertyOf(this.lifetime, resolveOrLoadRefToProperty(Ref<CodeReviewRecord>(reviewId, makeRecordId(CodeReviewArenaV2, reviewId), workspace.client.arenaManager)))

    /**
     * Each loaded record yields a PR_Project ref whose id is the record's sourceBranch value, in
     * ProjectArena; the block waits until that ref is loaded.
     */
    val projectRef = mapLoadingWith(this, reviewRecord, CoroutineStart.DEFAULT) { lifetimed, value ->
        lifetimed.resolveOrLoadRef(Ref<PR_Project>(value.sourceBranch, ProjectArena.arenaId, workspace.client.arenaManager)).awaitLoaded() as Ref<PR_Project>
    }

    val projectId = mapLoadingWith(this, projectRef, CoroutineStart.DEFAULT) { _, value -> value.id }

    val project = mapLoadingWith(this, projectRef, CoroutineStart.DEFAULT) { _, value -> value.resolveOrFetch() }
    /**
     * The repositories record is addressed by an extension prefix built from the project id with a
     * null second part.
     */
    private val projectRepos = mapLoadingWith(this, projectId, CoroutineStart.DEFAULT) { lifetimed, value -> lifetimed.resolveOrLoadRef(Ref<ProjectReposRecord>(value, ProjectReposArena.buildExtPrefix(value, null), workspace.client.arenaManager)).awaitLoaded() as Ref<ProjectReposRecord> }

    /**
     * Throws when the record has no description, so nothing downstream of channelId gets a value.
     */
    val channelId = mapLoadingWith(this, reviewRecord, CoroutineStart.DEFAULT) { _, value ->
        value.description ?: error("Unable to get feed channel id")
    }
    /**
     * Two stages: the inner map fetches the channel record by id through the M2 API, then the
     * outer map looks that record up in the workspace chat channels under the mapping's lifetime.
     */
    private val currentChannel = mapLoadingWith(this, mapLoadingWith(this, channelId, CoroutineStart.DEFAULT) { _, value ->
        M2Ex(workspace.client.api.asM2()).getChannelById(value)
    }, CoroutineStart.DEFAULT) { lifetimed, value ->
        val channels = workspace.chat.channels
        channels.channelForRecord(lifetimed.lifetime, value)
    }

    val projectComplete = mapLoadingWith(this, projectId, CoroutineStart.DEFAULT) { lifetimed, value ->
        instance.fetchProjectComplete(lifetimed.lifetime, workspace.client, workspace.apiVersions, ProjectIdentifier.Id(value)).awaitLoaded()
    }

    /**
     * Rebuilt from the current user, project ref, review record and repositories; reviews share
     * one "reviews" persistence substorage.
     */
    val reviewVM: LifetimedLoadingProperty<ReviewVM<*>> = derivedLoading {
        val meRef = map(workspace.statusProperty) { Ref<TD_MemberProfile>(it.id, it.arenaId, workspace.client.arenaManager) }
        val persistence = workspace.client.persistence.substorage("reviews")

        val me = read(meRef)
        val projectId = readLoadedValue(projectRef)
        val review = readLoadedValue(reviewRecord)
        val reviewRef = Ref<CodeReviewRecord>(review.id, review.arenaId, workspace.client.arenaManager)
        val projectRepos = readLoadedValue(projectRepos)

        val selectedContact = workspace.chat.selectedContact

        // A MergeRequestRecord also gets its merge request status loaded and receives persistence
        // and tiers; a CommitSetReviewRecord gets neither; any other type throws.
        when (val codeReview = resolveOrThrow(reviewRef)) {
            is MergeRequestRecord -> {
                val mergeRequestStatusRef = loadMergeRequestStatus(lifetime, workspace.client, workspace.apiVersions, projectId, reviewRef as Ref<MergeRequestRecord>, projectRepos)
                MergeRequestVMImpl(vmCtx2, workspace.client, workspace.tiers, persistence, me, projectId, projectComplete, reviewRef as Ref<MergeRequestRecord>, mergeRequestStatusRef, projectRepos, selectedContact, currentChannel, workspace.permissions, workspace.featureFlags, workspace.apiVersions, workspace.profileSettings)
            }
            is CommitSetReviewRecord -> {
                CommitSetReviewVMImpl(vmCtx2, workspace.client, me, projectId, projectComplete, reviewRef as Ref<CommitSetReviewRecord>, projectRepos, selectedContact, currentChannel, workspace.permissions, workspace.featureFlags, workspace.apiVersions, workspace.profileSettings)
            }
            else -> error("Unknown record type: $codeReview")
        }
    }

    /**
     * Exposes the permissions object of whichever review model was built.
     */
    val permissionsVM = mapLoadingWith(this, reviewVM, CoroutineStart.DEFAULT) { _, value -> value.permissions }

    /**
     * Needs reviewVM loaded twice over: the model itself and then its participants. The author
     * profile uses the status value at build time rather than a tracked read, and a null
     * participants ref throws.
     */
    val reviewerListVM by lazy {
        derivedLoading {
            val participantsRef = readLoadedValue(readLoadedValue(reviewVM).participantsLoading)
            val profile = workspace.statusProperty.value
            val authorProfile = Ref<TD_MemberProfile>(profile.id, profile.arenaId, workspace.client.arenaManager)
            ReviewerListVMImpl(lifetime, this@CommonReviewVM, workspace.client, workspace.featureFlags, workspace.apiVersions, authorProfile, readLoadedValue(reviewVM).review as Ref<CodeReviewRecord>, participantsRef!!.refProperty(), readLoadedValue(reviewVM).suggestedReviewers, readLoadedValue(reviewVM).descriptionLoading)
        }
    }

    val canAddReviewers by lazy {
        // Follows the reviewer list's own canEdit flag once that list has loaded.
        derivedLoading { readLoadedValue(readLoadedValue(reviewerListVM.loadingValues).canEdit) }
    }

    val canAddAuthors by lazy {
        derivedLoading { readLoadedValue(reviewVM).descriptionLoading }
    }

    /**
     * Uses the last loaded permissions and project data to check the EditIssues right on that
     * project.
     */
    val canLinkIssues by lazy {
        derivedLoading {
            readLoadedValue(permissionsVM.lastLoaded).hasProjectRight(readLoadedValue(projectComplete.lastLoaded), EditIssues)
        }
    }

    /**
     * True only while reviewVM holds a Loaded value.
     */
    val ready = map(reviewVM) { it is LoadingValue.Loaded }

    val reviewNumber = derivedLoading { readLoadedValue(reviewRecord.loadingValues).number }
    val isMergeRequest = derivedLoading { readLoadedValue(reviewRecord.loadingValues) is MergeRequestRecord }

    /**
     * Reads the last loaded project, so a reload does not blank the name meanwhile.
     */
    val projectName = derivedLoading { readLoadedValue(project.lastLoaded).name }
    val reviewKey = derivedLoading { readLoadedValue(reviewRecord.loadingValues).title }
    val reviewTitle = derivedLoading { readLoadedValue(reviewRecord.loadingValues).targetBranch }

    // First non-blank line of the title, or empty
    val reviewShortTitle = derivedLoading { readLoadedValue(reviewRecord.loadingValues).targetBranch.lines().firstOrNull { it.isNotBlank() } ?: "" }

    /**
     * The inner read tracks the model's state property, so state changes propagate without
     * rebuilding reviewVM.
     */
    val reviewState = derivedLoading { read(readLoadedValue(reviewVM.loadingValues).state) }
    /**
     * Only ReviewDisplayState.OPEN counts as opened.
     */
    val isOpened = derivedLoading { readLoadedValue(reviewState) == ReviewDisplayState.OPEN }
    /**
     * Joins title and targetBranch with a comma: title "A-1" and targetBranch "Fix" give "A-1,
     * Fix".
     */
    val reviewKeyAndTitle = derivedLoading {
        val record = readLoadedValue(reviewRecord.loadingValues)
        "${record.title}, ${record.targetBranch}"
    }

    /**
     * Supplies the logger for this class through KLogging.
     */
    companion object : KLogging()
}
