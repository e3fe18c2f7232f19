/*
 * Writes an API value into a JSON object by branching on a type name supplied by the caller rather
 * than on the value's runtime class. Each branch casts the value to the named type and then does
 * one of two things. It either hands the value, the same context and the extensions to a serialize
 * helper, or it writes the fields inline with the context's put methods. Nested objects are built
 * the same way each time: take the field's factory and mapper, fill a fresh ObjectNode through its
 * own JsonBuilderContext, and only then pass it to the field's sink. Arrays are instead attached
 * straight to the outer node and filled afterwards. The object keeps no state of its own;
 * everything is written into the context it is given.
 */
package circlet.client.api.impl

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
import circlet.packages.files.FileStats
import circlet.platform.api.ADateObsolete
import circlet.platform.api.ClientInfo
import circlet.platform.api.Unfurl
import circlet.platform.api.toTimestamp
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeKey
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Description
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_Enum
import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.httpApi.HA_NestedResourcesRecord
import circlet.platform.api.httpApi.HA_PathSegment
import circlet.platform.api.httpApi.HA_RequestSnapshot
import circlet.platform.api.httpApi.HA_Resource
import circlet.platform.api.httpApi.HA_Type
import circlet.platform.api.httpApi.HA_UrlParameter
import circlet.platform.api.httpApi.HA_UrlParameterOption
import circlet.platform.api.legal.UserConsentInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.settings.ApiFlagContainer
import circlet.platform.api.settings.ApiFlags
import circlet.platform.api.settings.VersionInfo
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Serializes the JVM-specific API types into JSON, selected by their type name.
 */
