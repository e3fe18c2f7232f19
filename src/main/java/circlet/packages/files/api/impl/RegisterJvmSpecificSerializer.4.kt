/*
 * Writes one API value into the current JSON object by matching a type-name string to a branch,
 * casting the value to that type and writing its properties through the builder. Simple properties
 * go in directly with put calls. Nested values all follow one pattern: open a field context,
 * create a fresh object or array node with that context's factory, fill it through a new builder,
 * then hand the node to the field's consumer. Many branches pass the whole value to a shared
 * serialize function along with the same builder and the registry. A type name that has no branch
 * makes the call throw.
 */
package circlet.packages.files.api.impl

import com.fasterxml.jackson.databind.JsonNode
import androidx.profileinstaller.CommonHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.subscriptions.AbsenceWebhookEvent
import circlet.client.api.subscriptions.ApplicationAuthorizationRequestedEvent
import circlet.client.api.subscriptions.ApplicationAuthorizedWebhookEvent
import circlet.client.api.subscriptions.ApplicationSshKeyWebhookEvent
import circlet.client.api.subscriptions.ApplicationUnfurlQueueItemsCreatedEvent
import circlet.client.api.subscriptions.ApplicationUnfurlTarget
import circlet.client.api.subscriptions.ApplicationUnfurlTargetWebhookEvent
import circlet.client.api.subscriptions.ApplicationWebhookEvent
import circlet.client.api.subscriptions.ApplicationsSubscriptionFilter
import circlet.client.api.subscriptions.ApplicationsSubscriptionFilterIn
import circlet.client.api.subscriptions.ChannelEvent
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilter
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilterIn
import circlet.client.api.subscriptions.ChatMessageCreatedEvent
import circlet.client.api.subscriptions.ChatMessageDeletedEvent
import circlet.client.api.subscriptions.ChatMessageReactionAddedEvent
import circlet.client.api.subscriptions.ChatMessageReactionRemovedEvent
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilterIn
import circlet.client.api.subscriptions.ChatMessageUpdatedEvent
import circlet.client.api.subscriptions.CustomEmojiAddedEvent
import circlet.client.api.subscriptions.CustomEmojiDeletedEvent
import circlet.client.api.subscriptions.CustomEmojiUpdatedEvent
import circlet.client.api.subscriptions.DeletePersonalFeedAction
import circlet.client.api.subscriptions.DocumentEditorsChangedEvent
import circlet.client.api.subscriptions.DocumentFolderMetaWebhookEvent
import circlet.client.api.subscriptions.DocumentFolderOwnAccessChangedEvent
import circlet.client.api.subscriptions.DocumentMetaWebhookEvent
import circlet.client.api.subscriptions.DocumentWebhookEvent
import circlet.client.api.subscriptions.EmailBouncedEvent
import circlet.client.api.subscriptions.FeatureFlagWebhookEvent
import circlet.client.api.subscriptions.GlobalScope
import circlet.client.api.subscriptions.LocationEvent
import circlet.client.api.subscriptions.MemberCommonSubscriptionFilter
import circlet.client.api.subscriptions.MemberCommonSubscriptionFilterIn
import circlet.client.api.subscriptions.OpenPersonalFeedSettingsAction
import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionSubjectSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.client.api.subscriptions.ProfileEvent
import circlet.client.api.subscriptions.ProfileOrganizationEvent
import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilter
import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilterIn
import circlet.client.api.subscriptions.ProjectEvent
import circlet.client.api.subscriptions.ProjectScope
import circlet.client.api.subscriptions.TeamEvent
import circlet.client.api.subscriptions.TeamMembershipEvent
import circlet.client.api.support.SupportProfileDTO
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.ExternalCollaboratorType
import circlet.client.api.td.Fraction
import circlet.client.api.td.LightGuestType
import circlet.client.api.td.M2MemberJoinsContent
import circlet.client.api.td.M2MemberLeavesContent
import circlet.client.api.td.M2MembershipCreatedContent
import circlet.client.api.td.M2MembershipRequestedContent
import circlet.client.api.td.M2MembershipTerminatedContent
import circlet.client.api.telekom.CallSharedContent
import circlet.client.api.telekom.SharedContentEvent
import circlet.packages.files.ES_FileRepositorySettings
import circlet.packages.files.FileDetails
import circlet.packages.files.FileStats
import circlet.packages.files.FileType
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toTimestamp

