/*
 * Writes code-review objects into JSON through a JsonBuilderContext, choosing the layout from a
 * type-name string rather than from the object's runtime class. The single invoke method is one
 * long when over those names. Most branches cast the object and hand it to a matching serialize
 * helper along with the same builder and registry; the rest write their fields inline with
 * addString, addBoolean, addField and addArray. Nested values go into the same builder through obj
 * and addArray blocks, and the registry passed as root is handed down to helpers and called
 * directly for two menu-item types whose concrete class decides their shape. No state is kept
 * between calls, since each call only appends to the builder it is given; an unknown name throws
 * IllegalArgumentException, and an object of the wrong class fails at its cast.
 */
package circlet.code.api.compat.impl

import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.code.api.ChangeInReview
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewCommitsUpdatedWebhookEvent
import circlet.code.api.CodeReviewDescription
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewDiscussion
import circlet.code.api.CodeReviewDiscussionAddedFeedEvent
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewDiscussionWebhookEvent
import circlet.code.api.CodeReviewEditableByMe
import circlet.code.api.CodeReviewHitDetails
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewLLMAssistance
import circlet.code.api.CodeReviewLinkedExternalIssuesChanged
import circlet.code.api.CodeReviewMenuActionContext
import circlet.code.api.CodeReviewMenuItemUiExtensionApi
import circlet.code.api.CodeReviewMenuItemUiExtensionIn
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantWebhookEvent
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewSubscriptionFilter
import circlet.code.api.CodeReviewSubscriptionFilterIn
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CodeReviewUnfurlContext
import circlet.code.api.CodeReviewUpdatedWebhookEvent
import circlet.code.api.CodeReviewWebhookEvent
import circlet.code.api.CodeSuggestedEditHeadContentDetails
import circlet.code.api.CommitLinkedExternalIssuesChanged
import circlet.code.api.CommitMessageUnfurlContext
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.ExternalIssueLinkedCodeReviewsChanged
import circlet.code.api.ExternalIssueLinkedCommit
import circlet.code.api.ExternalIssueLinkedCommitsChanged
import circlet.code.api.ExternalIssueLinkedCommitsForRepo
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingCommitInfo
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingReviewDetails
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.api.IdeRepositoryIdentifier
import circlet.code.api.IssueCodeReviewLinkRemoved
import circlet.code.api.IssueCommitLinkRemoved
import circlet.code.api.IssueLinkedToCodeReview
import circlet.code.api.IssueLinkedToCommit
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeDiscussionInReview
import circlet.code.api.M2ChannelContentCodeReviewDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestBranchDeletedEvent
import circlet.code.api.MergeRequestBranchRestoredEvent
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestMergedEvent
import circlet.code.api.MergeRequestRecord
import circlet.code.api.NewMergeRequestFromIssueActionContext
import circlet.code.api.OpenCodeReviewIdeRequest
import circlet.code.api.OpenRepositoryIdeRequest
import circlet.code.api.RepoCommitsSubscriptionFilter
import circlet.code.api.RepoCommitsSubscriptionFilterIn
import circlet.code.api.RepoCommitsSubscriptionFilterSpec
import circlet.code.api.RepoHeadsSubscriptionFilter
import circlet.code.api.RepoHeadsSubscriptionFilterIn
import circlet.code.api.RepositoryFilter
import circlet.code.api.ReviewBranchTrackEvent
import circlet.code.api.ReviewCompletionStateChangedEvent
import circlet.code.api.ReviewCreatedEvent
import circlet.code.api.ReviewFilter
import circlet.code.api.ReviewRevisionsChangedEvent
import circlet.code.api.ReviewStateChangedEvent
import circlet.code.api.ReviewTitleChangedEvent
import circlet.code.api.ReviewerChangedEvent
import circlet.code.api.SRepoCommitsWebhookEvent
import circlet.code.api.SRepoHeadsWebhookEvent
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SearchFileContentDetails
import circlet.code.api.UnfurlDetailsCodeReview
import circlet.code.api.UnfurlDetailsCommit
import circlet.code.api.UnfurlDetailsCommitsInCodeReview
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsReviewDescriptionDiff
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.code.api.UpdateIssueStatusOnMergeRequestMerge
import circlet.code.api.UpsourceImportMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext

/**
 * Implements the four-argument function type directly, so an instance can be passed wherever a
 * (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit is expected and
 * invoked like a function; the class holds no fields of its own.
 */