internal object JvmSpecificSerializerFunction :
    (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * The value must be an instance of the type named by typeName, because each branch casts
     * without checking. Output goes into the object behind context, and nothing is returned.
     * extensions is passed to the serialize helpers that take it; the serializeKMod calls receive
     * only a context.
     */
    override fun invoke(
        value: Any,
        context: JsonBuilderContext,
        typeName: String,
        extensions: ExtendableSerializationRegistry
    ) {
        // These three come from the outer context and are used only where an ArrayNode is built
        // directly on the outer object. The nested-object branches take their factory and mapper
        // from context.field instead.
        val mapper = context.mapper
        val sink = context.node
        val nodeFactory = context.factory

        // Matching is exact string equality on typeName. If the string names one type but value is
        // another, the cast in that branch throws ClassCastException before anything is written.
        // For example, typeName "TeamEvent" with a ProjectEvent value fails at the cast. Names
        // that no branch lists fall through to the else branch.
        when (typeName) {
            "ApplicationAuthorizedWebhookEvent" -> {
                // The application is written only as its id string. The object itself is not
                // serialized.
                val event = value as ApplicationAuthorizedWebhookEvent
                context.putString("application", event.application.id)
                // The meta key is written even when event.meta is null. In that case the node
                // passed to sink is still the freshly created, empty ObjectNode, so meta comes out
                // as {}.
                val metaField = context.field("meta")
                val metaFactory = metaField.factory
                val metaNode = ObjectNode(metaFactory)
                val metaContext = JsonBuilderContext(metaNode, metaFactory, metaField.mapper)
                val meta = event.meta
                if (meta != null) {
                    serializeKMetaMod(meta, metaContext, extensions)
                }
                // sink is called only after serializeKMetaMod has filled metaNode, so the finished
                // node is what gets attached under "meta".
                metaField.sink(metaNode)
                // scope follows the same rule as meta: the key is always present, and it holds an
                // empty object when event.scope is null.
                val scopeField = context.field("scope")
                val scopeFactory = scopeField.factory
                val scopeNode = ObjectNode(scopeFactory)
                val scopeContext = JsonBuilderContext(scopeNode, scopeFactory, scopeField.mapper)
                val scope = event.scope
                if (scope != null) {
                    serializeAuthScope(scope, scopeContext, extensions)
                }
                scopeField.sink(scopeNode)
            }

            "ApplicationAuthorizationRequestedEvent" -> {
                // A bare cast statement smart-casts value to the named type for the helper call
                // that follows. The helper writes its fields into this same context, so they land
                // directly on the current object and not under a nested key.
                value as ApplicationAuthorizationRequestedEvent
                serializeApplicationAuthorizationRequestedEvent(value, context, extensions)
            }

            "ApplicationUnfurlTargetWebhookEvent" -> {
                // The shape matches the authorized-event branch: the application id, then an
                // always-present meta object, then an always-present target object.
                val event = value as ApplicationUnfurlTargetWebhookEvent
                context.putString("application", event.application.id)
                val metaField = context.field("meta")
                val metaFactory = metaField.factory
                val metaNode = ObjectNode(metaFactory)
                val metaContext = JsonBuilderContext(metaNode, metaFactory, metaField.mapper)
                val meta = event.meta
                if (meta != null) {
                    serializeKMetaMod(meta, metaContext, extensions)
                }
                metaField.sink(metaNode)
                // When event.target is null, "target" is still emitted, as an empty object.
                // serializeApplicationUnfurlTarget fills it otherwise, and the top-level
                // ApplicationUnfurlTarget branch also uses that helper.
                val targetField = context.field("target")
                val targetFactory = targetField.factory
                val targetNode = ObjectNode(targetFactory)
                val targetContext = JsonBuilderContext(targetNode, targetFactory, targetField.mapper)
                val target = event.target
                if (target != null) {
                    serializeApplicationUnfurlTarget(target, targetContext, extensions)
                }
                targetField.sink(targetNode)
            }

            "ApplicationUnfurlQueueItemsCreatedEvent" -> {
                value as ApplicationUnfurlQueueItemsCreatedEvent
            }

            "MemberCommonSubscriptionFilter" -> {
                // A delegating branch like this adds no keys of its own. What appears in the
                // output depends entirely on the helper.
                value as MemberCommonSubscriptionFilter
                serializeMemberCommonSubscriptionFilter(value, context, extensions)
            }

            "ProjectCommonSubscriptionFilter" -> {
                value as ProjectCommonSubscriptionFilter
                serializeProjectCommonSubscriptionFilter(value, context, extensions)
            }

            "ApplicationsSubscriptionFilter" -> {
                value as ApplicationsSubscriptionFilter
                serializeApplicationsSubscriptionFilter(value, context, extensions)
            }

            "ChatChannelSubscriptionFilter" -> {
                val filter = value as ChatChannelSubscriptionFilter
                // Optional fields are written only when non-null. The channel reference goes under
                // "contact" while the query goes under "channel"; a null one leaves its key out.
                val query = filter.query
                if (query != null) {
                    context.putString("channel", query)
                }
                val contact = filter.channel
                if (contact != null) {
                    context.putString("contact", contact.id)
                }
            }

            "ChatMessageReactionSubscriptionFilter" -> {
                value as ChatMessageReactionSubscriptionFilter
                serializeChatMessageReactionSubscriptionFilter(value, context, extensions)
            }

            "MemberCommonSubscriptionFilterIn" -> {
                value as MemberCommonSubscriptionFilterIn
                serializeMemberCommonSubscriptionFilterIn(value, context, extensions)
            }

            "ProjectCommonSubscriptionFilterIn" -> {
                // The query goes under "project"; a null one leaves the key out, so the output can be
                // an empty object.
                val project = (value as ProjectCommonSubscriptionFilterIn).query
                if (project != null) {
                    context.putString("project", project)
                }
            }

            "ApplicationsSubscriptionFilterIn" -> {
                // Only the query is written, under "application". With a null query no put is
                // made, so the result is an empty JSON object.
                val application = (value as ApplicationsSubscriptionFilterIn).query
                if (application != null) {
                    context.putString("application", application)
                }
            }

            "ChatChannelSubscriptionFilterIn" -> {
                // The same rule applies here with the key "channel": a null query leaves the
                // object empty.
                val channel = (value as ChatChannelSubscriptionFilterIn).query
                if (channel != null) {
                    context.putString("channel", channel)
                }
            }

            "ChatMessageReactionSubscriptionFilterIn" -> {
                value as ChatMessageReactionSubscriptionFilterIn
                serializeChatMessageReactionSubscriptionFilterIn(value, context, extensions)
            }

            "ApplicationSshKeyWebhookEvent" -> {
                value as ApplicationSshKeyWebhookEvent
                serializeApplicationSshKeyWebhookEvent(value, context, extensions)
            }

            "AbsenceWebhookEvent" -> {
                // The absence id is always written, and so are member and meta. Every other field
                // appears only when non-null. For example, an event whose approved is set and all
                // other optional fields null produces exactly the keys absence, available, member
                // and meta.
                val event = value as AbsenceWebhookEvent
                context.putString("absence", event.absence.id)
                // The keys differ from the property names: approved goes to "available", comment
                // to "icon", startDate to "since" and endDate to "till".
                val available = event.approved
                // Each optional wrapped value gets its own child object, and only when it is
                // non-null. This differs from meta, which is always emitted. serializeKMod is
                // called without extensions.
                if (available != null) {
                    val field = context.field("available")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(available, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                val description = event.description
                if (description != null) {
                    val field = context.field("description")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(description, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                val icon = event.comment
                if (icon != null) {
                    val field = context.field("icon")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(icon, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                // location becomes an object holding plain id strings for new and old. A non-null
                // location whose new and old are both null still produces "location": {}.
                val location = event.location
                if (location != null) {
                    val field = context.field("location")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    val locationContext = JsonBuilderContext(node, factory, field.mapper)
                    // new and old are checked separately, so a change that sets a first location
                    // can carry only "new" and a removal can carry only "old".
                    val newLocation = location.new
                    if (newLocation != null) {
                        locationContext.putString("new", newLocation.id)
                    }
                    val oldLocation = location.old
                    if (oldLocation != null) {
                        locationContext.putString("old", oldLocation.id)
                    }
                    field.sink(node)
                }
                // member is written unconditionally as an id string, placed between the optional
                // fields. Its position in the output follows this write order.
                context.putString("member", event.member.id)
                val metaField = context.field("meta")
                val metaFactory = metaField.factory
                val metaNode = ObjectNode(metaFactory)
                val metaContext = JsonBuilderContext(metaNode, metaFactory, metaField.mapper)
                // Null meta yields an empty object here as well, because sink runs outside the
                // null check.
                val meta = event.meta
                if (meta != null) {
                    serializeKMetaMod(meta, metaContext, extensions)
                }
                metaField.sink(metaNode)
                val reason = event.reason
                if (reason != null) {
                    val field = context.field("reason")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(reason, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                // The dates are written as objects produced by serializeKMod, not as timestamps.
                // Only a non-null startDate or endDate creates a key.
                val since = event.startDate
                if (since != null) {
                    val field = context.field("since")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(since, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                val till = event.endDate
                if (till != null) {
                    val field = context.field("till")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(till, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
            }

            "TeamMembershipEvent" -> {
                value as TeamMembershipEvent
                serializeTeamMembershipEvent(value, context, extensions)
            }

            "TeamEvent" -> {
                value as TeamEvent
                serializeTeamEvent(value, context, extensions)
            }

            "DocumentMetaWebhookEvent" -> {
                val event = value as DocumentMetaWebhookEvent
                // firstFlag is written under "deleted" and secondFlag under "published". Each
                // appears only when non-null. Jackson's ObjectNode keeps insertion order, so the
                // output keys run deleted, document, meta, published.
                val deleted = event.firstFlag
                if (deleted != null) {
                    val field = context.field("deleted")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(deleted, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                // document is a string property and is written as it is, with no id lookup.
                context.putString("document", event.document)
                val metaField = context.field("meta")
                val metaFactory = metaField.factory
                val metaNode = ObjectNode(metaFactory)
                val metaContext = JsonBuilderContext(metaNode, metaFactory, metaField.mapper)
                val meta = event.meta
                if (meta != null) {
                    serializeKMetaMod(meta, metaContext, extensions)
                }
                metaField.sink(metaNode)
                val published = event.secondFlag
                if (published != null) {
                    val field = context.field("published")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(published, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
            }

            "DocumentWebhookEvent" -> {
                value as DocumentWebhookEvent
                serializeDocumentWebhookEvent(value, context, extensions)
            }

            "DocumentEditorsChangedEvent" -> {
                // Only the document string and an always-present meta object are written for an
                // editors change.
                val event = value as DocumentEditorsChangedEvent
                context.putString("document", event.document)
                val metaField = context.field("meta")
                val metaFactory = metaField.factory
                val metaNode = ObjectNode(metaFactory)
                val metaContext = JsonBuilderContext(metaNode, metaFactory, metaField.mapper)
                val meta = event.meta
                if (meta != null) {
                    serializeKMetaMod(meta, metaContext, extensions)
                }
                metaField.sink(metaNode)
            }

            "DocumentFolderOwnAccessChangedEvent" -> {
                value as DocumentFolderOwnAccessChangedEvent
                serializeDocumentFolderOwnAccessChangedEvent(value, context, extensions)
            }

            "DocumentFolderMetaWebhookEvent" -> {
                val event = value as DocumentFolderMetaWebhookEvent
                // flag is written under "archived" and only when non-null. folder and meta always
                // follow.
                val archived = event.flag
                if (archived != null) {
                    val field = context.field("archived")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(archived, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                context.putString("folder", event.folder)
                val metaField = context.field("meta")
                val metaFactory = metaField.factory
                val metaNode = ObjectNode(metaFactory)
                val metaContext = JsonBuilderContext(metaNode, metaFactory, metaField.mapper)
                val meta = event.meta
                if (meta != null) {
                    serializeKMetaMod(meta, metaContext, extensions)
                }
                metaField.sink(metaNode)
            }

            "EmailBouncedEvent" -> {
                // Both strings are written unconditionally for a bounce event.
                val event = value as EmailBouncedEvent
                context.putString("email", event.email)
                context.putString("reason", event.reason)
            }

            "PersonalSubscriptionEvent" -> {
                value as PersonalSubscriptionEvent
                serializePersonalSubscriptionEvent(value, context, extensions)
            }

            "PersonalSubscriptionSettings" -> {
                // Four keys are written in order: enabledCodes, feed, subjectSettings, and nothing
                // else. The two arrays are always present, even when their collections are empty,
                // for example "enabledCodes": [].
                val settings = value as PersonalSubscriptionSettings
                val codesNode = ArrayNode(nodeFactory)
                // The ArrayNode is attached to the outer object before it is filled. Later
                // addString calls mutate the same node, so the codes still appear in the output.
                // They come out in the iteration order of settings.enabledCodes.
                sink.replace("enabledCodes", codesNode)
                val codes = JsonArrayBuilderContext(codesNode, nodeFactory, mapper)
                for (code in settings.enabledCodes) {
                    codes.addString(code)
                }
                // feed is always emitted, as an empty object when settings.feed is null, otherwise
                // as filled by serializePrivateFeed.
                val feedField = context.field("feed")
                val feedFactory = feedField.factory
                val feedNode = ObjectNode(feedFactory)
                val feedContext = JsonBuilderContext(feedNode, feedFactory, feedField.mapper)
                val feed = settings.feed
                if (feed != null) {
                    serializePrivateFeed(feed, feedContext, extensions)
                }
                feedField.sink(feedNode)
                val subjectsNode = ArrayNode(nodeFactory)
                sink.replace("subjectSettings", subjectsNode)
                val subjects = JsonArrayBuilderContext(subjectsNode, nodeFactory, mapper)
                for (subjectSettings in settings.subjectSettings) {
                    // Each element follows its own cycle: reserve the slot, build an ObjectNode
                    // with that element's factory, fill it through
                    // serializePersonalSubscriptionSubjectSettings, and then sink it. Sinking
                    // before filling would break that cycle.
                    val item = subjects.newElement()
                    val factory = item.nodeFactory
                    val node = ObjectNode(factory)
                    serializePersonalSubscriptionSubjectSettings(
                        subjectSettings,
                        JsonBuilderContext(node, factory, item.mapper),
                        extensions
                    )
                    item.sink(node)
                }
            }

            "PersonalSubscriptionTarget" -> {
                val target = value as PersonalSubscriptionTarget
                context.putString("description", target.description)
                // events is always written as an array, empty when target.events is empty. Each
                // event is serialized by the same helper the PersonalSubscriptionEvent branch
                // uses.
                val eventsNode = ArrayNode(nodeFactory)
                sink.replace("events", eventsNode)
                val events = JsonArrayBuilderContext(eventsNode, nodeFactory, mapper)
                for (event in target.events) {
                    val item = events.newElement()
                    val factory = item.nodeFactory
                    val node = ObjectNode(factory)
                    serializePersonalSubscriptionEvent(event, JsonBuilderContext(node, factory, item.mapper), extensions)
                    item.sink(node)
                }
                val featureFlag = target.note
                // note is written under "featureFlag" and is left out when null. description,
                // subjectCode and targetCode are written unconditionally.
                if (featureFlag != null) {
                    context.putString("featureFlag", featureFlag)
                }
                context.putString("subjectCode", target.subjectCode)
                context.putString("targetCode", target.targetCode)
            }

            "PersonalSubscriptionSubjectSettings" -> {
                value as PersonalSubscriptionSubjectSettings
                serializePersonalSubscriptionSubjectSettings(value, context, extensions)
            }

            "DeletePersonalFeedAction" -> {
                // actionName is written under "actionId". feed is always written, and feedId only
                // when it is non-null.
                val action = value as DeletePersonalFeedAction
                context.putString("actionId", action.actionName)
                context.putString("feed", action.feed)
                val feedId = action.feedId
                if (feedId != null) {
                    context.putString("feedId", feedId)
                }
            }

            "OpenPersonalFeedSettingsAction" -> {
                value as OpenPersonalFeedSettingsAction
                serializeOpenPersonalFeedSettingsAction(value, context, extensions)
            }

            "ProjectEvent" -> {
                value as ProjectEvent
                serializeProjectEvent(value, context, extensions)
            }

            "ProfileEvent" -> {
                value as ProfileEvent
                serializeProfileEvent(value, context, extensions)
            }

            "ProfileOrganizationEvent" -> {
                value as ProfileOrganizationEvent
                serializeProfileOrganizationEvent(value, context, extensions)
            }

            "ChannelEvent" -> {
                value as ChannelEvent
                serializeChannelEvent(value, context, extensions)
            }

            "ChatMessageReactionAddedEvent" -> {
                val event = value as ChatMessageReactionAddedEvent
                // actor is always emitted. A null actor leaves it as an empty object; otherwise
                // serializeCPrincipal fills it.
                val actorField = context.field("actor")
                val actorFactory = actorField.factory
                val actorNode = ObjectNode(actorFactory)
                val actorContext = JsonBuilderContext(actorNode, actorFactory, actorField.mapper)
                val actor = event.actor
                if (actor != null) {
                    serializeCPrincipal(actor, actorContext, extensions)
                }
                actorField.sink(actorNode)
                context.putString("channelId", event.channelId)
                // reaction is written under "emoji".
                context.putString("emoji", event.reaction)
                context.putString("messageId", event.messageId)
                // putInt takes the value first and the key second, the reverse of putString. Here
                // reactionCount is written under "newCount".
                context.putInt(event.reactionCount, "newCount")
                val threadId = event.threadId
                if (threadId != null) {
                    context.putString("threadId", threadId)
                }
            }

            "ChatMessageReactionRemovedEvent" -> {
                val event = value as ChatMessageReactionRemovedEvent
                // The removed-reaction branch writes the same keys, in the same order and under
                // the same null rules, as the added-reaction branch.
                val actorField = context.field("actor")
                val actorFactory = actorField.factory
                val actorNode = ObjectNode(actorFactory)
                val actorContext = JsonBuilderContext(actorNode, actorFactory, actorField.mapper)
                val actor = event.actor
                if (actor != null) {
                    serializeCPrincipal(actor, actorContext, extensions)
                }
                actorField.sink(actorNode)
                context.putString("channelId", event.channelId)
                context.putString("emoji", event.reaction)
                context.putString("messageId", event.messageId)
                context.putInt(event.reactionCount, "newCount")
                val threadId = event.threadId
                if (threadId != null) {
                    context.putString("threadId", threadId)
                }
            }

            "ChatMessageDeletedEvent" -> {
                // channelId and the message id are always written. replyToId appears under
                // "threadId" only when non-null.
                val event = value as ChatMessageDeletedEvent
                context.putString("channelId", event.channelId)
                context.putString("message", event.message.id)
                val threadId = event.replyToId
                if (threadId != null) {
                    context.putString("threadId", threadId)
                }
            }

            "ChatMessageUpdatedEvent" -> {
                val event = value as ChatMessageUpdatedEvent
                context.putString("channelId", event.channelId)
                // updatedAt goes under "edited" and edited goes under "pinned".
                val edited = event.updatedAt
                if (edited != null) {
                    val field = context.field("edited")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(edited, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                // The message is written as its id. channelId is always present as well, while the
                // two wrapped fields and threadId are each optional.
                context.putString("message", event.message.id)
                val pinned = event.edited
                if (pinned != null) {
                    val field = context.field("pinned")
                    val factory = field.factory
                    val node = ObjectNode(factory)
                    serializeKMod(pinned, JsonBuilderContext(node, factory, field.mapper))
                    field.sink(node)
                }
                val threadId = event.replyToId
                if (threadId != null) {
                    context.putString("threadId", threadId)
                }
            }

            "CustomEmojiAddedEvent" -> {
                val event = value as CustomEmojiAddedEvent
                // alias is written under "attachmentId", and emoji as it is.
                context.putString("attachmentId", event.alias)
                context.putString("emoji", event.emoji)
                // owner is always emitted, as an empty object when null and otherwise as filled by
                // serializeCPrincipal.
                val ownerField = context.field("owner")
                val ownerFactory = ownerField.factory
                val ownerNode = ObjectNode(ownerFactory)
                val ownerContext = JsonBuilderContext(ownerNode, ownerFactory, ownerField.mapper)
                val owner = event.owner
                if (owner != null) {
                    serializeCPrincipal(owner, ownerContext, extensions)
                }
                ownerField.sink(ownerNode)
                // uploadedAt holds the number that toTimestamp returns for createdAt, not a nested
                // object.
                context.putNumber("uploadedAt", toTimestamp(event.createdAt))
            }

            "CustomEmojiDeletedEvent" -> {
                value as CustomEmojiDeletedEvent
                serializeCustomEmojiDeletedEvent(value, context, extensions)
            }

            "CustomEmojiUpdatedEvent" -> {
                value as CustomEmojiUpdatedEvent
                serializeCustomEmojiUpdatedEvent(value, context, extensions)
            }

            "ChatMessageCreatedEvent" -> {
                value as ChatMessageCreatedEvent
                serializeChatMessageCreatedEvent(value, context, extensions)
            }

            "CallSharedContent" -> {
                value as CallSharedContent
                serializeCallSharedContent(value, context, extensions)
            }

            "LocationEvent" -> {
                val event = value as LocationEvent
                // The location id and an always-present meta object are the only keys.
                context.putString("location", event.location.id)
                val metaField = context.field("meta")
                val metaFactory = metaField.factory
                val metaNode = ObjectNode(metaFactory)
                val metaContext = JsonBuilderContext(metaNode, metaFactory, metaField.mapper)
                val meta = event.meta
                if (meta != null) {
                    serializeKMetaMod(meta, metaContext, extensions)
                }
                metaField.sink(metaNode)
            }

            "FeatureFlagWebhookEvent" -> {
                value as FeatureFlagWebhookEvent
                serializeFeatureFlagWebhookEvent(value, context, extensions)
            }

            "NotFound" -> {
                // The failure reasons are matched by their simple nested names. So "NotFound",
                // "AccessDenied", "Error" and "FullLoadDisallowed" must be the typeName values
                // passed in, not names qualified with the enclosing type.
                value as ArenasFailureReason.NotFound
                serializeNotFound(value, context, extensions)
            }

            "AccessDenied" -> {
                value as ArenasFailureReason.AccessDenied
                serializeAccessDenied(value, context, extensions)
            }

            "Error" -> {
                // Error produces a single key, its message string.
                context.putString("message", (value as ArenasFailureReason.Error).message)
            }

            "VersionInfo" -> {
                // version is written as a number under "buildNumber".
                context.putNumber("buildNumber", (value as VersionInfo).version)
            }

            "GlobalScope" -> {
                value as GlobalScope
                serializeGlobalScope(value, context, extensions)
            }

            "ProjectScope" -> {
                value as ProjectScope
                serializeProjectScope(value, context, extensions)
            }

            "HA_Dto" -> {
                value as HA_Dto
                serializeHA_Dto(value, context, extensions)
            }

            "HA_RequestSnapshot" -> {
                value as HA_RequestSnapshot
                serializeHA_RequestSnapshot(value, context, extensions)
            }

            "HA_PathSegment" -> {
                value as HA_PathSegment
                serializeHA_PathSegment(value, context, extensions)
            }

            "HA_UrlParameter" -> {
                value as HA_UrlParameter
                serializeHA_UrlParameter(value, context, extensions)
            }

            "HA_Resource" -> {
                value as HA_Resource
                serializeHA_Resource(value, context, extensions)
            }

            "SupportProfileDTO" -> {
                val dto = value as SupportProfileDTO
                // putBoolean, like putInt, takes the value first. enabled is written under
                // "adminPermissionsGranted" and the profile as its id.
                context.putBoolean(dto.enabled, "adminPermissionsGranted")
                context.putString("profile", dto.profile.id)
            }

            "DryRunResult" -> {
                value as DryRunResult
                serializeDryRunResult(value, context, extensions)
            }

            "ClientInfo" -> {
                value as ClientInfo
                serializeClientInfo(value, context, extensions)
            }

            "FileStats" -> {
                value as FileStats
                serializeFileStats(value, context, extensions)
            }

            "ApiFlagContainer" -> {
                value as ApiFlagContainer
                serializeApiFlagContainer(value, context, extensions)
            }

            "ApiFlags" -> {
                value as ApiFlags
                serializeApiFlags(value, context, extensions)
            }

            "M2MembershipCreatedContent" -> {
                // Only the membership id is written.
                context.putString("membership", (value as M2MembershipCreatedContent).membership.id)
            }

            "M2MembershipTerminatedContent" -> {
                value as M2MembershipTerminatedContent
                serializeM2MembershipTerminatedContent(value, context, extensions)
            }

            "M2MemberJoinsContent" -> {
                // Joins and leaves both produce a single "member" key with the member's id, so
                // their JSON has the same shape.
                context.putString("member", (value as M2MemberJoinsContent).member.id)
            }

            "M2MemberLeavesContent" -> {
                context.putString("member", (value as M2MemberLeavesContent).member.id)
            }

            "M2MembershipRequestedContent" -> {
                val content = value as M2MembershipRequestedContent
                // requested is written under "leave", followed by the membership id.
                context.putBoolean(content.requested, "leave")
                context.putString("membership", content.membership.id)
            }

            "ExternalCollaboratorType" -> {
                value as ExternalCollaboratorType
            }

            "LightGuestType" -> {
                value as LightGuestType
                serializeLightGuestType(value, context, extensions)
            }

            "ExtendedType" -> {
                value as ExtendedType
                serializeExtendedType(value, context, extensions)
            }

            "ExtendedTypeKey" -> {
                value as ExtendedTypeKey
                serializeExtendedTypeKey(value, context, extensions)
            }

            "ExtendedTypeScope" -> {
                value as ExtendedTypeScope
                serializeExtendedTypeScope(value, context, extensions)
            }

            "UserConsentInfo" -> {
                val info = value as UserConsentInfo
                // All three strings are written unconditionally, in the order accepted, consentId,
                // text.
                context.putString("accepted", info.accepted)
                context.putString("consentId", info.consentId)
                context.putString("text", info.text)
            }

            "Fraction" -> {
                value as Fraction
                serializeFraction(value, context, extensions)
            }

            "Unfurl" -> {
                value as Unfurl
                serializeUnfurl(value, context, extensions)
            }

            "HA_NestedResourcesRecord" -> {
                value as HA_NestedResourcesRecord
                serializeHA_NestedResourcesRecord(value, context, extensions)
            }

            "HA_Deprecation" -> {
                value as HA_Deprecation
                serializeHA_Deprecation(value, context, extensions)
            }

            "HA_Description" -> {
                value as HA_Description
                serializeHA_Description(value, context, extensions)
            }

            "HA_Enum" -> {
                value as HA_Enum
                serializeHA_Enum(value, context, extensions)
            }

            "HA_Experimental" -> {
                value as HA_Experimental
                serializeHA_Experimental(value, context, extensions)
            }

            "HA_Type" -> {
                value as HA_Type
                serializeHA_Type(value, context, extensions)
            }

            "HA_UrlParameterOption" -> {
                value as HA_UrlParameterOption
                serializeHA_UrlParameterOption(value, context, extensions)
            }

            "ApplicationUnfurlTarget" -> {
                // The same helper serves here and for the nested "target" of an unfurl target
                // event. As a result, a standalone target and a nested one have the same fields.
                value as ApplicationUnfurlTarget
                serializeApplicationUnfurlTarget(value, context, extensions)
            }

            "ApplicationWebhookEvent" -> {
                value as ApplicationWebhookEvent
                serializeApplicationWebhookEvent(value, context, extensions)
            }

            "FullLoadDisallowed" -> {
                // FullLoadDisallowed is the fourth failure reason matched by its nested simple
                // name, alongside NotFound, AccessDenied and Error.
                value as ArenasFailureReason.FullLoadDisallowed
                serializeFullLoadDisallowed(value, context, extensions)
            }

            "ADateObsolete" -> {
                value as ADateObsolete
                serializeADateObsolete(value, context, extensions)
            }

            "SharedContentEvent" -> {
                value as SharedContentEvent
                serializeSharedContentEvent(value, context, extensions)
            }

            else -> {
                // Any typeName not listed above fails immediately, and nothing is written to the
                // context. The message includes the rejected name.
                throw IllegalArgumentException("type $typeName is not registered")
            }
        }
    }
}
