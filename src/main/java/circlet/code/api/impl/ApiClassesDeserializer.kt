/*
 * Registers JSON readers and writers, keyed by type name, in one ExtendableSerializationRegistry
 * for the API classes named in the lists. registerJvmSpecific first attaches
 * jvmSpecificDeserializer() handlers to a long list of names and to jvmSpecificPartTypes. It then
 * gives that long list a writer that only throws, so those classes can be read through the
 * registry but not written. Last, it registers fourteen custom-field and import-message names with
 * one reading lambda and one writing lambda, and each lambda dispatches on the type name through a
 * when. Adding a name to that list without adding a branch to both whens sends it to the else
 * branch, which throws IllegalArgumentException.
 */
package circlet.code.api.impl

import circlet.client.api.fields.type.vcsCommitTag
import circlet.code.api.UpsourceImportMessage
import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.VcsCFScope
import circlet.code.api.customFields.VcsCFScopeInput
import circlet.code.api.customFields.VcsCommitCFFilter
import circlet.code.api.customFields.VcsCommitCFInputValue
import circlet.code.api.customFields.VcsCommitCFParameters
import circlet.code.api.customFields.VcsCommitCFParametersInput
import circlet.code.api.customFields.VcsCommitCFType
import circlet.code.api.customFields.VcsCommitCFValue
import circlet.code.api.customFields.VcsCommitListCFInputValue
import circlet.code.api.customFields.VcsCommitListCFType
import circlet.code.api.customFields.VcsCommitListCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.JsonBuilderContext

