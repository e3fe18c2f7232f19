/*
 * Declares the view-model contract for one code review, typed by its review record. It exposes the
 * review ref, project and client. Reactive, mostly loading properties cover revisions, commits,
 * branches, participants, issues, merge status, checks, jobs and editing state. A refresh call is
 * also part of the contract.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.client.api.BranchInfo
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectReposRecord
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestStatus
import circlet.code.api.RevisionsInReview
import circlet.code.api.SuggestedReviewers
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.settings.ProfileSettingsVM
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.IVMBase
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RepeatableLoadingProperty

/**
 * TReview is bounded by CodeReviewRecord, so review is a Ref to that concrete record type.
 */
interface ReviewVM<TReview: CodeReviewRecord> : IVMBase {
    val review: Ref<TReview>
    val revisions: RepeatableLoadingProperty<List<RevisionsInReview>>
    val state: Property<ReviewDisplayState>
    val commits: LoadingProperty<CodeReviewCommits>

    val commitStatus: Property<CommitStatusVM?>
    /**
     * Null for reviews that are not merge requests.
     */
    val sourceBranch: Property<BranchInfo?>
    val targetBranch: Property<BranchInfo?>
    val apiVersions: ApiVersionsVm

    val project: Ref<PR_Project>
    val projectLoadingState: Property<LoadingValue<PR_ProjectComplete>>
    val projectRepos: Ref<ProjectReposRecord>
    val client: KCircletClient

    fun refresh()
    val suggestedReviewers: LoadingProperty<SuggestedReviewers?>

    /**
     * issues is a plain Property holding a LoadingValue, whereas commits and similar members are
     * LoadingProperty types.
     */
    val issues: Property<LoadingValue<CodeReviewIssues>>
    val participantsLoading: LifetimedLoadingProperty<Ref<CodeReviewParticipants>?>
    /**
     * Its type allows null at two levels: the LoadingValue itself and the Ref inside it.
     */
    val participantsRef: Property<LoadingValue<Ref<CodeReviewParticipants>?>?>

    val safeMergeInfo: LoadingProperty<SafeMergeInfo?>
    val extensionActions: RepeatableLoadingProperty<List<ExtensionActionDefinition>>
    val mergeRequestStatusLoading: LoadingProperty<MergeRequestStatus?>
    val mergeStatus: Property<MergeRequestStatus?>
    val externalChecks: Property<List<ExternalCheckDTO>>
    val qualityGate: LoadingProperty<QualityGateVM?>

    val jobExecutionList: LoadingProperty<JobExecutionListVM?>

    val mergeJobExecutions: LoadingProperty<MergeRequestJobExecutionListVM?>

    val canMerge: Property<Boolean>
    /**
     * Holds a factory rather than a view model: given a Lifetime, the factory builds a
     * MergeButtonVM or returns null, and the property itself is null when no factory is offered.
     */
    val mergeButton: Property<((Lifetime) -> MergeButtonVM?)?>

    val titleLoading: LifetimedLoadingPropertyImpl<Any>
    /**
     * Whether the current member may edit the review (its title, description, participants, state);
     * the impls build it with hasEditingPermission, and the mobile conditions read it under this name.
     */
    val descriptionLoading: LifetimedLoadingPropertyImpl<Boolean>
    val description: LifetimedLoadingPropertyImpl<CodeReviewDescriptionRecord>
    val permissions: PermissionsVm
    /**
     * A plain Boolean rather than a Property, so it gives no change notifications.
     */
    val isReviewLoaded: Boolean
    val profileSettings: ProfileSettingsVM

    val featureFlags: FeatureFlagsVm
    /**
     * Nullable, so an implementation may offer no unread counter and callers must handle null.
     */
    val unreadCounter: MutableProperty<Int>?
    val commentsProperty: PropertyImpl<Int?>
    /**
     * As with titleLoading, its value is typed Any.
     */
    val revisionsLoading: LifetimedLoadingProperty<Any>
}
