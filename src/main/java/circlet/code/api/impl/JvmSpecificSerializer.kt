/*
 * Turns code-review, commit, repository and UI-extension API values into JSON. It matches a
 * registered type name and writes that type's fields through a JsonBuilderContext. Most names are
 * handed to a dedicated serialize function, and the rest are written inline with put, putBoolean,
 * nested object nodes and array nodes. A nested object is built in a fresh node taken from a field
 * value handle, then passed to that handle's consumer. A list becomes an array node attached to
 * the current object node. Polymorphic extension types write their runtime class name and then go
 * back through the registry, and any name with no branch raises IllegalArgumentException.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeAttachment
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
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

// Writes the JVM-specific code API types into a JSON builder, chosen by their registered type name.
internal object JvmSpecificSerializer : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * ctx is the builder for the object being written. Each branch first casts value to the type
     * its name stands for, so a name paired with a value of another type fails with
     * ClassCastException before that branch writes anything. The registry is passed on to helpers
     * and, for extension types, used to serialize the value again by its runtime class.
     */
    override fun invoke(value: Any, ctx: JsonBuilderContext, name: String, registry: ExtendableSerializationRegistry) {
        // The mapper, object node and factory are read once up front. Only the inline branches
        // that emit arrays use them: they create an array node, attach it under a key of
        // objectNode and wrap it in a JsonArrayBuilderContext.
        val mapper = ctx.mapper
        val objectNode = ctx.node
        val factory = ctx.factory
        // Matching compares name against each string label exactly. A name that differs only in
        // case, or is not listed, falls through to the else branch and throws.
        when (name) {
            "ChangeInReview" -> serializeChangeInReview(value as ChangeInReview, ctx, registry)
            "ChangeInReviewBatchWithAnchors" -> serializeChangeInReviewBatchWithAnchors(
                value as ChangeInReviewBatchWithAnchors,
                ctx,
                registry
            )
            "CFType" -> serializeCFType(value as CFType, ctx, registry)
            "CFValue" -> serializeCFValue(value as CFValue, ctx, registry)
            "CodeDiscussionAddedFeedEvent" -> serializeCodeDiscussionAddedFeedEvent(
                value as CodeDiscussionAddedFeedEvent,
                ctx,
                registry
            )
            "CodeDiscussionRecord" -> serializeCodeDiscussionRecord(
                value as CodeDiscussionRecord,
                ctx,
                registry
            )
            "CodeReviewCommits" -> serializeCodeReviewCommits(value as CodeReviewCommits, ctx, registry)
            "CodeReviewCommitsUpdatedWebhookEvent" -> serializeCodeReviewCommitsUpdatedWebhookEvent(
                value as CodeReviewCommitsUpdatedWebhookEvent,
                ctx,
                registry
            )
            "CodeReviewDescription" -> serializeCodeReviewDescription(
                value as CodeReviewDescription,
                ctx,
                registry
            )
            "CodeReviewDescriptionRecord" -> {
                // In the inline branches keys are written in ascending name order. Nullable fields
                // such as description and temporaryId are left out entirely rather than written as
                // null.
                val record = value as CodeReviewDescriptionRecord
                ctx.putBoolean(record.archived, "archived")
                ctx.put("arenaId", record.arenaId)
                val description = record.description
                if (description != null) {
                    ctx.put("description", description)
                }
                ctx.put("id", record.id)
                val temporaryId = record.temporaryId
                if (temporaryId != null) {
                    ctx.put("temporaryId", temporaryId)
                }
                // The unfurls array is created and attached before the loop runs. An empty
                // record.unfurls therefore yields an empty array rather than a missing key.
                val unfurlsNode = factory.arrayNode()
                objectNode.replace("unfurls", unfurlsNode)
                // Elements are added through this context, which wraps the very node just placed
                // under "unfurls".
                val unfurlsContext = JsonArrayBuilderContext(unfurlsNode, factory, mapper)
                for (attachment in record.unfurls) {
                    // For each attachment an element slot is taken and an object node is made from
                    // that slot's factory. The node is filled by serializeAttachment and then
                    // handed to the slot's consumer. Two attachments give an array of two objects
                    // in list order.
                    val element = unfurlsContext.element()
                    val elementFactory = element.factory
                    val elementNode = elementFactory.objectNode()
                    // serializeAttachment gets a new JsonBuilderContext over the element node, so
                    // the attachment's fields land inside that element and not on the description
                    // record itself.
                    serializeAttachment(
                        attachment,
                        JsonBuilderContext(elementNode, elementFactory, element.mapper),
                        registry
                    )
                    element.consumer(elementNode)
                }
            }
            "CodeReviewDiscussion" -> serializeCodeReviewDiscussion(
                value as CodeReviewDiscussion,
                ctx,
                registry
            )
            "CodeReviewDiscussionAddedFeedEvent" ->
                ctx.put("discussion", (value as CodeReviewDiscussionAddedFeedEvent).discussion.id)
            "CodeReviewDiscussionCounter" -> {
                // Unlike the record branches, archived is written here as the constant false; the
                // counter has no archived value read from it.
                val counter = value as CodeReviewDiscussionCounter
                ctx.putBoolean(false, "archived")
                ctx.put("arenaId", counter.arenaId)
                // Nested counter object, built in four steps: take the handle's factory, make an
                // empty object node, fill it through a fresh context, then pass it to the handle's
                // consumer.
                val counterValue = ctx.fieldValue("counter")
                val counterFactory = counterValue.factory
                val counterNode = counterFactory.objectNode()
                val counterContext = JsonBuilderContext(counterNode, counterFactory, counterValue.mapper)
                val discussionCounter = counter.counter
                // A null counter only skips the filling step. The node is still passed to the
                // consumer below, so the counter field receives an object node with no keys
                // instead of being omitted.
                if (discussionCounter != null) {
                    serializeDiscussionCounter(discussionCounter, counterContext)
                }
                counterValue.consumer(counterNode)
                ctx.put("id", counter.id)
                ctx.put("projectId", counter.projectId)
                val temporaryId = counter.temporaryId
                if (temporaryId != null) {
                    ctx.put("temporaryId", temporaryId)
                }
            }
            "CodeReviewDiscussionRecord" -> {
                // Discussion record: channel and review are written as their ids only, not as
                // nested objects. channel appears only when non-null, while review is always
                // written.
                val record = value as CodeReviewDiscussionRecord
                ctx.putBoolean(record.archived, "archived")
                ctx.put("arenaId", record.arenaId)
                val channel = record.channel
                if (channel != null) {
                    ctx.put("channel", channel.id)
                }
                // created uses the same pattern as the counter above. A null created still hands a
                // keyless object node to the consumer. A non-null one yields an object holding
                // just its value, shaped like {"value": created.value}.
                val createdValue = ctx.fieldValue("created")
                val createdFactory = createdValue.factory
                val createdNode = createdFactory.objectNode()
                val createdContext = JsonBuilderContext(createdNode, createdFactory, createdValue.mapper)
                val created = record.created
                if (created != null) {
                    createdContext.put("value", created.value)
                }
                createdValue.consumer(createdNode)
                ctx.put("id", record.id)
                // resolved is a nullable Boolean, and copying it into a local lets Kotlin
                // smart-cast it for putBoolean. A null leaves the key absent instead of writing
                // false.
                val resolved = record.resolved
                if (resolved != null) {
                    ctx.putBoolean(resolved, "resolved")
                }
                ctx.put("review", record.review.id)
                val temporaryId = record.temporaryId
                if (temporaryId != null) {
                    ctx.put("temporaryId", temporaryId)
                }
            }
            "CodeReviewDiscussionWebhookEvent" -> serializeCodeReviewDiscussionWebhookEvent(
                value as CodeReviewDiscussionWebhookEvent,
                ctx,
                registry
            )
            "CodeReviewEditableByMe" -> {
                // No keys are written for this type. The cast only checks that value has the
                // expected type, throwing ClassCastException otherwise, so the result is an object
                // with no fields added here.
                value as CodeReviewEditableByMe
            }
            "CodeReviewHitDetails" -> {
                // Both references are reduced to their ids, written under projectRef and
                // reviewRef.
                val details = value as CodeReviewHitDetails
                ctx.put("projectRef", details.projectRef.id)
                ctx.put("reviewRef", details.reviewRef.id)
            }
            "CodeReviewIssues" -> serializeCodeReviewIssues(value as CodeReviewIssues, ctx, registry)
            "CodeReviewLinkedExternalIssuesChanged" -> serializeCodeReviewLinkedExternalIssuesChanged(
                value as CodeReviewLinkedExternalIssuesChanged,
                ctx,
                registry
            )
            "CodeReviewLLMAssistance" -> serializeCodeReviewLLMAssistance(
                value as CodeReviewLLMAssistance,
                ctx,
                registry
            )
            "CodeReviewMenuActionContext" -> serializeCodeReviewMenuActionContext(
                value as CodeReviewMenuActionContext,
                ctx,
                registry
            )
            "CodeReviewMenuItemUiExtensionApi" -> serializeCodeReviewMenuItemUiExtensionApi(
                value as CodeReviewMenuItemUiExtensionApi,
                ctx,
                registry
            )
            "CodeReviewMenuItemUiExtensionIn" -> serializeCodeReviewMenuItemUiExtensionIn(
                value as CodeReviewMenuItemUiExtensionIn,
                ctx,
                registry
            )
            "CodeReviewParticipantRecord" -> serializeCodeReviewParticipantRecord(
                value as CodeReviewParticipantRecord,
                ctx,
                registry
            )
            "CodeReviewParticipants" -> serializeCodeReviewParticipants(
                value as CodeReviewParticipants,
                ctx,
                registry
            )
            "CodeReviewParticipantWebhookEvent" -> serializeCodeReviewParticipantWebhookEvent(
                value as CodeReviewParticipantWebhookEvent,
                ctx,
                registry
            )
            "CodeReviewPendingMessage" -> serializeCodeReviewPendingMessage(
                value as CodeReviewPendingMessage,
                ctx,
                registry
            )
            "CodeReviewPendingMessageCounter" -> serializeCodeReviewPendingMessageCounter(
                value as CodeReviewPendingMessageCounter,
                ctx,
                registry
            )
            "CodeReviewSubscriptionFilter" -> serializeCodeReviewSubscriptionFilter(
                value as CodeReviewSubscriptionFilter,
                ctx,
                registry
            )
            "CodeReviewSubscriptionFilterIn" -> serializeCodeReviewSubscriptionFilterIn(
                value as CodeReviewSubscriptionFilterIn,
                ctx,
                registry
            )
            "CodeReviewUnboundDiscussionCounter" -> serializeCodeReviewUnboundDiscussionCounter(
                value as CodeReviewUnboundDiscussionCounter,
                ctx,
                registry
            )
            "CodeReviewUnboundDiscussionRecord" -> {
                // Shaped like the discussion record but tied to an item. item and review become
                // ids, and pending is written in every case. resolved and temporaryId appear only
                // when non-null.
                val record = value as CodeReviewUnboundDiscussionRecord
                ctx.putBoolean(record.archived, "archived")
                ctx.put("arenaId", record.arenaId)
                ctx.put("id", record.id)
                ctx.put("item", record.item.id)
                ctx.putBoolean(record.pending, "pending")
                val resolved = record.resolved
                if (resolved != null) {
                    ctx.putBoolean(resolved, "resolved")
                }
                ctx.put("review", record.review.id)
                val temporaryId = record.temporaryId
                if (temporaryId != null) {
                    ctx.put("temporaryId", temporaryId)
                }
            }
            "CodeReviewUnfurlContext" -> {
                // field is written as the string from its name property, added through the "field"
                // value handle. A null field leaves that key out, while reviewId is always
                // written.
                val unfurlContext = value as CodeReviewUnfurlContext
                val contextField = unfurlContext.field
                if (contextField != null) {
                    ctx.fieldValue("field").addString(contextField.name)
                }
                ctx.put("reviewId", unfurlContext.reviewId)
            }
            "CodeReviewUpdatedWebhookEvent" -> serializeCodeReviewUpdatedWebhookEvent(
                value as CodeReviewUpdatedWebhookEvent,
                ctx,
                registry
            )
            "CodeReviewWebhookEvent" -> {
                // Webhook event: isMergeRequest, repository, reviewId and title are written
                // unconditionally, while meta and review depend on null checks.
                val event = value as CodeReviewWebhookEvent
                ctx.putBoolean(event.isMergeRequest, "isMergeRequest")
                val meta = event.meta
                if (meta != null) {
                    // The meta handle is requested only inside the null check, so a null meta
                    // writes nothing for that key. Contrast projectKey below, whose node is always
                    // handed over.
                    val metaValue = ctx.fieldValue("meta")
                    val metaFactory = metaValue.factory
                    val metaNode = metaFactory.objectNode()
                    // serializeKMetaMod fills the nested meta node through its own context and
                    // also receives the registry.
                    serializeKMetaMod(meta, JsonBuilderContext(metaNode, metaFactory, metaValue.mapper), registry)
                    metaValue.consumer(metaNode)
                }
                // The projectKey handle and node are created before the null check, and the node
                // is passed to the consumer either way. A null projectKey therefore still produces
                // a keyless object node under "projectKey".
                val projectKeyValue = ctx.fieldValue("projectKey")
                val projectKeyFactory = projectKeyValue.factory
                val projectKeyNode = projectKeyFactory.objectNode()
                val projectKeyContext = JsonBuilderContext(projectKeyNode, projectKeyFactory, projectKeyValue.mapper)
                val projectKey = event.projectKey
                if (projectKey != null) {
                    serializeProjectKey(projectKey, projectKeyContext, registry)
                }
                projectKeyValue.consumer(projectKeyNode)
                ctx.put("repository", event.repository)
                // review is a reference written as its id and only when present. reviewId is a
                // separate field written in all cases.
                val review = event.review
                if (review != null) {
                    ctx.put("review", review.id)
                }
                ctx.put("reviewId", event.reviewId)
                ctx.put("title", event.title)
            }
            "CodeSuggestedEditHeadContentDetails" -> serializeCodeSuggestedEditHeadContentDetails(
                value as CodeSuggestedEditHeadContentDetails,
                ctx,
                registry
            )
            "CommitLinkedExternalIssuesChanged" -> {
                // changes and commit are nested objects written only when non-null. Each is built
                // in a fresh node from its own field value handle and filled by a helper that
                // takes no registry.
                val changed = value as CommitLinkedExternalIssuesChanged
                val changes = changed.changes
                if (changes != null) {
                    val changesValue = ctx.fieldValue("changes")
                    val changesFactory = changesValue.factory
                    val changesNode = changesFactory.objectNode()
                    serializeGitCommitChanges(changes, JsonBuilderContext(changesNode, changesFactory, changesValue.mapper))
                    changesValue.consumer(changesNode)
                }
                val commit = changed.commit
                if (commit != null) {
                    val commitValue = ctx.fieldValue("commit")
                    val commitFactory = commitValue.factory
                    val commitNode = commitFactory.objectNode()
                    serializeGitCommitInfo(commit, JsonBuilderContext(commitNode, commitFactory, commitValue.mapper))
                    commitValue.consumer(commitNode)
                }
                ctx.put("commitId", changed.commitId)
                // The issues array is attached before the loop, so an event with no issues still
                // carries an empty "issues" array.
                val issuesNode = factory.arrayNode()
                objectNode.replace("issues", issuesNode)
                val issuesContext = JsonArrayBuilderContext(issuesNode, factory, mapper)
                // Each issue becomes a two-key object, id and prefix, built inline rather than
                // through a helper. Element order follows changed.issues.
                for (issue in changed.issues) {
                    val element = issuesContext.element()
                    val elementFactory = element.factory
                    val elementNode = elementFactory.objectNode()
                    val issueContext = JsonBuilderContext(elementNode, elementFactory, element.mapper)
                    issueContext.put("id", issue.id)
                    issueContext.put("prefix", issue.prefix)
                    element.consumer(elementNode)
                }
                // project is reduced to its id. repositoryName and url are optional and omitted
                // when null, while repositoryId is always written.
                ctx.put("project", changed.project.id)
                ctx.put("repositoryId", changed.repositoryId)
                val repositoryName = changed.repositoryName
                if (repositoryName != null) {
                    ctx.put("repositoryName", repositoryName)
                }
                val url = changed.url
                if (url != null) {
                    ctx.put("url", url)
                }
            }
            "CommitMessageUnfurlContext" -> {
                // All three fields are written unconditionally; there are no optional keys for
                // this context.
                val unfurlContext = value as CommitMessageUnfurlContext
                ctx.put("commitId", unfurlContext.commitId)
                ctx.put("projectId", unfurlContext.projectId)
                ctx.put("repo", unfurlContext.repo)
            }
            "CommitMessageUnfurlsRecord" -> serializeCommitMessageUnfurlsRecord(
                value as CommitMessageUnfurlsRecord,
                ctx,
                registry
            )
            "CommitSetReviewRecord" -> serializeCommitSetReviewRecord(
                value as CommitSetReviewRecord,
                ctx,
                registry
            )
            "ContextMenuItemUiExtensionApi" -> serializeContextMenuItemUiExtensionApi(
                value as ContextMenuItemUiExtensionApi,
                ctx,
                registry
            )
            "ContextMenuItemUiExtensionIn" -> {
                // Polymorphic extension input. The runtime subclass's simple name goes under
                // className. The value, its runtime class and this same ctx are then passed to
                // registry.serialize, so whatever that call writes sits beside className in one
                // object.
                val extensionIn = value as ContextMenuItemUiExtensionIn
                // KClass.simpleName is null for anonymous objects, and the !! then throws
                // NullPointerException. The value must be an instance of a named class for this
                // branch to succeed.
                val simpleName = extensionIn::class.simpleName!!
                ctx.put("className", simpleName)
                registry.serialize(extensionIn, extensionIn::class, ctx)
            }
            "DiscussionEventWithDiscussion" -> serializeDiscussionEventWithDiscussion(
                value as DiscussionEventWithDiscussion,
                ctx,
                registry
            )
            "ExternalIssueLinkedCodeReviewsChanged" -> {
                // Linked reviews are written as a flat array of id strings via addString, not as
                // objects. Two linked reviews give an array of their two ids in list order.
                val changed = value as ExternalIssueLinkedCodeReviewsChanged
                ctx.put("issueId", changed.issueId)
                ctx.put("issuePrefix", changed.issuePrefix)
                // The reviews array is attached before it is filled, so an event with no linked
                // reviews writes an empty array.
                val reviewsNode = factory.arrayNode()
                objectNode.replace("reviews", reviewsNode)
                val reviewsContext = JsonArrayBuilderContext(reviewsNode, factory, mapper)
                for (review in changed.reviews) {
                    reviewsContext.addString(review.id)
                }
            }
            "ExternalIssueLinkedCommit" -> serializeExternalIssueLinkedCommit(
                value as ExternalIssueLinkedCommit,
                ctx,
                registry
            )
            "ExternalIssueLinkedCommitsChanged" -> {
                // Each repository entry is a nested object filled by
                // serializeExternalIssueLinkedCommitsForRepo. That is the same function the
                // standalone ExternalIssueLinkedCommitsForRepo name uses, so an entry here has the
                // same shape as that type at top level.
                val changed = value as ExternalIssueLinkedCommitsChanged
                ctx.put("issueId", changed.issueId)
                ctx.put("issuePrefix", changed.issuePrefix)
                val repositoriesNode = factory.arrayNode()
                objectNode.replace("repositories", repositoriesNode)
                val repositoriesContext = JsonArrayBuilderContext(repositoriesNode, factory, mapper)
                for (repo in changed.repositories) {
                    // Each entry gets its own element slot and object node, which the slot's
                    // consumer receives once the helper has filled it.
                    val element = repositoriesContext.element()
                    val elementFactory = element.factory
                    val elementNode = elementFactory.objectNode()
                    serializeExternalIssueLinkedCommitsForRepo(
                        repo,
                        JsonBuilderContext(elementNode, elementFactory, element.mapper),
                        registry
                    )
                    element.consumer(elementNode)
                }
            }
            "ExternalIssueLinkedCommitsForRepo" -> serializeExternalIssueLinkedCommitsForRepo(
                value as ExternalIssueLinkedCommitsForRepo,
                ctx,
                registry
            )
            "GoToEverythingBranchDetails" -> serializeGoToEverythingBranchDetails(
                value as GoToEverythingBranchDetails,
                ctx,
                registry
            )
            "GoToEverythingCommitDetails" -> serializeGoToEverythingCommitDetails(
                value as GoToEverythingCommitDetails,
                ctx,
                registry
            )
            "GoToEverythingCommitInfo" -> serializeGoToEverythingCommitInfo(
                value as GoToEverythingCommitInfo,
                ctx,
                registry
            )
            "GoToEverythingItemRepositoryDetails" -> serializeGoToEverythingItemRepositoryDetails(
                value as GoToEverythingItemRepositoryDetails,
                ctx,
                registry
            )
            "GoToEverythingReviewDetails" -> serializeGoToEverythingReviewDetails(
                value as GoToEverythingReviewDetails,
                ctx,
                registry
            )
            "GoToEverythingSourceFileDetails" -> serializeGoToEverythingSourceFileDetails(
                value as GoToEverythingSourceFileDetails,
                ctx,
                registry
            )
            "IdeRepositoryIdentifier" -> serializeIdeRepositoryIdentifier(
                value as IdeRepositoryIdentifier,
                ctx,
                registry
            )
            "IssueCodeReviewLinkRemoved" -> serializeIssueCodeReviewLinkRemoved(
                value as IssueCodeReviewLinkRemoved,
                ctx,
                registry
            )
            "IssueCommitLinkRemoved" -> serializeIssueCommitLinkRemoved(
                value as IssueCommitLinkRemoved,
                ctx,
                registry
            )
            "IssueLinkedToCodeReview" -> {
                // The linked review is written by id only, next to the issue's id and prefix, with
                // no optional fields.
                val linked = value as IssueLinkedToCodeReview
                ctx.put("issueId", linked.issueId)
                ctx.put("issuePrefix", linked.issuePrefix)
                ctx.put("review", linked.review.id)
            }
            "IssueLinkedToCommit" -> serializeIssueLinkedToCommit(value as IssueLinkedToCommit, ctx, registry)
            "M2ChannelContentCodeDiscussion" -> serializeM2ChannelContentCodeDiscussion(
                value as M2ChannelContentCodeDiscussion,
                ctx,
                registry
            )
            "M2ChannelContentCodeDiscussionInReview" -> serializeM2ChannelContentCodeDiscussionInReview(
                value as M2ChannelContentCodeDiscussionInReview,
                ctx,
                registry
            )
            "M2ChannelContentCodeReviewDiscussion" -> serializeM2ChannelContentCodeReviewDiscussion(
                value as M2ChannelContentCodeReviewDiscussion,
                ctx,
                registry
            )
            "M2ChannelContentCodeReviewFeed" -> serializeM2ChannelContentCodeReviewFeed(
                value as M2ChannelContentCodeReviewFeed,
                ctx,
                registry
            )
            "MergeRequestBranchDeletedEvent" -> {
                // The branchType handle is fetched before the null check, but a string is added to
                // it only when branchType is non-null; branch and repository are always written.
                val event = value as MergeRequestBranchDeletedEvent
                ctx.put("branch", event.branch)
                val branchTypeValue = ctx.fieldValue("branchType")
                val branchType = event.branchType
                if (branchType != null) {
                    branchTypeValue.addString(branchType.name)
                }
                ctx.put("repository", event.repository)
            }
            "MergeRequestBranchRestoredEvent" -> {
                // Same output shape as the branch-deleted event: branch, optional branchType name,
                // repository. The two branches are written separately, so a change to one does not
                // reach the other.
                val event = value as MergeRequestBranchRestoredEvent
                ctx.put("branch", event.branch)
                val branchTypeValue = ctx.fieldValue("branchType")
                val branchType = event.branchType
                if (branchType != null) {
                    branchTypeValue.addString(branchType.name)
                }
                ctx.put("repository", event.repository)
            }
            "MergeRequestFilesWithAnchors" -> serializeMergeRequestFilesWithAnchors(
                value as MergeRequestFilesWithAnchors,
                ctx,
                registry
            )
            "MergeRequestMergedEvent" -> serializeMergeRequestMergedEvent(
                value as MergeRequestMergedEvent,
                ctx,
                registry
            )
            "MergeRequestRecord" -> serializeMergeRequestRecord(value as MergeRequestRecord, ctx, registry)
            "MeCodeReviewParticipantRecord" -> {
                // Participant record: participants, pendingCounter and review are references
                // written as ids, and archived, arenaId and id are always present.
                val record = value as MeCodeReviewParticipantRecord
                ctx.putBoolean(record.archived, "archived")
                ctx.put("arenaId", record.arenaId)
                ctx.put("id", record.id)
                // isApproveSticky, reviewOnlyOwnedFiles and theirTurn are nullable flags. Each is
                // written only when non-null, so a missing value and false stay distinguishable in
                // the output.
                val isApproveSticky = record.isApproveSticky
                if (isApproveSticky != null) {
                    ctx.putBoolean(isApproveSticky, "isApproveSticky")
                }
                ctx.put("participants", record.participants.id)
                ctx.put("pendingCounter", record.pendingCounter.id)
                ctx.put("review", record.review.id)
                val reviewOnlyOwnedFiles = record.reviewOnlyOwnedFiles
                if (reviewOnlyOwnedFiles != null) {
                    ctx.putBoolean(reviewOnlyOwnedFiles, "reviewOnlyOwnedFiles")
                }
                // reviewerState goes out as the string from its name property, added through its
                // own field value handle.
                val reviewerState = record.reviewerState
                if (reviewerState != null) {
                    ctx.fieldValue("reviewerState").addString(reviewerState.name)
                }
                val role = record.role
                // role is passed to serializeCodeReviewParticipantRole together with the field
                // value handle itself, not a nested object context, so that function decides how
                // the role value is written.
                if (role != null) {
                    serializeCodeReviewParticipantRole(role, ctx.fieldValue("role"), registry)
                }
                val temporaryId = record.temporaryId
                if (temporaryId != null) {
                    ctx.put("temporaryId", temporaryId)
                }
                val theirTurn = record.theirTurn
                if (theirTurn != null) {
                    ctx.putBoolean(theirTurn, "theirTurn")
                }
            }
            "MenuItemUiExtensionApi" -> {
                // Same scheme as ContextMenuItemUiExtensionIn. className comes from the runtime
                // class, then registry.serialize receives the value, that class and this ctx.
                // simpleName must be non-null or the !! throws.
                val extensionApi = value as MenuItemUiExtensionApi
                val simpleName = extensionApi::class.simpleName!!
                ctx.put("className", simpleName)
                registry.serialize(extensionApi, extensionApi::class, ctx)
            }
            "MenuItemUiExtensionIn" -> serializeMenuItemUiExtensionIn(
                value as MenuItemUiExtensionIn,
                ctx,
                registry
            )
            "NewMergeRequestFromIssueActionContext" -> serializeNewMergeRequestFromIssueActionContext(
                value as NewMergeRequestFromIssueActionContext,
                ctx,
                registry
            )
            "OpenCodeReviewIdeRequest" -> serializeOpenCodeReviewIdeRequest(
                value as OpenCodeReviewIdeRequest,
                ctx,
                registry
            )
            "OpenRepositoryIdeRequest" -> serializeOpenRepositoryIdeRequest(
                value as OpenRepositoryIdeRequest,
                ctx,
                registry
            )
            "RepoCommitsSubscriptionFilter" -> serializeRepoCommitsSubscriptionFilter(
                value as RepoCommitsSubscriptionFilter,
                ctx,
                registry
            )
            "RepoCommitsSubscriptionFilterIn" -> {
                // Subscription filter input: project is written as a plain value, unlike
                // RepoHeadsSubscriptionFilter, which writes project.id. repository is always
                // written, and spec is a nested object.
                val filterIn = value as RepoCommitsSubscriptionFilterIn
                val project = filterIn.project
                if (project != null) {
                    ctx.put("project", project)
                }
                ctx.put("repository", filterIn.repository)
                // As with projectKey, the spec node reaches the consumer even when spec is null.
                // The result is a keyless object node under "spec" instead of an absent key.
                val specValue = ctx.fieldValue("spec")
                val specFactory = specValue.factory
                val specNode = specFactory.objectNode()
                val specContext = JsonBuilderContext(specNode, specFactory, specValue.mapper)
                val spec = filterIn.spec
                if (spec != null) {
                    serializeRepoCommitsSubscriptionFilterSpec(spec, specContext, registry)
                }
                specValue.consumer(specNode)
            }
            "RepoCommitsSubscriptionFilterSpec" -> serializeRepoCommitsSubscriptionFilterSpec(
                value as RepoCommitsSubscriptionFilterSpec,
                ctx,
                registry
            )
            "RepoHeadsSubscriptionFilter" -> {
                // This filter's project is a reference and is written by id. The input variant
                // below writes its project value directly.
                val filter = value as RepoHeadsSubscriptionFilter
                val project = filter.project
                if (project != null) {
                    ctx.put("project", project.id)
                }
                ctx.put("repository", filter.repository)
            }
            "RepoHeadsSubscriptionFilterIn" -> {
                val filterIn = value as RepoHeadsSubscriptionFilterIn
                val project = filterIn.project
                if (project != null) {
                    ctx.put("project", project)
                }
                ctx.put("repository", filterIn.repository)
            }
            "RepositoryFilter" -> serializeRepositoryFilter(value as RepositoryFilter, ctx, registry)
            "ReviewBranchTrackEvent" -> {
                // All three fields are non-null here, so none is guarded and every key is always
                // present.
                val event = value as ReviewBranchTrackEvent
                ctx.put("branch", event.branch)
                ctx.put("repository", event.repository)
                ctx.putBoolean(event.track, "track")
            }
            "ReviewCompletionStateChangedEvent" -> serializeReviewCompletionStateChangedEvent(
                value as ReviewCompletionStateChangedEvent,
                ctx,
                registry
            )
            "ReviewCreatedEvent" -> serializeReviewCreatedEvent(value as ReviewCreatedEvent, ctx, registry)
            "ReviewerChangedEvent" -> serializeReviewerChangedEvent(value as ReviewerChangedEvent, ctx, registry)
            "ReviewFilter" -> {
                // Only ref is written, by its id. A null ref leaves this object with no keys at
                // all.
                val ref = (value as ReviewFilter).ref
                if (ref != null) {
                    ctx.put("ref", ref.id)
                }
            }
            "ReviewRevisionsChangedEvent" -> serializeReviewRevisionsChangedEvent(
                value as ReviewRevisionsChangedEvent,
                ctx,
                registry
            )
            "ReviewStateChangedEvent" -> serializeReviewStateChangedEvent(
                value as ReviewStateChangedEvent,
                ctx,
                registry
            )
            "ReviewTitleChangedEvent" -> serializeReviewTitleChangedEvent(
                value as ReviewTitleChangedEvent,
                ctx,
                registry
            )
            "SafeMergeMessage" -> serializeSafeMergeMessage(value as SafeMergeMessage, ctx, registry)
            "SafeMergeRecord" -> serializeSafeMergeRecord(value as SafeMergeRecord, ctx, registry)
            "SearchFileContentDetails" -> serializeSearchFileContentDetails(
                value as SearchFileContentDetails,
                ctx,
                registry
            )
            "SRepoCommitsWebhookEvent" -> serializeSRepoCommitsWebhookEvent(
                value as SRepoCommitsWebhookEvent,
                ctx,
                registry
            )
            "SRepoHeadsWebhookEvent" -> serializeSRepoHeadsWebhookEvent(
                value as SRepoHeadsWebhookEvent,
                ctx,
                registry
            )
            "UnfurlDetailsCodeReview" -> {
                // Unfurl details: review and withBranchPair are always written.
                // defaultBranchInRepo, hideIfCannotResolve, isMerged, reviewState and withIcon are
                // each skipped when null.
                val details = value as UnfurlDetailsCodeReview
                val defaultBranchInRepo = details.defaultBranchInRepo
                if (defaultBranchInRepo != null) {
                    ctx.put("defaultBranchInRepo", defaultBranchInRepo)
                }
                val hideIfCannotResolve = details.hideIfCannotResolve
                if (hideIfCannotResolve != null) {
                    ctx.putBoolean(hideIfCannotResolve, "hideIfCannotResolve")
                }
                val isMerged = details.isMerged
                if (isMerged != null) {
                    ctx.putBoolean(isMerged, "isMerged")
                }
                ctx.put("review", details.review.id)
                // reviewState is delegated together with its field value handle, like role in the
                // participant record, so serializeCodeReviewState controls how the state is
                // represented.
                val reviewState = details.reviewState
                if (reviewState != null) {
                    serializeCodeReviewState(reviewState, ctx.fieldValue("reviewState"), registry)
                }
                ctx.putBoolean(details.withBranchPair, "withBranchPair")
                val withIcon = details.withIcon
                if (withIcon != null) {
                    ctx.putBoolean(withIcon, "withIcon")
                }
            }
            "UnfurlDetailsCommit" -> serializeUnfurlDetailsCommit(value as UnfurlDetailsCommit, ctx, registry)
            "UnfurlDetailsCommitsInCodeReview" -> serializeUnfurlDetailsCommitsInCodeReview(
                value as UnfurlDetailsCommitsInCodeReview,
                ctx,
                registry
            )
            "UnfurlDetailsReviewDescriptionDiff" -> serializeUnfurlDetailsReviewDescriptionDiff(
                value as UnfurlDetailsReviewDescriptionDiff,
                ctx,
                registry
            )
            "UnfurlDetailsRepositoryBranch" -> serializeUnfurlDetailsRepositoryBranch(
                value as UnfurlDetailsRepositoryBranch,
                ctx,
                registry
            )
            "UnfurlDetailsShortCommit" -> serializeUnfurlDetailsShortCommit(
                value as UnfurlDetailsShortCommit,
                ctx,
                registry
            )
            "UpdateIssueStatusOnMergeRequestMerge" -> serializeUpdateIssueStatusOnMergeRequestMerge(
                value as UpdateIssueStatusOnMergeRequestMerge,
                ctx,
                registry
            )
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