/**
 * Holds only the registry it fills; nothing is registered until registerJvmSpecific runs, and
 * calling it again repeats every registration against the same registry.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    /**
     * Registers in a fixed order: jvm-specific readers, then a throwing writer for the same names,
     * then the paired reader and writer for the custom-field types.
     */
    fun registerJvmSpecific() {
        // The throwing writer registered below is attached to exactly this list, so every name
        // here is readable but not writable through this registry.
        val jvmSpecificTypes = listOf(
            "ContextMenuItemUiExtensionApi",
            "ContextMenuItemUiExtensionIn",
            "MenuItemUiExtensionApi",
            "MenuItemUiExtensionIn",
            "CFType",
            "CFValue",
            "ChangeInReview",
            "ChangeInReviewBatchWithAnchors",
            "CodeDiscussionAddedFeedEvent",
            "CodeDiscussionRecord",
            "CodeReviewCommits",
            "CodeReviewCommitsUpdatedWebhookEvent",
            "CodeReviewDescription",
            "CodeReviewDescriptionRecord",
            "CodeReviewDiscussion",
            "CodeReviewDiscussionAddedFeedEvent",
            "CodeReviewDiscussionCounter",
            "CodeReviewDiscussionRecord",
            "CodeReviewDiscussionWebhookEvent",
            "CodeReviewEditableByMe",
            "CodeReviewHitDetails",
            "CodeReviewIssues",
            "CodeReviewLLMAssistance",
            "CodeReviewLinkedExternalIssuesChanged",
            "CodeReviewMenuActionContext",
            "CodeReviewMenuItemUiExtensionApi",
            "CodeReviewMenuItemUiExtensionIn",
            "CodeReviewParticipantRecord",
            "CodeReviewParticipantWebhookEvent",
            "CodeReviewParticipants",
            "CodeReviewPendingMessage",
            "CodeReviewPendingMessageCounter",
            "CodeReviewSubscriptionFilter",
            "CodeReviewSubscriptionFilterIn",
            "CodeReviewUnboundDiscussionCounter",
            "CodeReviewUnboundDiscussionRecord",
            "CodeReviewUnfurlContext",
            "CodeReviewUpdatedWebhookEvent",
            "CodeReviewWebhookEvent",
            "CodeSuggestedEditHeadContentDetails",
            "CommitLinkedExternalIssuesChanged",
            "CommitMessageUnfurlContext",
            "CommitMessageUnfurlsRecord",
            "CommitSetReviewRecord",
            "DiscussionEventWithDiscussion",
            "ExternalIssueLinkedCodeReviewsChanged",
            "ExternalIssueLinkedCommit",
            "ExternalIssueLinkedCommitsChanged",
            "ExternalIssueLinkedCommitsForRepo",
            "GoToEverythingBranchDetails",
            "GoToEverythingCommitDetails",
            "GoToEverythingCommitInfo",
            "GoToEverythingItemRepositoryDetails",
            "GoToEverythingReviewDetails",
            "GoToEverythingSourceFileDetails",
            "IdeRepositoryIdentifier",
            "IssueCodeReviewLinkRemoved",
            "IssueCommitLinkRemoved",
            "IssueLinkedToCodeReview",
            "IssueLinkedToCommit",
            "M2ChannelContentCodeDiscussion",
            "M2ChannelContentCodeDiscussionInReview",
            "M2ChannelContentCodeReviewDiscussion",
            "M2ChannelContentCodeReviewFeed",
            "MeCodeReviewParticipantRecord",
            "MergeRequestBranchDeletedEvent",
            "MergeRequestBranchRestoredEvent",
            "MergeRequestFilesWithAnchors",
            "MergeRequestMergedEvent",
            "MergeRequestRecord",
            "NewMergeRequestFromIssueActionContext",
            "OpenCodeReviewIdeRequest",
            "OpenRepositoryIdeRequest",
            "RepoCommitsSubscriptionFilter",
            "RepoCommitsSubscriptionFilterIn",
            "RepoCommitsSubscriptionFilterSpec",
            "RepoHeadsSubscriptionFilter",
            "RepoHeadsSubscriptionFilterIn",
            "RepositoryFilter",
            "ReviewBranchTrackEvent",
            "ReviewCompletionStateChangedEvent",
            "ReviewCreatedEvent",
            "ReviewFilter",
            "ReviewRevisionsChangedEvent",
            "ReviewRevisionsChangedEvent",
            "ReviewStateChangedEvent",
            "ReviewTitleChangedEvent",
            "ReviewerChangedEvent",
            "SRepoCommitsWebhookEvent",
            "SRepoHeadsWebhookEvent",
            "SafeMergeMessage",
            "SafeMergeRecord",
            "SearchFileContentDetails",
            "UnfurlDetailsCodeReview",
            "UnfurlDetailsCommit",
            "UnfurlDetailsCommitsInCodeReview",
            "UnfurlDetailsRepositoryBranch",
            "UnfurlDetailsReviewDescriptionDiff",
            "UnfurlDetailsShortCommit",
            "UpdateIssueStatusOnMergeRequestMerge"
        )
        // Every name in jvmSpecificTypes is read by jvmSpecificDeserializer (JvmSpecificParsers.kt);
        // a name it has no reader for fails with NoDeserializerRegisteredException. The list
        // contains "ReviewRevisionsChangedEvent" twice; the same handler is passed for both, so
        // the repeat adds nothing.
        registry.registerDeserializers(jvmSpecificTypes, jvmSpecificDeserializer())
        // jvmSpecificPartTypes gets its own jvmSpecificDeserializer() result, but unlike
        // jvmSpecificTypes it receives no writer anywhere in this method.
        registry.registerDeserializers(jvmSpecificPartTypes, jvmSpecificDeserializer())
        // Serializing any of these names fails with IllegalArgumentException carrying the type
        // name, for example "type SafeMergeRecord is not registered"; the builder and registry
        // arguments are ignored.
        registry.registerSerializerAll(
            jvmSpecificTypes
        ) { _, s, _ ->
            throw IllegalArgumentException("type $s is not registered")
        }
        // Both lambdas below are registered for exactly these names, and each name needs a branch
        // in both whens to avoid the throwing else branch.
        val types = listOf(
            "UpsourceImportMessage",
            "CFCommitIdentifier",
            "CFCommitInfoBase",
            "VcsCFScope",
            "VcsCFScopeInput",
            "VcsCommitCFFilter",
            "VcsCommitCFInputValue",
            "VcsCommitCFParameters",
            "VcsCommitCFParametersInput",
            "VcsCommitCFType",
            "VcsCommitCFValue",
            "VcsCommitListCFInputValue",
            "VcsCommitListCFType",
            "VcsCommitListCFValue"
        )
        // The lambda receives the raw JSON element, the type name s and a context; element stays
        // untyped until a parser or an inline cast handles it, and context is forwarded only to
        // parsers whose signature takes it.
        registry.registerDeserializers(
            types,
            { element, s, context ->
                when (s) {
                    "UpsourceImportMessage" -> {
                        // Reads from the element alone; no context is passed.
                        parseUpsourceImportMessage(
                            element
                        )
                    }
                    "CFCommitIdentifier" -> {
                        // Built from the element alone, like the other identifier and input forms.
                        parseCFCommitIdentifier(
                            element
                        )
                    }
                    "CFCommitInfoBase" -> {
                        // Among the parsers called here, only those for CFCommitInfoBase,
                        // VcsCFScope, VcsCommitCFParameters, VcsCommitCFValue and the two list
                        // values also receive the context.
                        parseCFCommitInfoBase(
                            element,
                            context
                        )
                    }
                    "VcsCFScope" -> {
                        parseVcsCFScope(
                            element,
                            context
                        )
                    }
                    "VcsCFScopeInput" -> {
                        parseVcsCFScopeInput(
                            element
                        )
                    }
                    "VcsCommitCFFilter" -> {
                        // Parsed inline: element must be a JsonObject whose "query" entry exists
                        // and is a JsonValue, otherwise the cast throws ClassCastException or !!
                        // throws NullPointerException; for {"query":"author:me"} the filter is
                        // built from asText2 of that entry.
                        VcsCommitCFFilter(
                            (getElement("query", element as JsonObject)!! as JsonValue).asText2()
                        )
                    }
                    "VcsCommitCFInputValue" -> {
                        parseVcsCommitCFInputValue(
                            element
                        )
                    }
                    "VcsCommitCFParameters" -> {
                        parseVcsCommitCFParameters(
                            element,
                            context
                        )
                    }
                    "VcsCommitCFParametersInput" -> {
                        parseVcsCommitCFParametersInput(
                            element
                        )
                    }
                    "VcsCommitCFType" -> {
                        // The element is never read, so a "displayName" or "tag" written by the
                        // serializer below has no effect on the object built here.
                        VcsCommitCFType()
                    }
                    "VcsCommitCFValue" -> {
                        parseVcsCommitCFValue(
                            element,
                            context
                        )
                    }
                    "VcsCommitListCFInputValue" -> {
                        // The list input value is parsed with the context, although its
                        // single-commit counterpart above is not.
                        parseVcsCommitListCFInputValue(
                            element,
                            context
                        )
                    }
                    "VcsCommitListCFType" -> {
                        // As with VcsCommitCFType, the incoming element is ignored.
                        VcsCommitListCFType()
                    }
                    "VcsCommitListCFValue" -> {
                        parseVcsCommitListCFValue(
                            element,
                            context
                        )
                    }
                    else -> throw IllegalArgumentException("type $s is not registered")
                }
            }
        )
        // In this lambda "this" is the object being written and s is its registered name; each
        // branch casts "this" to the class named by s, so writing an object under the wrong name
        // throws ClassCastException.
        registry.registerSerializerAll(
            types
        ) { builderContext, s, serializationRegistry ->
            when (s) {
                "UpsourceImportMessage" -> {
                    (this as UpsourceImportMessage).run {
                        // message is always written as a string field.
                        builderContext.addStringField("message", message)
                        // The "type" field context is opened even when type is null; only a
                        // non-null type gets its name added as a string.
                        builderContext.field("type")
                            .also { fieldContext ->
                                type?.let {
                                    fieldContext.addString(it.name)
                                }
                            }
                    }
                }
                "CFCommitIdentifier" -> {
                    // Delegated writers receive the cast object, the builder for the current
                    // object and the serialization registry unchanged.
                    writeCFCommitIdentifier(
                        (this as CFCommitIdentifier),
                        builderContext,
                        serializationRegistry
                    )
                }
                "CFCommitInfoBase" -> {
                    writeCFCommitInfoBase(
                        (this as CFCommitInfoBase),
                        builderContext,
                        serializationRegistry
                    )
                }
                "VcsCFScope" -> {
                    writeVcsCFScope(
                        (this as VcsCFScope),
                        builderContext,
                        serializationRegistry
                    )
                }
                "VcsCFScopeInput" -> {
                    writeVcsCFScopeInput(
                        (this as VcsCFScopeInput),
                        builderContext,
                        serializationRegistry
                    )
                }
                "VcsCommitCFFilter" -> {
                    (this as VcsCommitCFFilter).run {
                        // The only field written, and it matches the single "query" entry that the
                        // inline reader expects.
                        builderContext.addStringField("query", query)
                    }
                }
                "VcsCommitCFInputValue" -> {
                    (this as VcsCommitCFInputValue).run {
                        // commit is written as a nested object through writeCFCommitIdentifier
                        // only when it is non-null; a null commit leaves the "commit" key out
                        // entirely.
                        commit?.let {
                            builderContext.field("commit")
                                .also { fieldContext ->
                                    it.let {
                                        fieldContext.obj {
                                            writeCFCommitIdentifier(
                                                it,
                                                this,
                                                serializationRegistry
                                            )
                                        }
                                    }
                                }
                        }
                        // addBooleanField takes the value first and the key second; unlike
                        // VcsCommitCFValue, isEmpty here is computed from commit == null, so it
                        // always agrees with whether "commit" was written.
                        builderContext.addBooleanField(commit == null, "isEmpty")
                        // The "tag" object is opened whether or not the imported vcsCommitTag
                        // yields a value; "name" is added inside it only when that value is
                        // non-null.
                        builderContext.field("tag")
                            .also { fieldContext ->
                                fieldContext.obj {
                                    vcsCommitTag?.let {
                                        addStringField("name", it.value)
                                    }
                                }
                            }
                    }
                }
                "VcsCommitCFParameters" -> {
                    (this as VcsCommitCFParameters).run {
                        // vcsCFScope is written with .let rather than ?.let, so the nested scope
                        // object is produced through writeVcsCFScope on every call.
                        builderContext.field("vcsCFScope")
                            .also { fieldContext ->
                                fieldContext.obj {
                                    vcsCFScope.let {
                                        writeVcsCFScope(
                                            it,
                                            this,
                                            serializationRegistry
                                        )
                                    }
                                }
                            }
                    }
                }
                "VcsCommitCFParametersInput" -> {
                    (this as VcsCommitCFParametersInput).run {
                        // Same shape as the VcsCommitCFParameters branch, but the scope goes
                        // through writeVcsCFScopeInput.
                        builderContext.field("vcsCFScope")
                            .also { fieldContext ->
                                fieldContext.obj {
                                    vcsCFScope.let {
                                        writeVcsCFScopeInput(
                                            it,
                                            this,
                                            serializationRegistry
                                        )
                                    }
                                }
                            }
                    }
                }
                "VcsCommitCFType" -> {
                    (this as VcsCommitCFType).run {
                        // The type's name is written under the key "displayName", not "name".
                        builderContext.addStringField("displayName", name)
                        // A null tag gives a "tag" entry with no "name" inside; a tag whose value
                        // is "x" gives "name" set to "x".
                        builderContext.field("tag")
                            .also { fieldContext ->
                                fieldContext.obj {
                                    tag?.let {
                                        addStringField("name", it.value)
                                    }
                                }
                            }
                    }
                }
                "VcsCommitCFValue" -> {
                    (this as VcsCommitCFValue).run {
                        // "commit" is omitted when commit is null. The "isEmpty" written next
                        // comes from the separate empty property.
                        commit?.let {
                            // This value form nests writeCFCommitInfoBase, while the input form
                            // above nests writeCFCommitIdentifier.
                            builderContext.field("commit")
                                .also { fieldContext ->
                                    it.let {
                                        fieldContext.obj {
                                            writeCFCommitInfoBase(
                                                it,
                                                this,
                                                serializationRegistry
                                            )
                                        }
                                    }
                                }
                        }
                        // Here empty is the stored flag, set from commit when the value is built.
                        builderContext.addBooleanField(empty, "isEmpty")
                        // Same tag handling as the input value, but read from this value's own tag
                        // rather than the imported vcsCommitTag.
                        builderContext.field("tag")
                            .also { fieldContext ->
                                fieldContext.obj {
                                    tag?.let {
                                        addStringField("name", it.value)
                                    }
                                }
                            }
                    }
                }
                "VcsCommitListCFInputValue" -> {
                    (this as VcsCommitListCFInputValue).run {
                        // Each identifier becomes one object in the "commits" array, in list
                        // order; an empty list still writes the array, with no elements.
                        builderContext.putArray("commits") {
                            commits.forEach {
                                addObject {
                                    writeCFCommitIdentifier(
                                        it,
                                        this,
                                        serializationRegistry
                                    )
                                }
                            }
                        }
                        // Derived from the list: two commits give isEmpty false, an empty list
                        // gives true.
                        builderContext.addBooleanField(commits.isEmpty(), "isEmpty")
                        // The tag comes from the imported vcsCommitTag, as in the single-commit
                        // input value.
                        builderContext.field("tag")
                            .also { fieldContext ->
                                fieldContext.obj {
                                    vcsCommitTag?.let {
                                        addStringField("name", it.value)
                                    }
                                }
                            }
                    }
                }
                "VcsCommitListCFType" -> {
                    (this as VcsCommitListCFType).run {
                        // Written under "displayName" like VcsCommitCFType, so the list and
                        // single-commit types share the same JSON shape.
                        builderContext.addStringField("displayName", name)
                        builderContext.field("tag")
                            .also { fieldContext ->
                                fieldContext.obj {
                                    tag?.let {
                                        addStringField("name", it.value)
                                    }
                                }
                            }
                    }
                }
                "VcsCommitListCFValue" -> {
                    (this as VcsCommitListCFValue).run {
                        // Each commit goes through writeCFCommitInfoBase, matching
                        // VcsCommitCFValue rather than the input forms, which use identifiers.
                        builderContext.putArray("commits") {
                            commits.forEach {
                                addObject {
                                    writeCFCommitInfoBase(
                                        it,
                                        this,
                                        serializationRegistry
                                    )
                                }
                            }
                        }
                        // Uses the value's isEmpty flag.
                        builderContext.addBooleanField(isEmpty, "isEmpty")
                        // The tag block is the same as in the other value and type branches: an
                        // object that holds "name" only when tag is non-null.
                        builderContext.field("tag")
                            .also { fieldContext ->
                                fieldContext.obj {
                                    tag?.let {
                                        addStringField("name", it.value)
                                    }
                                }
                            }
                    }
                }
                else -> throw IllegalArgumentException("type $s is not registered")
            }
        }
    }
}