import com.fasterxml.jackson.databind.node.ArrayNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import circlet.client.api.impl.serializeApplicationAuthorizationRequestedEvent
import circlet.client.api.impl.serializeApplicationUnfurlTarget
import circlet.client.api.impl.serializeApplicationWebhookEvent
import circlet.client.api.impl.serializeApplicationsSubscriptionFilter
import circlet.client.api.impl.serializeAuthScope
import circlet.client.api.impl.serializeCPrincipal
import circlet.client.api.impl.serializeChannelEvent
import circlet.client.api.impl.serializeChatMessageCreatedEvent
import circlet.client.api.impl.serializeChatMessageReactionSubscriptionFilter
import circlet.client.api.impl.serializeChatMessageReactionSubscriptionFilterIn
import circlet.client.api.impl.serializeCustomEmojiDeletedEvent
import circlet.client.api.impl.serializeCustomEmojiUpdatedEvent
import circlet.client.api.impl.serializeDocumentWebhookEvent
import circlet.client.api.impl.serializeDryRunResult
import circlet.client.api.impl.serializeFeatureFlagWebhookEvent
import circlet.client.api.impl.serializeFraction
import circlet.client.api.impl.serializeGlobalScope
import circlet.client.api.impl.serializeLightGuestType
import circlet.client.api.impl.serializeMemberCommonSubscriptionFilter
import circlet.client.api.impl.serializeMemberCommonSubscriptionFilterIn
import circlet.client.api.impl.serializeOpenPersonalFeedSettingsAction
import circlet.client.api.impl.serializePersonalSubscriptionEvent
import circlet.client.api.impl.serializePersonalSubscriptionSubjectSettings
import circlet.client.api.impl.serializePrivateFeed
import circlet.client.api.impl.serializeProfileEvent
import circlet.client.api.impl.serializeProfileOrganizationEvent
import circlet.client.api.impl.serializeProjectCommonSubscriptionFilter
import circlet.client.api.impl.serializeProjectEvent
import circlet.client.api.impl.serializeProjectScope
import circlet.client.api.impl.serializeSharedContentEvent
import circlet.client.api.impl.serializeTeamEvent
import circlet.client.api.impl.serializeTeamMembershipEvent