internal class JvmSpecificClassSerializer constructor() : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * obj must be an instance of the class named by type, because every branch casts to that
     * class. The keys are written straight into tw rather than into a wrapping object, and root is
     * passed on unchanged to helpers that accept it. For example, type "ReviewFilter" with a
     * filter whose ref is null leaves tw untouched.
     */
    override fun invoke(obj: Any, tw: JsonBuilderContext, type: String, root: ExtendableSerializationRegistry) {
        // Matching is by exact string equality on type, so branch order has no effect. A name with
        // no branch falls through to else, which throws IllegalArgumentException carrying that
        // name, so each new serializable type needs its own branch here.
        when (type) {
            "ChangeInReview" -> {
                // Every delegating branch has this shape. The cast throws ClassCastException if
                // obj is not that class, and then the helper writes the fields into the same tw,
                // receiving root so its own nested values can be serialized.
                val obj1 = obj as ChangeInReview
                serializeChangeInReview(obj1, tw, root)
            }
            "ChangeInReviewBatchWithAnchors" -> {
                val obj1 = obj as ChangeInReviewBatchWithAnchors
                serializeChangeInReviewBatchWithAnchors(obj1, tw, root)
            }
            "CodeDiscussionAddedFeedEvent" -> {
                val obj1 = obj as CodeDiscussionAddedFeedEvent
                serializeCodeDiscussionAddedFeedEvent(obj1, tw, root)
            }
            "CodeDiscussionRecord" -> {
                val obj1 = obj as CodeDiscussionRecord
                serializeCodeDiscussionRecord(obj1, tw, root)
            }
            "CodeReviewCommits" -> {
                val obj1 = obj as CodeReviewCommits
                serializeCodeReviewCommits(obj1, tw, root)
            }
            "CodeReviewCommitsUpdatedWebhookEvent" -> {
                val obj1 = obj as CodeReviewCommitsUpdatedWebhookEvent
                serializeCodeReviewCommitsUpdatedWebhookEvent(obj1, tw, root)
            }
            "CodeReviewDescription" -> {
                val obj1 = obj as CodeReviewDescription
                serializeCodeReviewDescription(obj1, tw, root)
            }
            "CodeReviewDescriptionRecord" -> {
                val obj1 = obj as CodeReviewDescriptionRecord

                // The inline branches write their keys in alphabetical order of the JSON name
                // (archived, arenaId, description, id, temporaryId, unfurls here), so a new key
                // fits best in that order to match the other branches.
                val obj2_archived1 = obj1.archived;
                // addBoolean takes the value first and the key second, the reverse of addString's
                // key-then-value order, so copied lines need their arguments checked.
                tw.addBoolean(obj2_archived1, "archived")
                val obj2_arenaId1 = obj1.arenaId;
                tw.addString("arenaId", obj2_arenaId1)
                val obj2_description1 = obj1.description;
                // Nullable properties such as description are written only when set. A null value
                // leaves the key out entirely instead of writing a JSON null.
                obj2_description1?.let { tw.addString("description", it) }
                val obj2_recordId1 = obj1.recordId;
                // The Kotlin property recordId is written under the JSON key id, so the JSON name
                // differs from the property name.
                tw.addString("id", obj2_recordId1)
                val obj2_temporaryId1 = obj1.temporaryId;
                obj2_temporaryId1?.let { tw.addString("temporaryId", it) }
                val obj2_unfurls1 = obj1.unfurls;
                // The unfurls key is always written, with an empty array when the list is empty.
                // Each element opens a fresh object through addValue().obj, and
                // serializeAttachment fills it with root passed along.
                tw.addArray("unfurls") {
                    for (attachment in obj2_unfurls1) {
                        addValue().obj { serializeAttachment(attachment, this, root) }
                    }
                }

            }
            "CodeReviewDiscussion" -> {
                val obj1 = obj as CodeReviewDiscussion
                serializeCodeReviewDiscussion(obj1, tw, root)
            }
            "CodeReviewDiscussionAddedFeedEvent" -> {
                val obj1 = obj as CodeReviewDiscussionAddedFeedEvent
                val obj2_discussion1 = obj1.discussion;
                // Only a reference goes out for the discussion, as the string from its fullId(),
                // not the discussion's own fields.
                tw.addString("discussion", obj2_discussion1.fullId())
            }
            "CodeReviewDiscussionCounter" -> {
                val obj1 = obj as CodeReviewDiscussionCounter
                // archived is not read from the counter, so every counter serialized through this
                // branch reports archived as false.
                val obj2_archived1 = false
                tw.addBoolean(obj2_archived1, "archived")
                val obj2_arenaId1 = obj1.arenaId;
                tw.addString("arenaId", obj2_arenaId1)
                val obj2_counter1 = obj1.counter;
                // The counter key is always opened. When counter is null the inner let does
                // nothing and the object gets no keys, unlike the omit-the-key pattern used for
                // temporaryId below. serializeDiscussionCounter is called without root.
                tw.addField("counter").obj({ obj2_counter1?.let { serializeDiscussionCounter(it, this) } })
                val obj2_recordId1 = obj1.recordId;
                // recordId again maps to the key id, and projectId is written under its own name
                // as a required string.
                tw.addString("id", obj2_recordId1)
                val obj2_projectId1 = obj1.projectId;
                tw.addString("projectId", obj2_projectId1)
                val obj2_temporaryId1 = obj1.temporaryId;
                obj2_temporaryId1?.let { tw.addString("temporaryId", it) }

            }
            "CodeReviewDiscussionRecord" -> {
                val obj1 = obj as CodeReviewDiscussionRecord

                val obj2_archived1 = obj1.archived;
                tw.addBoolean(obj2_archived1, "archived")
                val obj2_arenaId1 = obj1.arenaId;
                tw.addString("arenaId", obj2_arenaId1)
                val obj2_channel1 = obj1.channel;
                // channel is optional and is written as its fullId() string only when present,
                // whereas review below is required and always written.
                obj2_channel1?.let { tw.addString("channel", it.fullId()) }
                val obj2_created1 = obj1.created;
                // created becomes a nested object with a single value key, so a created whose
                // value is v yields "created": {"value": v}. When created is null the created key
                // is still added, with nothing put inside it.
                tw.addField("created").obj({ obj2_created1?.let { created -> addString("value", created.value) } })
                val obj2_id1 = obj1.id;
                tw.addString("id", obj2_id1)
                val obj2_resolved1 = obj1.resolved;
                // resolved is a nullable Boolean. A null omits the key, while false is written as
                // false, so the output tells null apart from false.
                obj2_resolved1?.let { tw.addBoolean(it, "resolved") }
                val obj2_review1 = obj1.review;
                tw.addString("review", obj2_review1.fullId())
                val obj2_temporaryId1 = obj1.temporaryId;
                obj2_temporaryId1?.let { tw.addString("temporaryId", it) }

            }
            "CodeReviewDiscussionWebhookEvent" -> {
                val obj1 = obj as CodeReviewDiscussionWebhookEvent
                serializeCodeReviewDiscussionWebhookEvent(obj1, tw, root)
            }
            "CodeReviewEditableByMe" -> {
                // This branch only checks the class through the cast and writes no keys, so a
                // matching object adds nothing to tw and a mismatched one throws
                // ClassCastException.
                obj as CodeReviewEditableByMe
            }
            "CodeReviewHitDetails" -> {
                val obj1 = obj as CodeReviewHitDetails

                val obj2_projectRef1 = obj1.projectRef;
                // Both references are written as fullId() strings, and neither is optional in this
                // branch.
                tw.addString("projectRef", obj2_projectRef1.fullId())
                val obj2_reviewRef1 = obj1.reviewRef;
                tw.addString("reviewRef", obj2_reviewRef1.fullId())

            }
            "CodeReviewIssues" -> {
                val obj1 = obj as CodeReviewIssues
                serializeCodeReviewIssues(obj1, tw, root)
            }
            "CodeReviewLLMAssistance" -> {
                val obj1 = obj as CodeReviewLLMAssistance
                serializeCodeReviewLLMAssistance(obj1, tw, root)
            }
            "CodeReviewLinkedExternalIssuesChanged" -> {
                val obj1 = obj as CodeReviewLinkedExternalIssuesChanged
                serializeCodeReviewLinkedExternalIssuesChanged(obj1, tw, root)
            }
            "CodeReviewMenuActionContext" -> {
                val obj1 = obj as CodeReviewMenuActionContext
                serializeCodeReviewMenuActionContext(obj1, tw, root)
            }
            "CodeReviewMenuItemUiExtensionApi" -> {
                val obj1 = obj as CodeReviewMenuItemUiExtensionApi
                serializeCodeReviewMenuItemUiExtensionApi(obj1, tw, root)
            }
            "CodeReviewMenuItemUiExtensionIn" -> {
                val obj1 = obj as CodeReviewMenuItemUiExtensionIn
                serializeCodeReviewMenuItemUiExtensionIn(obj1, tw, root)
            }
            "CodeReviewParticipantRecord" -> {
                val obj1 = obj as CodeReviewParticipantRecord
                serializeCodeReviewParticipantRecord(obj1, tw, root)
            }
            "CodeReviewParticipantWebhookEvent" -> {
                val obj1 = obj as CodeReviewParticipantWebhookEvent
                serializeCodeReviewParticipantWebhookEvent(obj1, tw, root)
            }
            "CodeReviewParticipants" -> {
                val obj1 = obj as CodeReviewParticipants
                serializeCodeReviewParticipants(obj1, tw, root)
            }
            "CodeReviewPendingMessage" -> {
                val obj1 = obj as CodeReviewPendingMessage
                serializeCodeReviewPendingMessage(obj1, tw, root)
            }
            "CodeReviewPendingMessageCounter" -> {
                val obj1 = obj as CodeReviewPendingMessageCounter
                serializeCodeReviewPendingMessageCounter(obj1, tw, root)
            }
            "CodeReviewSubscriptionFilter" -> {
                val obj1 = obj as CodeReviewSubscriptionFilter
                serializeCodeReviewSubscriptionFilter(obj1, tw, root)
            }
            "CodeReviewSubscriptionFilterIn" -> {
                val obj1 = obj as CodeReviewSubscriptionFilterIn
                serializeCodeReviewSubscriptionFilterIn(obj1, tw, root)
            }
            "CodeReviewUnboundDiscussionCounter" -> {
                val obj1 = obj as CodeReviewUnboundDiscussionCounter
                serializeCodeReviewUnboundDiscussionCounter(obj1, tw, root)
            }
            "CodeReviewUnboundDiscussionRecord" -> {
                val obj1 = obj as CodeReviewUnboundDiscussionRecord

                val obj2_archived1 = obj1.archived;
                tw.addBoolean(obj2_archived1, "archived")
                val obj2_arenaId1 = obj1.arenaId;
                tw.addString("arenaId", obj2_arenaId1)
                val obj2_id1 = obj1.id;
                tw.addString("id", obj2_id1)
                val obj2_item1 = obj1.item;
                // item and review are references written through fullId() and are always present.
                tw.addString("item", obj2_item1.fullId())
                val obj2_pending1 = obj1.pending;
                // pending is a plain Boolean and is always written, while resolved just after it
                // is nullable and may be left out.
                tw.addBoolean(obj2_pending1, "pending")
                val obj2_resolved1 = obj1.resolved;
                obj2_resolved1?.let { tw.addBoolean(it, "resolved") }
                val obj2_review1 = obj1.review;
                tw.addString("review", obj2_review1.fullId())
                val obj2_temporaryId1 = obj1.temporaryId;
                obj2_temporaryId1?.let { tw.addString("temporaryId", it) }

            }
            "CodeReviewUnfurlContext" -> {
                val obj1 = obj as CodeReviewUnfurlContext

                val obj2_field1 = obj1.field;
                // The enum in field is written by its name, so renaming a constant changes the
                // JSON. When field is null the key is omitted.
                obj2_field1?.let { tw.addField("field").addString(obj2_field1.name) }
                val obj2_reviewId1 = obj1.reviewId;
                tw.addString("reviewId", obj2_reviewId1)

            }
            "CodeReviewUpdatedWebhookEvent" -> {
                val obj1 = obj as CodeReviewUpdatedWebhookEvent
                serializeCodeReviewUpdatedWebhookEvent(obj1, tw, root)
            }
            "CodeReviewWebhookEvent" -> {
                val obj1 = obj as CodeReviewWebhookEvent

                val obj2_isMergeRequest1 = obj1.isMergeRequest;
                tw.addBoolean(obj2_isMergeRequest1, "isMergeRequest")
                val obj2_meta1 = obj1.meta;
                // meta goes into a nested meta object through serializeKMetaMod only when present,
                // and the helper gets root for its own nested values.
                obj2_meta1?.let { tw.addField("meta").obj({ serializeKMetaMod(obj2_meta1, this, root) }) }
                val obj2_projectKey1 = obj1.projectKey;
                // projectKey always gets a key. Inside it only the key property is copied, and a
                // null projectKey leaves that object without keys.
                tw.addField("projectKey").obj({ obj2_projectKey1?.let { projectKey -> addString("key", projectKey.key) } })
                val obj2_repository1 = obj1.repository;
                tw.addString("repository", obj2_repository1)
                val obj2_review1 = obj1.review;
                // review (a reference written through fullId()) and reviewId (a plain string) are
                // separate keys. review may be absent, while reviewId is always written.
                obj2_review1?.let { tw.addString("review", it.fullId()) }
                val obj2_reviewId1 = obj1.reviewId;
                tw.addString("reviewId", obj2_reviewId1)
                val obj2_title1 = obj1.title;
                tw.addString("title", obj2_title1)

            }
            "CommitLinkedExternalIssuesChanged" -> {
                val obj1 = obj as CommitLinkedExternalIssuesChanged

                val obj2_changes1 = obj1.commitChanges;
                // The JSON names differ from the property names here: commitChanges goes out as
                // changes and commitInfo as commit, each as a nested object only when non-null.
                // serializeGitCommitInfo is called without root.
                obj2_changes1?.let { tw.addField("changes").obj({ serializeGitCommitChanges(obj2_changes1, this, root) }) }
                val obj2_commit1 = obj1.commitInfo;
                obj2_commit1?.let { tw.addField("commit").obj({ serializeGitCommitInfo(obj2_commit1, this) }) }
                val obj2_commitId1 = obj1.commitId;
                tw.addString("commitId", obj2_commitId1)
                val obj2_issues1 = obj1.issues;
                // The issues key is always written, with an empty array when there are no issues.
                // Each issue becomes an object with exactly the keys id and prefix, both taken as
                // strings.
                tw.addArray("issues") {
                    for (item in obj2_issues1) {
                        val obj3_id1 = item.id;
                        val obj3_prefix1 = item.prefix;
                        addValue().obj({
                            addString("id", obj3_id1)
                            addString("prefix", obj3_prefix1)
                        })
                    }
                }
                val obj2_project1 = obj1.project;
                // project is required and written as its fullId() string, while repositoryName and
                // url below are nullable and omitted when null.
                tw.addString("project", obj2_project1.fullId())
                val obj2_repositoryId1 = obj1.repositoryId;
                tw.addString("repositoryId", obj2_repositoryId1)
                val obj2_repositoryName1 = obj1.repositoryName;
                obj2_repositoryName1?.let { tw.addString("repositoryName", it) }
                val obj2_url1 = obj1.url;
                obj2_url1?.let { tw.addString("url", it) }

            }
            "CommitMessageUnfurlContext" -> {
                val obj1 = obj as CommitMessageUnfurlContext

                val obj2_commitId1 = obj1.commitId;
                // All three keys in this context are plain non-null strings and are always
                // written, so the object always has commitId, projectId and repo.
                tw.addString("commitId", obj2_commitId1)
                val obj2_projectId1 = obj1.projectId;
                tw.addString("projectId", obj2_projectId1)
                val obj2_repo1 = obj1.repo;
                tw.addString("repo", obj2_repo1)

            }
            "CommitMessageUnfurlsRecord" -> {
                val obj1 = obj as CommitMessageUnfurlsRecord
                serializeCommitMessageUnfurlsRecord(obj1, tw, root)
            }
            "CommitSetReviewRecord" -> {
                val obj1 = obj as CommitSetReviewRecord
                serializeCommitSetReviewRecord(obj1, tw, root)
            }
            "ContextMenuItemUiExtensionApi" -> {
                val obj1 = obj as ContextMenuItemUiExtensionApi
                serializeContextMenuItemUiExtensionApi(obj1, tw, root)
            }
            "ContextMenuItemUiExtensionIn" -> {
                val obj1 = obj as ContextMenuItemUiExtensionIn
                // simpleName is the short name of the runtime class, which can be a subclass of
                // the declared type. It is null for anonymous classes, and the !! then throws
                // NullPointerException before anything is written to tw.
                val obj2_className1 = obj1::class.simpleName!!
                tw.addString("className", obj2_className1)
                // After className is recorded, the registry serializes obj1 by its runtime class
                // rather than by the type string, so the remaining keys depend on how root handles
                // that concrete class.
                root.serialize(obj1, obj1::class, tw)
            }
            "DiscussionEventWithDiscussion" -> {
                val obj1 = obj as DiscussionEventWithDiscussion
                serializeDiscussionEventWithDiscussion(obj1, tw, root)
            }
            "ExternalIssueLinkedCodeReviewsChanged" -> {
                val obj1 = obj as ExternalIssueLinkedCodeReviewsChanged

                val obj2_issueId1 = obj1.issueId;
                tw.addString("issueId", obj2_issueId1)
                val obj2_issuePrefix1 = obj1.issuePrefix;
                tw.addString("issuePrefix", obj2_issuePrefix1)
                val obj2_reviews1 = obj1.reviews;
                tw.addArray("reviews") {
                    for (item in obj2_reviews1) {
                        // Reviews go out as a flat array of fullId() strings, not as objects, and
                        // an empty list writes an empty array.
                        addString(item.fullId())
                    }
                }

            }
            "ExternalIssueLinkedCommit" -> {
                val obj1 = obj as ExternalIssueLinkedCommit
                serializeExternalIssueLinkedCommit(obj1, tw, root)
            }
            "ExternalIssueLinkedCommitsChanged" -> {
                val obj1 = obj as ExternalIssueLinkedCommitsChanged

                val obj2_issueId1 = obj1.issueId;
                tw.addString("issueId", obj2_issueId1)
                val obj2_issuePrefix1 = obj1.issuePrefix;
                tw.addString("issuePrefix", obj2_issuePrefix1)
                val obj2_repositories1 = obj1.repositories;
                tw.addArray("repositories") {
                    for (item in obj2_repositories1) {
                        // Each repository entry uses serializeExternalIssueLinkedCommitsForRepo,
                        // the same helper the ExternalIssueLinkedCommitsForRepo branch calls, so
                        // both paths give one repository the same shape.
                        addValue().obj({ serializeExternalIssueLinkedCommitsForRepo(item, this, root) })
                    }
                }

            }
            "ExternalIssueLinkedCommitsForRepo" -> {
                val obj1 = obj as ExternalIssueLinkedCommitsForRepo
                serializeExternalIssueLinkedCommitsForRepo(obj1, tw, root)
            }
            "GoToEverythingBranchDetails" -> {
                val obj1 = obj as GoToEverythingBranchDetails
                serializeGoToEverythingBranchDetails(obj1, tw, root)
            }
            "GoToEverythingCommitDetails" -> {
                val obj1 = obj as GoToEverythingCommitDetails
                serializeGoToEverythingCommitDetails(obj1, tw, root)
            }
            "GoToEverythingCommitInfo" -> {
                val obj1 = obj as GoToEverythingCommitInfo
                serializeGoToEverythingCommitInfo(obj1, tw, root)
            }
            "GoToEverythingItemRepositoryDetails" -> {
                val obj1 = obj as GoToEverythingItemRepositoryDetails
                serializeGoToEverythingItemRepositoryDetails(obj1, tw, root)
            }
            "GoToEverythingReviewDetails" -> {
                val obj1 = obj as GoToEverythingReviewDetails
                serializeGoToEverythingReviewDetails(obj1, tw, root)
            }
            "GoToEverythingSourceFileDetails" -> {
                val obj1 = obj as GoToEverythingSourceFileDetails
                serializeGoToEverythingSourceFileDetails(obj1, tw, root)
            }
            "IdeRepositoryIdentifier" -> {
                val obj1 = obj as IdeRepositoryIdentifier
                serializeIdeRepositoryIdentifier(obj1, tw, root)
            }
            "IssueCodeReviewLinkRemoved" -> {
                val obj1 = obj as IssueCodeReviewLinkRemoved
                serializeIssueCodeReviewLinkRemoved(obj1, tw, root)
            }
            "IssueCommitLinkRemoved" -> {
                val obj1 = obj as IssueCommitLinkRemoved
                serializeIssueCommitLinkRemoved(obj1, tw, root)
            }
            "IssueLinkedToCodeReview" -> {
                val obj1 = obj as IssueLinkedToCodeReview

                val obj2_issueId1 = obj1.issueId;
                tw.addString("issueId", obj2_issueId1)
                val obj2_issuePrefix1 = obj1.issuePrefix;
                // issueId and issuePrefix are plain required strings, and the review written next
                // is a required reference given as its fullId().
                tw.addString("issuePrefix", obj2_issuePrefix1)
                val obj2_review1 = obj1.review;
                tw.addString("review", obj2_review1.fullId())

            }
            "IssueLinkedToCommit" -> {
                val obj1 = obj as IssueLinkedToCommit
                serializeIssueLinkedToCommit(obj1, tw, root)
            }
            "M2ChannelContentCodeDiscussion" -> {
                val obj1 = obj as M2ChannelContentCodeDiscussion
                serializeM2ChannelContentCodeDiscussion(obj1, tw, root)
            }
            "M2ChannelContentCodeDiscussionInReview" -> {
                val obj1 = obj as M2ChannelContentCodeDiscussionInReview
                serializeM2ChannelContentCodeDiscussionInReview(obj1, tw, root)
            }
            "M2ChannelContentCodeReviewDiscussion" -> {
                val obj1 = obj as M2ChannelContentCodeReviewDiscussion
                serializeM2ChannelContentCodeReviewDiscussion(obj1, tw, root)
            }
            "M2ChannelContentCodeReviewFeed" -> {
                val obj1 = obj as M2ChannelContentCodeReviewFeed
                serializeM2ChannelContentCodeReviewFeed(obj1, tw, root)
            }
            "MeCodeReviewParticipantRecord" -> {
                val obj1 = obj as MeCodeReviewParticipantRecord

                val obj2_archived1 = obj1.archived;
                tw.addBoolean(obj2_archived1, "archived")
                val obj2_arenaId1 = obj1.arenaId;
                tw.addString("arenaId", obj2_arenaId1)
                val obj2_recordId1 = obj1.recordId;
                // recordId goes out as id. participants, pendingCounter and review below are
                // references written as fullId() strings and are always present.
                tw.addString("id", obj2_recordId1)
                val obj2_isApproveSticky1 = obj1.isApproveSticky;
                // isApproveSticky, reviewOnlyOwnedFiles and theirTurn are nullable Booleans, each
                // omitted when null and written even when false.
                obj2_isApproveSticky1?.let { tw.addBoolean(it, "isApproveSticky") }
                val obj2_participants1 = obj1.participants;
                tw.addString("participants", obj2_participants1.fullId())
                val obj2_pendingCounter1 = obj1.pendingCounter;
                tw.addString("pendingCounter", obj2_pendingCounter1.fullId())
                val obj2_review1 = obj1.review;
                tw.addString("review", obj2_review1.fullId())
                val obj2_reviewOnlyOwnedFiles1 = obj1.reviewOnlyOwnedFiles;
                obj2_reviewOnlyOwnedFiles1?.let { tw.addBoolean(it, "reviewOnlyOwnedFiles") }
                val obj2_reviewerState1 = obj1.reviewerState;
                // reviewerState and role are enums written by their constant name, each only when
                // non-null, so renaming a constant changes the stored text.
                obj2_reviewerState1?.let { tw.addField("reviewerState").addString(obj2_reviewerState1.name) }
                val obj2_role1 = obj1.role;
                obj2_role1?.let { tw.addField("role").addString(obj2_role1.name) }
                val obj2_temporaryId1 = obj1.temporaryId;
                obj2_temporaryId1?.let { tw.addString("temporaryId", it) }
                val obj2_theirTurn1 = obj1.theirTurn;
                obj2_theirTurn1?.let { tw.addBoolean(it, "theirTurn") }

            }
            "MenuItemUiExtensionApi" -> {
                val obj1 = obj as MenuItemUiExtensionApi
                // Works like the ContextMenuItemUiExtensionIn branch: className comes from the
                // runtime class, and then root serializes the object by that class. An anonymous
                // subclass fails at the !!.
                val obj2_className1 = obj1::class.simpleName!!
                tw.addString("className", obj2_className1)
                root.serialize(obj1, obj1::class, tw)
            }
            "MenuItemUiExtensionIn" -> {
                val obj1 = obj as MenuItemUiExtensionIn
                serializeMenuItemUiExtensionIn(obj1, tw, root)
            }
            "MergeRequestBranchDeletedEvent" -> {
                val obj1 = obj as MergeRequestBranchDeletedEvent

                val obj2_branch1 = obj1.branch;
                tw.addString("branch", obj2_branch1)
                // the field is opened even when no branch type is set
                val branchTypeField = tw.addField("branchType")
                val obj2_branchType1 = obj1.branchType;
                // When branchType is set, its enum name goes into the field already opened above;
                // when it is null, nothing is written into that field.
                obj2_branchType1?.let { branchTypeField.addString(it.name) }
                val obj2_repository1 = obj1.repository;
                tw.addString("repository", obj2_repository1)

            }
            "MergeRequestBranchRestoredEvent" -> {
                val obj1 = obj as MergeRequestBranchRestoredEvent

                val obj2_branch1 = obj1.branch;
                tw.addString("branch", obj2_branch1)
                // This branch has the same shape as the deleted-event branch, so both events
                // produce identical keys for identical values, including the branchType field that
                // is opened before the null check.
                val branchTypeField = tw.addField("branchType")
                val obj2_branchType1 = obj1.branchType;
                obj2_branchType1?.let { branchTypeField.addString(it.name) }
                val obj2_repository1 = obj1.repository;
                tw.addString("repository", obj2_repository1)

            }
            "MergeRequestFilesWithAnchors" -> {
                val obj1 = obj as MergeRequestFilesWithAnchors
                serializeMergeRequestFilesWithAnchors(obj1, tw, root)
            }
            "MergeRequestMergedEvent" -> {
                val obj1 = obj as MergeRequestMergedEvent
                serializeMergeRequestMergedEvent(obj1, tw, root)
            }
            "MergeRequestRecord" -> {
                val obj1 = obj as MergeRequestRecord
                serializeMergeRequestRecord(obj1, tw, root)
            }
            "NewMergeRequestFromIssueActionContext" -> {
                val obj1 = obj as NewMergeRequestFromIssueActionContext
                serializeNewMergeRequestFromIssueActionContext(obj1, tw, root)
            }
            "OpenCodeReviewIdeRequest" -> {
                val obj1 = obj as OpenCodeReviewIdeRequest
                serializeOpenCodeReviewIdeRequest(obj1, tw, root)
            }
            "OpenRepositoryIdeRequest" -> {
                val obj1 = obj as OpenRepositoryIdeRequest
                serializeOpenRepositoryIdeRequest(obj1, tw, root)
            }
            "RepoCommitsSubscriptionFilter" -> {
                val obj1 = obj as RepoCommitsSubscriptionFilter
                serializeRepoCommitsSubscriptionFilter(obj1, tw, root)
            }
            "RepoCommitsSubscriptionFilterIn" -> {
                val obj1 = obj as RepoCommitsSubscriptionFilterIn

                val obj2_project1 = obj1.project;
                obj2_project1?.let { tw.addString("project", it) }
                // repository is a required string, while project just above is an optional plain
                // string rather than a reference.
                val obj2_repository1 = obj1.repository;
                tw.addString("repository", obj2_repository1)
                // spec is read inline and, like counter and projectKey, always gets a key whose
                // object stays empty when spec is null. The same helper also serves the
                // RepoCommitsSubscriptionFilterSpec branch.
                tw.addField("spec").obj({ obj1.spec?.let { serializeRepoCommitsSubscriptionFilterSpec(it, this, root) } })

            }
            "RepoCommitsSubscriptionFilterSpec" -> {
                val obj1 = obj as RepoCommitsSubscriptionFilterSpec
                serializeRepoCommitsSubscriptionFilterSpec(obj1, tw, root)
            }
            "RepoHeadsSubscriptionFilter" -> {
                val obj1 = obj as RepoHeadsSubscriptionFilter

                val obj2_project1 = obj1.project;
                // Unlike the RepoCommitsSubscriptionFilterIn branch, where project is a plain
                // string, project here is a reference written as its fullId() and only when
                // present.
                obj2_project1?.let { tw.addString("project", it.fullId()) }
                val obj2_repository1 = obj1.repository;
                tw.addString("repository", obj2_repository1)

            }
            "RepoHeadsSubscriptionFilterIn" -> {
                val obj1 = obj as RepoHeadsSubscriptionFilterIn
                serializeRepoHeadsSubscriptionFilterIn(obj1, tw, root)
            }
            "RepositoryFilter" -> {
                val obj1 = obj as RepositoryFilter
                serializeRepositoryFilter(obj1, tw, root)
            }
            "ReviewBranchTrackEvent" -> {
                val obj1 = obj as ReviewBranchTrackEvent

                val obj2_branch1 = obj1.branch;
                // branch and repository are required plain strings, so both keys are always
                // present.
                tw.addString("branch", obj2_branch1)
                val obj2_repository1 = obj1.repository;
                tw.addString("repository", obj2_repository1)
                val obj2_track1 = obj1.track;
                // track is a required Boolean and is always written, so false appears explicitly.
                tw.addBoolean(obj2_track1, "track")

            }
            "ReviewCompletionStateChangedEvent" -> {
                val obj1 = obj as ReviewCompletionStateChangedEvent
                serializeReviewCompletionStateChangedEvent(obj1, tw, root)
            }
            "ReviewCreatedEvent" -> {
                val obj1 = obj as ReviewCreatedEvent
                serializeReviewCreatedEvent(obj1, tw, root)
            }
            "ReviewFilter" -> {
                val obj1 = obj as ReviewFilter

                val obj2_ref1 = obj1.ref;
                // ReviewFilter has a single optional key, so with ref null this branch writes
                // nothing at all.
                obj2_ref1?.let { tw.addString("ref", it.fullId()) }

            }
            "ReviewRevisionsChangedEvent" -> {
                val obj1 = obj as ReviewRevisionsChangedEvent
                serializeReviewRevisionsChangedEvent(obj1, tw, root)
            }
            "ReviewStateChangedEvent" -> {
                val obj1 = obj as ReviewStateChangedEvent
                serializeReviewStateChangedEvent(obj1, tw, root)
            }
            "ReviewTitleChangedEvent" -> {
                val obj1 = obj as ReviewTitleChangedEvent
                serializeReviewTitleChangedEvent(obj1, tw, root)
            }
            "ReviewerChangedEvent" -> {
                val obj1 = obj as ReviewerChangedEvent
                serializeReviewerChangedEvent(obj1, tw, root)
            }
            "SRepoCommitsWebhookEvent" -> {
                val obj1 = obj as SRepoCommitsWebhookEvent
                serializeSRepoCommitsWebhookEvent(obj1, tw, root)
            }
            "SRepoHeadsWebhookEvent" -> {
                val obj1 = obj as SRepoHeadsWebhookEvent
                serializeSRepoHeadsWebhookEvent(obj1, tw, root)
            }
            "SafeMergeMessage" -> {
                val obj1 = obj as SafeMergeMessage
                serializeSafeMergeMessage(obj1, tw, root)
            }
            "SafeMergeRecord" -> {
                val obj1 = obj as SafeMergeRecord
                serializeSafeMergeRecord(obj1, tw, root)
            }
            "SearchFileContentDetails" -> {
                val obj1 = obj as SearchFileContentDetails
                serializeSearchFileContentDetails(obj1, tw, root)
            }
            "UnfurlDetailsCodeReview" -> {
                val obj1 = obj as UnfurlDetailsCodeReview

                val obj2_defaultBranchInRepo1 = obj1.defaultBranchInRepo;
                // defaultBranchInRepo is an optional string, and hideIfCannotResolve and isMerged
                // are nullable Booleans. Each is omitted when null.
                obj2_defaultBranchInRepo1?.let { tw.addString("defaultBranchInRepo", it) }
                val obj2_hideIfCannotResolve1 = obj1.hideIfCannotResolve;
                obj2_hideIfCannotResolve1?.let { tw.addBoolean(it, "hideIfCannotResolve") }
                val obj2_isMerged1 = obj1.isMerged;
                obj2_isMerged1?.let { tw.addBoolean(it, "isMerged") }
                val obj2_review1 = obj1.review;
                // review is the only required reference here. withBranchPair below is a non-null
                // Boolean and always written, while withIcon is nullable. For example,
                // isMerged=null with withBranchPair=false gives review and withBranchPair=false
                // but no isMerged key.
                tw.addString("review", obj2_review1.fullId())
                val obj2_reviewState1 = obj1.reviewState;
                // reviewState is an enum written by name only when set, following the same pattern
                // as field in the unfurl context.
                obj2_reviewState1?.let { tw.addField("reviewState").addString(obj2_reviewState1.name) }
                val obj2_withBranchPair1 = obj1.withBranchPair;
                tw.addBoolean(obj2_withBranchPair1, "withBranchPair")
                val obj2_withIcon1 = obj1.withIcon;
                obj2_withIcon1?.let { tw.addBoolean(it, "withIcon") }

            }
            "UnfurlDetailsCommit" -> {
                val obj1 = obj as UnfurlDetailsCommit
                serializeUnfurlDetailsCommit(obj1, tw, root)
            }
            "UnfurlDetailsCommitsInCodeReview" -> {
                val obj1 = obj as UnfurlDetailsCommitsInCodeReview
                serializeUnfurlDetailsCommitsInCodeReview(obj1, tw, root)
            }
            "UnfurlDetailsRepositoryBranch" -> {
                val obj1 = obj as UnfurlDetailsRepositoryBranch
                serializeUnfurlDetailsRepositoryBranch(obj1, tw, root)
            }
            "UnfurlDetailsReviewDescriptionDiff" -> {
                val obj1 = obj as UnfurlDetailsReviewDescriptionDiff
                serializeUnfurlDetailsReviewDescriptionDiff(obj1, tw, root)
            }
            "UnfurlDetailsShortCommit" -> {
                val obj1 = obj as UnfurlDetailsShortCommit
                serializeUnfurlDetailsShortCommit(obj1, tw, root)
            }
            "UpdateIssueStatusOnMergeRequestMerge" -> {
                val obj1 = obj as UpdateIssueStatusOnMergeRequestMerge
                serializeUpdateIssueStatusOnMergeRequestMerge(obj1, tw, root)
            }
            "UpsourceImportMessage" -> {
                val obj1 = obj as UpsourceImportMessage
                serializeUpsourceImportMessage(obj1, tw, root)
            }
            "CodeSuggestedEditHeadContentDetails" -> {
                val obj1 = obj as CodeSuggestedEditHeadContentDetails
                // These last cases come after the alphabetical run but still match only by exact
                // string. CFType and CFValue are imported from the fields package rather than the
                // code API package.
                serializeCodeSuggestedEditHeadContentDetails(obj1, tw, root)
            }
            "CFType" -> {
                val obj1 = obj as CFType
                serializeCFType(obj1, tw, root)
            }
            "CFValue" -> {
                val obj1 = obj as CFValue
                serializeCFValue(obj1, tw, root)
            }
            else -> throw java.lang.IllegalArgumentException("type $type is not registered")
        }
    }
}
