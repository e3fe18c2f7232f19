/*
 * Turns a JSON element into a typed object chosen by a type-name string, for a fixed list of names
 * handled in this JVM-side package. One suspend function matches the name. Most branches hand the
 * raw element, and usually the call context, to a parse function. A few build the object here by
 * reading named fields from a JSON object, and some return an object without reading the JSON at
 * all. A name that is not listed throws, and nothing is kept between calls.
 */
package circlet.packages.files.api.impl

import circlet.client.api.subscriptions.ApplicationUnfurlQueueItemsCreatedEvent
import circlet.client.api.subscriptions.ApplicationsSubscriptionFilterIn
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilterIn
import circlet.client.api.subscriptions.DeletePersonalFeedAction
import circlet.client.api.subscriptions.EmailBouncedEvent
import circlet.client.api.subscriptions.GlobalScope
import circlet.client.api.subscriptions.OpenPersonalFeedSettingsAction
import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilterIn
import circlet.client.api.td.ExternalCollaboratorType
import circlet.client.api.td.LightGuestType
import circlet.client.api.impl.parseDryRunResult
import circlet.client.api.impl.parsePersonalSubscriptionSettings
import circlet.client.api.impl.parseSupportProfileDTO
import circlet.packages.files.FileStats
import circlet.packages.files.FileType
import circlet.platform.api.CallContext

import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.getElement

/**
 * Returns Any?, so each caller must cast the result to the type it asked for. Being suspend, it
 * can only be called from a coroutine or another suspend function. Branches that read fields here
 * cast rawData to JsonObject, so a non-object element makes them throw ClassCastException.
 */