// Writes the fields of a JVM-specific API value, chosen by its registered type name, into the JSON builder.
internal object JvmSpecificSerializer8 : (
    value : Any?,
    mapper : JsonBuilderContext,
    type : String,
    registry : ExtendableSerializationRegistry
) -> Unit {
    /**
     * Takes the value, the builder for the object being filled, the type name and the registry,
     * and returns nothing. Only the type string picks the branch. The value's runtime class is
     * checked only by the cast at the start of that branch. A mismatch, such as type "FileStats"
     * with a FileType value, throws a cast exception before any field is written. A null value
     * also throws at that cast, because every target type is non-null.
     */
    override fun invoke(
        value : Any?,
        mapper : JsonBuilderContext,
        type : String,
        registry : ExtendableSerializationRegistry
    ) {
        // The builder's mapper is used only to build the array contexts in the
        // PersonalSubscriptionTarget and PersonalSubscriptionSettings branches.
        val context = mapper.mapper

        // The raw object node is used only where an array is attached under a key with set,
        // instead of through fieldValue.
        val node = mapper.node

        // This is the enclosing builder's factory, used for arrays that sit directly in this
        // object. Nested objects instead use the factory of their own field context.
        val nodeFactory = mapper.nodeFactory
        // Each case is a registered type name. A name with no case reaches the final branch and
        // throws IllegalArgumentException, naming the type. Cases written with with(mapper) make
        // the builder the receiver and also pass it explicitly, so their output is defined
        // entirely by the delegate function.
        when (type) {
            "CallSharedContent" -> {
                // The cast shadows the Any? parameter with a typed value for the rest of the
                // branch. Most branches repeat this pattern.
                val value = value as CallSharedContent
                mapper.putString("extId", value.extId)
                // The kind field context is opened whether or not kind is null. Something is set
                // into it only when kind is non-null, and then it is written as the name string.
                val kindContext = mapper.fieldValue("kind")
                val kind = value.kind
                if (kind != null) {
                    kindContext.setString(kind.name)
                }
                // A non-null project is written as its fullId string. When project is null the key
                // is left out.
                val project = value.project
                if (project != null) {
                    mapper.putString("project", project.fullId)
                }
            }
            "SharedContentEvent" -> with(mapper) {
                // Delegated branch: the shared function writes all fields of the event into this
                // same builder.
                serializeSharedContentEvent(value as SharedContentEvent, mapper, registry)
            }
            "ES_FileRepositorySettings" -> {
                val value = value as ES_FileRepositorySettings
                // A null flag means the key is omitted, not written as false.
                val immutablePackageVersions = value.immutablePackageVersions
                if (immutablePackageVersions != null) {
                    CommonHelpers.putBooleanField(immutablePackageVersions, mapper, "immutablePackageVersions")
                }
                val retentionPolicyParams = value.retentionPolicyParams
                // The nested retention object exists only when the params are non-null. Inside it
                // the two counts are optional, but retainDownloadedOnce is always written. For
                // example, 30 days, null versions and false give
                // {"numberOfDaysToRetain":30,"retainDownloadedOnce":false}.
                if (retentionPolicyParams != null) {
                    val paramsContext = mapper.fieldValue("retentionPolicyParams")
                    val paramsFactory = paramsContext.nodeFactory
                    // This fresh node comes from the field context's own factory. The params
                    // builder writes into it, not into the outer object.
                    val paramsNode = CommonHelpers.newObjectNode(paramsFactory, paramsFactory)
                    val paramsBuilder = JsonBuilderContext(paramsNode, paramsFactory, paramsContext.mapper)
                    val numberOfDaysToRetain = retentionPolicyParams.numberOfDaysToRetain
                    if (numberOfDaysToRetain != null) {
                        // putInt and putBoolean take the value first and the key second, while
                        // putString and putLong take the key first. Swapping the two string
                        // arguments of putString would still compile, so check the order when
                        // editing these calls.
                        paramsBuilder.putInt(numberOfDaysToRetain, "numberOfDaysToRetain")
                    }
                    val numberOfVersionsToRetain = retentionPolicyParams.numberOfVersionsToRetain
                    if (numberOfVersionsToRetain != null) {
                        paramsBuilder.putInt(numberOfVersionsToRetain, "numberOfVersionsToRetain")
                    }
                    paramsBuilder.putBoolean(retentionPolicyParams.retainDownloadedOnce, "retainDownloadedOnce")
                    // The node is handed to the retentionPolicyParams consumer only after all of
                    // its fields are written.
                    paramsContext.consumer.invoke(paramsNode)
                }
            }
            "M2MembershipRequestedContent" -> {
                val value = value as M2MembershipRequestedContent
                // The requested flag goes out under the key leave, so readers of this output see
                // leave, not requested.
                mapper.putBoolean(value.requested, "leave")
                // membership is non-null, so it is always written as its fullId. The member and
                // membership refs in the other M2 branches behave the same way.
                mapper.putString("membership", value.membership.fullId)
            }
            "M2MembershipCreatedContent" -> {
                val value = value as M2MembershipCreatedContent
                mapper.putString("membership", value.membership.fullId)
            }
            "M2MemberJoinsContent" -> {
                val value = value as M2MemberJoinsContent
                mapper.putString("member", value.member.fullId)
            }
            "ExternalCollaboratorType" -> {
                // Only the cast runs. A value of this type writes no fields, but a value of the
                // wrong runtime type still throws.
                value as ExternalCollaboratorType
            }
            "M2MembershipTerminatedContent" -> {
                val value = value as M2MembershipTerminatedContent
                mapper.putString("membership", value.membership.fullId)
            }
            "M2MemberLeavesContent" -> {
                val value = value as M2MemberLeavesContent
                mapper.putString("member", value.member.fullId)
            }
            "FileType" -> {
                val value = value as FileType
                // A file type is written as its id string and nothing else.
                mapper.putString("id", value.id)
            }
            "FileStats" -> {
                val value = value as FileStats
                // Both counters are written as longs on every call and are never omitted.
                mapper.putLong("diskSize", value.diskSize)
                mapper.putLong("downloads", value.downloads)
            }
            "FileDetails" -> with(mapper) {
                // Delegated branch: file details are written entirely by serializeFileDetails with
                // the same builder and registry.
                serializeFileDetails(value as FileDetails, mapper, registry)
            }
            "Fraction" -> with(mapper) {
                // Fraction, LightGuestType and DryRunResult are each written only by their shared
                // serializer.
                serializeFraction(value as Fraction, mapper, registry)
            }
            "LightGuestType" -> with(mapper) {
                serializeLightGuestType(value as LightGuestType, mapper, registry)
            }
            "DryRunResult" -> with(mapper) {
                serializeDryRunResult(value as DryRunResult, mapper, registry)
            }
            "SupportProfileDTO" -> {
                val value = value as SupportProfileDTO
                // enabled is written under adminPermissionsGranted, and the required profile ref
                // is written as its fullId.
                mapper.putBoolean(value.enabled, "adminPermissionsGranted")
                mapper.putString("profile", value.profile.fullId)
            }
            "TeamEvent" -> with(mapper) {
                serializeTeamEvent(value as TeamEvent, mapper, registry)
            }
            "TeamMembershipEvent" -> with(mapper) {
                serializeTeamMembershipEvent(value as TeamMembershipEvent, mapper, registry)
            }
            "PersonalSubscriptionEvent" -> with(mapper) {
                serializePersonalSubscriptionEvent(value as PersonalSubscriptionEvent, mapper, registry)
            }
            "ProjectEvent" -> with(mapper) {
                serializeProjectEvent(value as ProjectEvent, mapper, registry)
            }
            "ProjectScope" -> with(mapper) {
                serializeProjectScope(value as ProjectScope, mapper, registry)
            }
            "LocationEvent" -> {
                val value = value as LocationEvent
                // putRefIdAndOpenField is given the location ref and the keys location and meta.
                // The context it returns is used here exactly as fieldValue("meta") is used in
                // other branches.
                val metaContext = CommonHelpers.putRefIdAndOpenField(value.location, mapper, "location", "meta")
                val metaFactory = metaContext.nodeFactory
                // The meta object is created whether or not meta is set. With a null meta, an
                // object with no fields is still passed to the consumer, so the key is not
                // missing.
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                // The node is handed over only after serializeMetaMod has had the chance to fill
                // it.
                metaContext.consumer.invoke(metaNode)
            }
            "AbsenceWebhookEvent" -> {
                val value = value as AbsenceWebhookEvent
                // absence is required and always written as its fullId. Every other property of
                // this event is optional and adds its key only when non-null, except member and
                // meta, which are always written.
                mapper.putString("absence", value.absence.fullId)
                val approved = value.approved
                // Each optional modification value gets its own nested object from the matching
                // serialize...Mod function. approved is written under the key available.
                if (approved != null) {
                    val fieldContext = mapper.fieldValue("available")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeBooleanMod(approved, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                val description = value.description
                // description and comment both go through serializeStringMod. comment is written
                // under the key icon.
                if (description != null) {
                    val fieldContext = mapper.fieldValue("description")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeStringMod(description, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                val comment = value.comment
                if (comment != null) {
                    val fieldContext = mapper.fieldValue("icon")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeStringMod(comment, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                val location = value.location
                // The location change is written here directly, not by a Mod helper. For example,
                // only a newValue gives {"new": fullId}. If both sides are null, the location key
                // still holds an object with no fields.
                if (location != null) {
                    val fieldContext = mapper.fieldValue("location")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    val locationBuilder = JsonBuilderContext(objectNode, factory, fieldContext.mapper)
                    // The cast accepts null, so a missing side is skipped. A non-null side that is
                    // not a Ref throws here.
                    val newValue = location.newValue as Ref<*>?
                    if (newValue != null) {
                        locationBuilder.putString("new", newValue.fullId)
                    }
                    val oldValue = location.oldValue as Ref<*>?
                    if (oldValue != null) {
                        locationBuilder.putString("old", oldValue.fullId)
                    }
                    fieldContext.consumer.invoke(objectNode)
                }
                // The member ref and its meta object are written on every call, unlike the
                // optional fields around them. meta has no fields when value.meta is null.
                val metaContext = CommonHelpers.putRefIdAndOpenField(value.member, mapper, "member", "meta")
                val metaFactory = metaContext.nodeFactory
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                metaContext.consumer.invoke(metaNode)
                val reason = value.reason
                if (reason != null) {
                    val fieldContext = mapper.fieldValue("reason")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    // reason is written as a Ref modification object under reason, and only when
                    // non-null.
                    serializeAbsenceReasonRefMod(reason, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                val startDate = value.startDate
                if (startDate != null) {
                    // startDate and endDate both go through serializeDateMod and appear as since
                    // and till.
                    val fieldContext = mapper.fieldValue("since")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeDateMod(startDate, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                val endDate = value.endDate
                if (endDate != null) {
                    val fieldContext = mapper.fieldValue("till")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeDateMod(endDate, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
            }
            "DocumentMetaWebhookEvent" -> {
                val value = value as DocumentMetaWebhookEvent
                // firstFlag is written as deleted and secondFlag as published. Each becomes a
                // boolean modification object only when non-null. document and meta are always
                // present.
                val firstFlag = value.firstFlag
                if (firstFlag != null) {
                    val fieldContext = mapper.fieldValue("deleted")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeBooleanMod(firstFlag, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                // document is a plain string here, not a Ref, so it is written without fullId.
                mapper.putString("document", value.document)
                // This meta object is always emitted, and it has no fields when value.meta is
                // null.
                val metaContext = mapper.fieldValue("meta")
                val metaFactory = metaContext.nodeFactory
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                metaContext.consumer.invoke(metaNode)
                val secondFlag = value.secondFlag
                if (secondFlag != null) {
                    val fieldContext = mapper.fieldValue("published")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeBooleanMod(secondFlag, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
            }
            "GlobalScope" -> with(mapper) {
                serializeGlobalScope(value as GlobalScope, mapper, registry)
            }
            "ProfileEvent" -> with(mapper) {
                serializeProfileEvent(value as ProfileEvent, mapper, registry)
            }
            "CustomEmojiAddedEvent" -> {
                val value = value as CustomEmojiAddedEvent
                // alias is written under attachmentId, and emoji is written as a plain string.
                mapper.putString("attachmentId", value.alias)
                mapper.putString("emoji", value.emoji)
                // The owner object is always emitted. serializeCPrincipal fills it only when owner
                // is non-null, so a missing owner appears as an object with no fields.
                val ownerContext = mapper.fieldValue("owner")
                val ownerFactory = ownerContext.nodeFactory
                val ownerNode = CommonHelpers.newObjectNode(ownerFactory, ownerFactory)
                val ownerBuilder = JsonBuilderContext(ownerNode, ownerFactory, ownerContext.mapper)
                val owner = value.owner
                if (owner != null) {
                    serializeCPrincipal(owner, ownerBuilder, registry)
                }
                ownerContext.consumer.invoke(ownerNode)
                // createdAt is converted with toTimestamp and stored as a long under uploadedAt.
                mapper.putLong("uploadedAt", value.createdAt.toTimestamp())
            }
            "CustomEmojiUpdatedEvent" -> with(mapper) {
                serializeCustomEmojiUpdatedEvent(value as CustomEmojiUpdatedEvent, mapper, registry)
            }
            "CustomEmojiDeletedEvent" -> with(mapper) {
                serializeCustomEmojiDeletedEvent(value as CustomEmojiDeletedEvent, mapper, registry)
            }
            "OpenPersonalFeedSettingsAction" -> with(mapper) {
                serializeOpenPersonalFeedSettingsAction(value as OpenPersonalFeedSettingsAction, mapper, registry)
            }
            "ChatMessageReactionAddedEvent" -> {
                val value = value as ChatMessageReactionAddedEvent
                // The removed-reaction branch below writes the same keys in the same order, so a
                // format change must be made in both branches. The actor object is always present
                // and has no fields when actor is null.
                val actorContext = mapper.fieldValue("actor")
                val actorFactory = actorContext.nodeFactory
                val actorNode = CommonHelpers.newObjectNode(actorFactory, actorFactory)
                val actorBuilder = JsonBuilderContext(actorNode, actorFactory, actorContext.mapper)
                val actor = value.actor
                if (actor != null) {
                    serializeCPrincipal(actor, actorBuilder, registry)
                }
                actorContext.consumer.invoke(actorNode)
                mapper.putString("channelId", value.channelId)
                mapper.putString("emoji", value.reaction)
                mapper.putString("messageId", value.messageId)
                // reactionCount goes out as the int newCount, and the reaction text is written as
                // emoji.
                mapper.putInt(value.reactionCount, "newCount")
                val threadId = value.threadId
                // threadId is written only when non-null. Otherwise the key is absent.
                if (threadId != null) {
                    mapper.putString("threadId", threadId)
                }
            }
            "ChatMessageReactionRemovedEvent" -> {
                val value = value as ChatMessageReactionRemovedEvent
                val actorContext = mapper.fieldValue("actor")
                val actorFactory = actorContext.nodeFactory
                val actorNode = CommonHelpers.newObjectNode(actorFactory, actorFactory)
                val actorBuilder = JsonBuilderContext(actorNode, actorFactory, actorContext.mapper)
                val actor = value.actor
                if (actor != null) {
                    serializeCPrincipal(actor, actorBuilder, registry)
                }
                actorContext.consumer.invoke(actorNode)
                mapper.putString("channelId", value.channelId)
                mapper.putString("emoji", value.reaction)
                mapper.putString("messageId", value.messageId)
                // This mirrors the added-reaction branch: reactionCount as newCount, threadId only
                // when non-null.
                mapper.putInt(value.reactionCount, "newCount")
                val threadId = value.threadId
                if (threadId != null) {
                    mapper.putString("threadId", threadId)
                }
            }
            "ApplicationUnfurlQueueItemsCreatedEvent" -> {
                // Only the cast runs, so no fields are written for this event type.
                value as ApplicationUnfurlQueueItemsCreatedEvent
            }
            "FeatureFlagWebhookEvent" -> with(mapper) {
                serializeFeatureFlagWebhookEvent(value as FeatureFlagWebhookEvent, mapper, registry)
            }
            "DocumentFolderMetaWebhookEvent" -> {
                val value = value as DocumentFolderMetaWebhookEvent
                // firstFlag is written under archived as a boolean modification object, and only
                // when non-null.
                val firstFlag = value.firstFlag
                if (firstFlag != null) {
                    val fieldContext = mapper.fieldValue("archived")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeBooleanMod(firstFlag, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                // folder is a plain string, written on every call. The meta object that follows is
                // always emitted.
                mapper.putString("folder", value.folder)
                val metaContext = mapper.fieldValue("meta")
                val metaFactory = metaContext.nodeFactory
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                metaContext.consumer.invoke(metaNode)
            }
            "DocumentFolderOwnAccessChangedEvent" -> {
                val value = value as DocumentFolderOwnAccessChangedEvent
                // Only folder and an always-present meta object are written for this event.
                mapper.putString("folder", value.folder)
                val metaContext = mapper.fieldValue("meta")
                val metaFactory = metaContext.nodeFactory
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                metaContext.consumer.invoke(metaNode)
            }
            "EmailBouncedEvent" -> {
                val value = value as EmailBouncedEvent
                // email and reason are plain strings, written unconditionally.
                mapper.putString("email", value.email)
                mapper.putString("reason", value.reason)
            }
            "MemberCommonSubscriptionFilterIn" -> with(mapper) {
                serializeMemberCommonSubscriptionFilterIn(value as MemberCommonSubscriptionFilterIn, mapper, registry)
            }
            "DeletePersonalFeedAction" -> {
                val value = value as DeletePersonalFeedAction
                // actionName is written under actionId, and feed is always present. feedId is
                // added only when non-null.
                mapper.putString("actionId", value.actionName)
                mapper.putString("feed", value.feed)
                val feedId = value.feedId
                if (feedId != null) {
                    mapper.putString("feedId", feedId)
                }
            }
            "DocumentEditorsChangedEvent" -> {
                val value = value as DocumentEditorsChangedEvent
                // Only document and an always-present meta object are written for this event.
                mapper.putString("document", value.document)
                val metaContext = mapper.fieldValue("meta")
                val metaFactory = metaContext.nodeFactory
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                metaContext.consumer.invoke(metaNode)
            }
            "DocumentWebhookEvent" -> with(mapper) {
                serializeDocumentWebhookEvent(value as DocumentWebhookEvent, mapper, registry)
            }
            "ApplicationWebhookEvent" -> with(mapper) {
                serializeApplicationWebhookEvent(value as ApplicationWebhookEvent, mapper, registry)
            }
            "ApplicationAuthorizationRequestedEvent" -> with(mapper) {
                serializeApplicationAuthorizationRequestedEvent(value as ApplicationAuthorizationRequestedEvent, mapper, registry)
            }
            "ApplicationAuthorizedWebhookEvent" -> {
                val value = value as ApplicationAuthorizedWebhookEvent
                // The application ref is opened with putRefIdAndOpenField, as in LocationEvent.
                // The meta and scope objects are always emitted. scope is filled by
                // serializeAuthScope only when non-null.
                val metaContext = CommonHelpers.putRefIdAndOpenField(value.application, mapper, "application", "meta")
                val metaFactory = metaContext.nodeFactory
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                metaContext.consumer.invoke(metaNode)
                val scopeContext = mapper.fieldValue("scope")
                val scopeFactory = scopeContext.nodeFactory
                val scopeNode = CommonHelpers.newObjectNode(scopeFactory, scopeFactory)
                val scopeBuilder = JsonBuilderContext(scopeNode, scopeFactory, scopeContext.mapper)
                val scope = value.scope
                if (scope != null) {
                    serializeAuthScope(scope, scopeBuilder, registry)
                }
                scopeContext.consumer.invoke(scopeNode)
            }
            "ApplicationUnfurlTargetWebhookEvent" -> {
                val value = value as ApplicationUnfurlTargetWebhookEvent
                val metaContext = CommonHelpers.putRefIdAndOpenField(value.application, mapper, "application", "meta")
                val metaFactory = metaContext.nodeFactory
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                metaContext.consumer.invoke(metaNode)
                // The target object is always present. It is filled by
                // serializeApplicationUnfurlTarget, the same function the ApplicationUnfurlTarget
                // branch uses on its own.
                val targetContext = mapper.fieldValue("target")
                val targetFactory = targetContext.nodeFactory
                val targetNode = CommonHelpers.newObjectNode(targetFactory, targetFactory)
                val targetBuilder = JsonBuilderContext(targetNode, targetFactory, targetContext.mapper)
                val target = value.target
                if (target != null) {
                    serializeApplicationUnfurlTarget(target, targetBuilder, registry)
                }
                targetContext.consumer.invoke(targetNode)
            }
            "ApplicationUnfurlTarget" -> with(mapper) {
                serializeApplicationUnfurlTarget(value as ApplicationUnfurlTarget, mapper, registry)
            }
            "ApplicationSshKeyWebhookEvent" -> {
                val value = value as ApplicationSshKeyWebhookEvent
                // application is a required ref written as its fullId. publicKey goes under
                // comment and title under fingerprint, each as a string modification object only
                // when non-null.
                mapper.putString("application", value.application.fullId)
                val publicKey = value.publicKey
                if (publicKey != null) {
                    val fieldContext = mapper.fieldValue("comment")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeStringMod(publicKey, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                val title = value.title
                if (title != null) {
                    val fieldContext = mapper.fieldValue("fingerprint")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeStringMod(title, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                // The meta object is always emitted here, after the optional fields.
                val metaContext = mapper.fieldValue("meta")
                val metaFactory = metaContext.nodeFactory
                val metaNode = CommonHelpers.newObjectNode(metaFactory, metaFactory)
                val metaBuilder = JsonBuilderContext(metaNode, metaFactory, metaContext.mapper)
                val meta = value.meta
                if (meta != null) {
                    serializeMetaMod(meta, metaBuilder, registry)
                }
                metaContext.consumer.invoke(metaNode)
            }
            "PersonalSubscriptionTarget" -> {
                val value = value as PersonalSubscriptionTarget
                // putStringAndNewArray is given the description with its key and returns a new
                // array node. This branch then attaches that node under events itself. Jackson's
                // set keeps the node itself, so the array is present before any item is added, and
                // an empty events list still leaves an empty array.
                val eventsNode = JsonRequestWrapper.putStringAndNewArray(mapper, "description", value.description, nodeFactory, nodeFactory)
                node.set<JsonNode>("events", eventsNode)
                val eventsContext = JsonArrayBuilderContext(eventsNode, nodeFactory, context)
                for (event in value.events) {
                    // Each event becomes its own object, built by
                    // serializePersonalSubscriptionEvent through a builder on the item context's
                    // node and then handed to that context's consumer.
                    val itemContext = eventsContext.addValue()
                    val itemFactory = itemContext.nodeFactory
                    val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
                    serializePersonalSubscriptionEvent(event, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), registry)
                    itemContext.consumer.invoke(itemNode)
                }
                val note = value.note
                if (note != null) {
                    // note is written under featureFlag only when non-null. subjectCode and
                    // targetCode are always written as plain strings.
                    mapper.putString("featureFlag", note)
                }
                mapper.putString("subjectCode", value.subjectCode)
                mapper.putString("targetCode", value.targetCode)
            }
            "PersonalSubscriptionSubjectSettings" -> with(mapper) {
                serializePersonalSubscriptionSubjectSettings(value as PersonalSubscriptionSubjectSettings, mapper, registry)
            }
            "PersonalSubscriptionSettings" -> {
                val value = value as PersonalSubscriptionSettings
                // The enabledCodes array is created through CommonHelpers with the raw node and
                // key, then gets one string per code. An empty collection leaves an empty array.
                val codesNode = CommonHelpers.newArrayNodeIn(nodeFactory, nodeFactory, node, "enabledCodes")
                val codesContext = JsonArrayBuilderContext(codesNode, nodeFactory, context)
                for (code in value.enabledCodes) {
                    codesContext.addString(code)
                }
                // The feed object is always emitted. serializePrivateFeed fills it only when feed
                // is non-null.
                val feedContext = mapper.fieldValue("feed")
                val feedFactory = feedContext.nodeFactory
                val feedNode = CommonHelpers.newObjectNode(feedFactory, feedFactory)
                val feedBuilder = JsonBuilderContext(feedNode, feedFactory, feedContext.mapper)
                val feed = value.feed
                if (feed != null) {
                    serializePrivateFeed(feed, feedBuilder, registry)
                }
                feedContext.consumer.invoke(feedNode)
                // The subjectSettings array is built directly and set on the raw node before any
                // item is added. An empty collection therefore still writes an empty array.
                val subjectsNode = ArrayNode(nodeFactory)
                node.set<JsonNode>("subjectSettings", subjectsNode)
                val subjectsContext = JsonArrayBuilderContext(subjectsNode, nodeFactory, context)
                for (subjectSettings in value.subjectSettings) {
                    val itemContext = subjectsContext.addValue()
                    val itemFactory = itemContext.nodeFactory
                    val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
                    // Each item is written by serializePersonalSubscriptionSubjectSettings, the
                    // same function the PersonalSubscriptionSubjectSettings branch delegates to.
                    serializePersonalSubscriptionSubjectSettings(subjectSettings, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), registry)
                    itemContext.consumer.invoke(itemNode)
                }
            }
            "ProfileOrganizationEvent" -> with(mapper) {
                serializeProfileOrganizationEvent(value as ProfileOrganizationEvent, mapper, registry)
            }
            "ProjectCommonSubscriptionFilter" -> with(mapper) {
                serializeProjectCommonSubscriptionFilter(value as ProjectCommonSubscriptionFilter, mapper, registry)
            }
            "ProjectCommonSubscriptionFilterIn" -> {
                // The cast and the property read are combined. project is a plain string, written
                // only when non-null, so the object stays without fields otherwise.
                val project = (value as ProjectCommonSubscriptionFilterIn).project
                if (project != null) {
                    mapper.putString("project", project)
                }
            }
            "ChatChannelSubscriptionFilterIn" -> {
                // A non-null query is written under the key channel.
                val query = (value as ChatChannelSubscriptionFilterIn).query
                if (query != null) {
                    mapper.putString("channel", query)
                }
            }
            "ChatMessageCreatedEvent" -> with(mapper) {
                serializeChatMessageCreatedEvent(value as ChatMessageCreatedEvent, mapper, registry)
            }
            "ApplicationsSubscriptionFilterIn" -> {
                // A non-null query is written under the key application.
                val query = (value as ApplicationsSubscriptionFilterIn).query
                if (query != null) {
                    mapper.putString("application", query)
                }
            }
            "ApplicationsSubscriptionFilter" -> with(mapper) {
                serializeApplicationsSubscriptionFilter(value as ApplicationsSubscriptionFilter, mapper, registry)
            }
            "MemberCommonSubscriptionFilter" -> with(mapper) {
                serializeMemberCommonSubscriptionFilter(value as MemberCommonSubscriptionFilter, mapper, registry)
            }
            "ChatMessageReactionSubscriptionFilter" -> with(mapper) {
                serializeChatMessageReactionSubscriptionFilter(value as ChatMessageReactionSubscriptionFilter, mapper, registry)
            }
            "ChatMessageReactionSubscriptionFilterIn" -> with(mapper) {
                serializeChatMessageReactionSubscriptionFilterIn(value as ChatMessageReactionSubscriptionFilterIn, mapper, registry)
            }
            "ChannelEvent" -> with(mapper) {
                serializeChannelEvent(value as ChannelEvent, mapper, registry)
            }
            "ChatMessageUpdatedEvent" -> {
                val value = value as ChatMessageUpdatedEvent
                mapper.putString("channelId", value.channelId)
                val updatedAt = value.updatedAt
                // updatedAt is written under edited as a date-time modification object, and edited
                // is written under pinned as a boolean one. Each is written only when non-null.
                if (updatedAt != null) {
                    val fieldContext = mapper.fieldValue("edited")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeDateTimeMod(updatedAt, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                // The message ref is required and always written as its fullId.
                mapper.putString("message", value.message.fullId)
                val edited = value.edited
                if (edited != null) {
                    val fieldContext = mapper.fieldValue("pinned")
                    val factory = fieldContext.nodeFactory
                    val objectNode = CommonHelpers.newObjectNode(factory, factory)
                    serializeBooleanMod(edited, JsonBuilderContext(objectNode, factory, fieldContext.mapper))
                    fieldContext.consumer.invoke(objectNode)
                }
                val replyToId = value.replyToId
                if (replyToId != null) {
                    // replyToId appears under threadId, in this branch and in the deleted-message
                    // branch below.
                    mapper.putString("threadId", replyToId)
                }
            }
            "ChatMessageDeletedEvent" -> {
                val value = value as ChatMessageDeletedEvent
                mapper.putString("channelId", value.channelId)
                mapper.putString("message", value.message.fullId)
                val replyToId = value.replyToId
                if (replyToId != null) {
                    mapper.putString("threadId", replyToId)
                }
            }
            "ChatChannelSubscriptionFilter" -> {
                val value = value as ChatChannelSubscriptionFilter
                // query is written as channel, and the channel ref is written as contact. Both are
                // optional, so with both null the object gets no fields.
                val query = value.query
                if (query != null) {
                    mapper.putString("channel", query)
                }
                val channel = value.channel
                if (channel != null) {
                    mapper.putString("contact", channel.fullId)
                }
            }
            else -> throw IllegalArgumentException("type $type is not registered")
        }
        // The explicit Unit is reached after any branch that did not throw.
        return Unit
    }

}