internal suspend fun deserializeJvmSpecific(rawData: JsonElement, type: String, cc: CallContext): Any? {
    // Names are compared as exact, case-sensitive strings. For example "globalScope" matches no
    // branch and reaches the else branch.
    return when (type) {
        
        "GlobalScope" -> {
            // No fields are read: rawData and cc are ignored and a new GlobalScope is built on
            // every call.
            val result = GlobalScope()
            result
        }
        
        "ProjectScope" -> {
            // Most branches follow this pattern: the raw element and the call context go to a
            // parse function whose result is returned unchanged.
            val result = parseProjectScope(rawData, cc)
            result
        }
        
        "AbsenceWebhookEvent" -> {
            val result = parseAbsenceWebhookEvent(rawData, cc)
            result
        }
        
        "ApplicationAuthorizationRequestedEvent" -> {
            val result = parseApplicationAuthorizationRequestedEvent(rawData, cc)
            result
        }
        
        "FeatureFlagWebhookEvent" -> {
            val result = parseFeatureFlagWebhookEvent(rawData, cc)
            result
        }
        
        "ApplicationAuthorizedWebhookEvent" -> {
            val result = parseApplicationAuthorizedWebhookEvent(rawData, cc)
            result
        }
        
        "ApplicationSshKeyWebhookEvent" -> {
            val result = parseApplicationSshKeyWebhookEvent(rawData, cc)
            result
        }
        
        "ApplicationUnfurlQueueItemsCreatedEvent" -> {
            // Like GlobalScope, this event is built with no arguments, so any content in rawData
            // is dropped.
            val result = ApplicationUnfurlQueueItemsCreatedEvent()
            result
        }
        
        "ApplicationUnfurlTargetWebhookEvent" -> {
            val result = parseApplicationUnfurlTargetWebhookEvent(rawData, cc)
            result
        }
        
        "ApplicationWebhookEvent" -> {
            val result = parseApplicationWebhookEvent(rawData, cc)
            result
        }
        
        "ChannelEvent" -> {
            val result = parseChannelEvent(rawData, cc)
            result
        }
        
        "ChatMessageCreatedEvent" -> {
            val result = parseChatMessageCreatedEvent(rawData, cc)
            result
        }
        
        "ChatMessageDeletedEvent" -> {
            val result = parseChatMessageDeletedEvent(rawData, cc)
            result
        }
        
        "ChatMessageReactionAddedEvent" -> {
            val result = parseChatMessageReactionAddedEvent(rawData, cc)
            result
        }
        
        "ChatMessageReactionRemovedEvent" -> {
            val result = parseChatMessageReactionRemovedEvent(rawData, cc)
            result
        }
        
        "ChatMessageUpdatedEvent" -> {
            val result = parseChatMessageUpdatedEvent(rawData, cc)
            result
        }
        
        "CustomEmojiAddedEvent" -> {
            val result = parseCustomEmojiAddedEvent(rawData, cc)
            result
        }
        
        "CustomEmojiDeletedEvent" -> {
            val result = parseCustomEmojiDeletedEvent(rawData, cc)
            result
        }
        
        "CustomEmojiUpdatedEvent" -> {
            val result = parseCustomEmojiUpdatedEvent(rawData, cc)
            result
        }
        
        "DocumentEditorsChangedEvent" -> {
            val result = parseDocumentEditorsChangedEvent(rawData, cc)
            result
        }
        
        "DocumentFolderOwnAccessChangedEvent" -> {
            val result = parseDocumentFolderOwnAccessChangedEvent(rawData, cc)
            result
        }
        
        "CallSharedContent" -> {
            val result = parseCallSharedContent(rawData, cc)
            result
        }
        
        "ProfileEvent" -> {
            val result = parseProfileEvent(rawData, cc)
            result
        }
        
        "ProfileOrganizationEvent" -> {
            val result = parseProfileOrganizationEvent(rawData, cc)
            result
        }
        
        "ProjectEvent" -> {
            val result = parseProjectEvent(rawData, cc)
            result
        }
        
        "M2MembershipCreatedContent" -> {
            val result = parseM2MembershipCreatedContent(rawData, cc)
            result
        }
        
        "M2MembershipRequestedContent" -> {
            val result = parseM2MembershipRequestedContent(rawData, cc)
            result
        }
        
        "M2MemberJoinsContent" -> {
            val result = parseM2MemberJoinsContent(rawData, cc)
            result
        }
        
        "M2MemberLeavesContent" -> {
            val result = parseM2MemberLeavesContent(rawData, cc)
            result
        }
        
        "M2MembershipTerminatedContent" -> {
            val result = parseM2MembershipTerminatedContent(rawData, cc)
            result
        }
        
        "MemberCommonSubscriptionFilterIn" -> {
            val result = parseMemberCommonSubscriptionFilterIn(rawData, cc)
            result
        }
        
        "MemberCommonSubscriptionFilter" -> {
            val result = parseMemberCommonSubscriptionFilter(rawData, cc)
            result
        }
        
        "ChatChannelSubscriptionFilter" -> {
            val result = parseChatChannelSubscriptionFilter(rawData, cc)
            result
        }
        
        "LocationEvent" -> {
            val result = parseLocationEvent(rawData, cc)
            result
        }
        
        "PersonalSubscriptionSettings" -> {
            // This parser is imported from circlet.client.api.impl rather than resolved in this
            // package, as are the DryRunResult and SupportProfileDTO parsers further down.
            val result = parsePersonalSubscriptionSettings(rawData, cc)
            result
        }
        
        "ProjectCommonSubscriptionFilter" -> {
            val result = parseProjectCommonSubscriptionFilter(rawData, cc)
            result
        }
        
        "SharedContentEvent" -> {
            val result = parseSharedContentEvent(rawData, cc)
            result
        }
        
        "ApplicationsSubscriptionFilter" -> {
            val result = parseApplicationsSubscriptionFilter(rawData, cc)
            result
        }
        
        "ApplicationsSubscriptionFilterIn" -> {
            // The "application" key is optional. A missing key makes the safe call yield null, so
            // the filter gets a null application. A key that holds something other than a
            // JsonValue fails the cast and throws ClassCastException.
            val result = ApplicationsSubscriptionFilterIn((getElement("application", rawData as JsonObject) as JsonValue?)?.asText2())
            result
        }
        
        "ChatChannelSubscriptionFilterIn" -> {
            // Same optional-field rule as above, using the "channel" key: a missing key gives a
            // filter with a null channel.
            val result = ChatChannelSubscriptionFilterIn((getElement("channel", rawData as JsonObject) as JsonValue?)?.asText2())
            result
        }
        
        "ProjectCommonSubscriptionFilterIn" -> {
            // Same optional-field rule again, using the "project" key.
            val result = ProjectCommonSubscriptionFilterIn((getElement("project", rawData as JsonObject) as JsonValue?)?.asText2())
            result
        }
        
        "PersonalSubscriptionTarget" -> {
            val result = parsePersonalSubscriptionTarget(rawData, cc)
            result
        }
        
        "ExternalCollaboratorType" -> {
            // ExternalCollaboratorType is used as a value, not called as a constructor, so every
            // call returns that same value and rawData is ignored.
            val result = ExternalCollaboratorType
            result
        }
        
        "LightGuestType" -> {
            // Like the branch above, LightGuestType is used as a value and no JSON is read.
            val result = LightGuestType
            result
        }
        
        "Fraction" -> {
            // This parser gets only the raw element, without the call context. The same holds for
            // the branches that call the parser with rawData alone further down.
            val result = parseFraction(rawData)
            result
        }
        
        "FileDetails" -> {
            val result = parseFileDetails(rawData, cc)
            result
        }
        
        "TeamEvent" -> {
            val result = parseTeamEvent(rawData, cc)
            result
        }
        
        "PersonalSubscriptionSubjectSettings" -> {
            val result = parsePersonalSubscriptionSubjectSettings(rawData)
            result
        }
        
        "ES_FileRepositorySettings" -> {
            // The name carries an "ES_" prefix that the parser's name lacks. Callers must pass
            // "ES_FileRepositorySettings", because "FileRepositorySettings" reaches the else
            // branch.
            val result = parseFileRepositorySettings(rawData)
            result
        }
        
        "ApplicationUnfurlTarget" -> {
            val result = parseApplicationUnfurlTarget(rawData)
            result
        }
        
        "ChatMessageReactionSubscriptionFilter" -> {
            val result = parseChatMessageReactionSubscriptionFilter(rawData)
            result
        }
        
        "ChatMessageReactionSubscriptionFilterIn" -> {
            val result = parseChatMessageReactionSubscriptionFilterIn(rawData)
            result
        }
        
        "DocumentWebhookEvent" -> {
            val result = parseDocumentWebhookEvent(rawData, cc)
            result
        }
        
        "DocumentFolderMetaWebhookEvent" -> {
            val result = parseDocumentFolderMetaWebhookEvent(rawData, cc)
            result
        }
        
        "DocumentMetaWebhookEvent" -> {
            val result = parseDocumentMetaWebhookEvent(rawData, cc)
            result
        }
        
        "DryRunResult" -> {
            val result = parseDryRunResult(rawData, cc)
            result
        }
        
        "SupportProfileDTO" -> {
            val result = parseSupportProfileDTO(rawData, cc)
            result
        }
        
        "PersonalSubscriptionEvent" -> {
            val result = parsePersonalSubscriptionEvent(rawData)
            result
        }
        
        "FileStats" -> {
            // The object is cast once and reused for both field reads.
            val obj = rawData as JsonObject
            // Both fields are required. The !! operator throws NullPointerException when
            // "diskSize" or "downloads" is missing, and the arguments are positional. Example:
            // {"diskSize": 1024, "downloads": 3} gives FileStats(1024, 3), so swapping the two
            // lines would swap size and count.
            val result = FileStats(
                (getElement("diskSize", obj)!! as JsonValue).asLong(),
                (getElement("downloads", obj)!! as JsonValue).asLong()
            )
            result
        }
        
        "TeamMembershipEvent" -> {
            val result = parseTeamMembershipEvent(rawData, cc)
            result
        }
        
        "FileType" -> {
            // "id" is required. A missing key throws NullPointerException at the !! operator, not
            // the IllegalArgumentException used for unknown names.
            val result = FileType((getElement("id", rawData as JsonObject)!! as JsonValue).asText2())
            result
        }
        
        "DeletePersonalFeedAction" -> {
            val obj = rawData as JsonObject
            // "feed" is required and "feedId" is optional. Example: {"feed": "x"} gives
            // DeletePersonalFeedAction("x", null), while an object without "feed" throws
            // NullPointerException.
            val result = DeletePersonalFeedAction(
                (getElement("feed", obj)!! as JsonValue).asText2(),
                (getElement("feedId", obj) as JsonValue?)?.asText2()
            )
            result
        }
        
        "OpenPersonalFeedSettingsAction" -> {
            val obj = rawData as JsonObject
            // The arguments are passed in the order tab, feed, feedId. "tab" and "feed" are
            // required, and only "feedId" may be absent, which yields null.
            val result = OpenPersonalFeedSettingsAction(
                (getElement("tab", obj)!! as JsonValue).asText2(),
                (getElement("feed", obj)!! as JsonValue).asText2(),
                (getElement("feedId", obj) as JsonValue?)?.asText2()
            )
            result
        }
        
        "EmailBouncedEvent" -> {
            val obj = rawData as JsonObject
            // Both "email" and "reason" are required, and each is read as text through asText2. A
            // missing key throws NullPointerException at its !! operator.
            val result = EmailBouncedEvent(
                (getElement("email", obj)!! as JsonValue).asText2(),
                (getElement("reason", obj)!! as JsonValue).asText2()
            )
            result
        }
        
        else -> throw IllegalArgumentException("type $type is not registered")
    }
}
