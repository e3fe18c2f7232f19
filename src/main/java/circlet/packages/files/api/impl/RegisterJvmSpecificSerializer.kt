/*
 * Turns a fixed set of client API objects into Jackson JSON nodes, and the caller supplies a type
 * name string that decides the field layout. The single invoke method matches that name, casts the
 * object, and then does one of two things: it writes the fields itself through the shared
 * JsonBuilderContext, or it passes the object to a serializeX helper that writes into the same
 * context. A nested object is built in a fresh ObjectNode with its own JsonBuilderContext and then
 * attached under a field. A list goes into an ArrayNode that is set on the sink and filled through
 * a JsonArrayBuilderContext. The registry is only forwarded to helpers, or used to dispatch
 * AIContext details by runtime class, and an unknown name raises IllegalArgumentException.
 */
package circlet.packages.files.api.impl

import circlet.client.api.AIContext
import circlet.client.api.AIContextChat
import circlet.client.api.ASkinTone
import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.AllChannelsListEntry
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.AppSettings
import circlet.client.api.ApplicableTutorial
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleChannelType
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleEditAccessRecord
import circlet.client.api.ArticleMarkdownImage
import circlet.client.api.ArticlePreviewRecord
import circlet.client.api.ArticleReactions
import circlet.client.api.ArticleRecord
import circlet.client.api.ArticleTextContentRecord
import circlet.client.api.AttachmentInfo
import circlet.client.api.BillingFeed
import circlet.client.api.BillingFeedChannel
import circlet.client.api.BooleanSettingDTO
import circlet.client.api.CApplicationPrincipalDetails
import circlet.client.api.CAutomationTaskPrincipalDetails
import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.client.api.CPrincipal
import circlet.client.api.CProductRelease
import circlet.client.api.CProductUpdates
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.CUserWithEmailPrincipalDetails
import circlet.client.api.CalendarEventDeclaration
import circlet.client.api.CalendarEventRef
import circlet.client.api.CalendarInfo
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.ChannelFilter
import circlet.client.api.ChannelFilterBuilder
import circlet.client.api.ChannelHitDetails
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.ChannelItemSyncRecord
import circlet.client.api.ChannelPermissionContext
import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.ChannelPermissionTarget
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChannelPreferences
import circlet.client.api.ChannelPreferences2
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelSubscribersCounter
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeCodeDiscussion
import circlet.client.api.ChannelTypeCodeReview
import circlet.client.api.ChannelTypeConversation
import circlet.client.api.ChannelTypeLocation
import circlet.client.api.ChannelTypeMention
import circlet.client.api.ChannelTypeNamedPrivate
import circlet.client.api.ChannelTypeObsolete
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypePublicFeed
import circlet.client.api.ChannelTypeReviewDiscussion
import circlet.client.api.ChannelTypeShared
import circlet.client.api.ChannelTypeTeam
import circlet.client.api.ChannelTypeThread
import circlet.client.api.ChatChannel
import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatCustomNotificationContactCount
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.client.api.ChatHistoryRange
import circlet.client.api.ChatLimitUpdate
import circlet.client.api.ChatMessageReactions
import circlet.client.api.ChatModification
import circlet.client.api.ChatNotificationGroupSchemeDTO
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.ClientException
import circlet.client.api.CommonProjectFeaturePinnedItem
import circlet.client.api.CommonProjectFeaturePins
import circlet.client.api.ConnectedApp
import circlet.client.api.ContactDetailsResponse
import circlet.client.api.ContextProfileRights
import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.ContextWithProfileRights
import circlet.client.api.CustomEmojiInfo
import circlet.client.api.CustomEmojiVersionRecord
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.DTO_WebNotificationEvent
import circlet.client.api.DbDumpDTO
import circlet.client.api.DbDumpProgressDTO
import circlet.client.api.DeleteMessage
import circlet.client.api.DeletedAttachment
import circlet.client.api.DescriptionDiff
import circlet.client.api.Document
import circlet.client.api.DocumentAccessRecipient
import circlet.client.api.impl.serializeAIContextChat
import circlet.client.api.impl.serializeASkinTone
import circlet.client.api.impl.serializeAbsenceReasonRecord
import circlet.client.api.impl.serializeAbsenceRecord
import circlet.client.api.impl.serializeAppSettings
import circlet.client.api.impl.serializeApplicableTutorial
import circlet.client.api.impl.serializeArticleChannelRecord
import circlet.client.api.impl.serializeArticleChannelType
import circlet.client.api.impl.serializeArticleDetailsRecord
import circlet.client.api.impl.serializeArticleMarkdownImage
import circlet.client.api.impl.serializeArticlePreviewRecord
import circlet.client.api.impl.serializeArticleRecord
import circlet.client.api.impl.serializeArticleTextContentRecord
import circlet.client.api.impl.serializeAttachment
import circlet.client.api.impl.serializeAttachmentInfo
import circlet.client.api.impl.serializeBillingFeed
import circlet.client.api.impl.serializeBooleanSettingDTO
import circlet.client.api.impl.serializeCApplicationPrincipalDetails
import circlet.client.api.impl.serializeCBuiltInServicePrincipalDetails
import circlet.client.api.impl.serializeCPrincipal
import circlet.client.api.impl.serializeCProductRelease
import circlet.client.api.impl.serializeCProductUpdates
import circlet.client.api.impl.serializeCUserPrincipalDetails
import circlet.client.api.impl.serializeCalendarEventDeclaration
import circlet.client.api.impl.serializeChannelActionDescription
import circlet.client.api.impl.serializeChannelActionsComplete
import circlet.client.api.impl.serializeChannelFilter
import circlet.client.api.impl.serializeChannelFilterBuilder
import circlet.client.api.impl.serializeChannelItemRecord
import circlet.client.api.impl.serializeChannelItemSnapshot
import circlet.client.api.impl.serializeChannelItemSyncRecord
import circlet.client.api.impl.serializeChannelPermissionContext
import circlet.client.api.impl.serializeChannelPermissionTarget
import circlet.client.api.impl.serializeChannelPinnedMessages
import circlet.client.api.impl.serializeChannelSpecificDefaults
import circlet.client.api.impl.serializeChannelSubscribersCounter
import circlet.client.api.impl.serializeChannelTypeA2P
import circlet.client.api.impl.serializeChannelTypeCodeDiscussion
import circlet.client.api.impl.serializeChannelTypeLocation
import circlet.client.api.impl.serializeChannelTypeMention
import circlet.client.api.impl.serializeChannelTypeP2P
import circlet.client.api.impl.serializeChannelTypePublicFeed
import circlet.client.api.impl.serializeChannelTypeShared
import circlet.client.api.impl.serializeChannelTypeThread
import circlet.client.api.impl.serializeChatChannel
import circlet.client.api.impl.serializeChatContactDetails
import circlet.client.api.impl.serializeChatCustomNotificationContact
import circlet.client.api.impl.serializeChatGroupNotificationDefaults
import circlet.client.api.impl.serializeChatGroupNotificationDefaultsSetting
import circlet.client.api.impl.serializeChatModification
import circlet.client.api.impl.serializeChatNotificationGroupSchemeDTO
import circlet.client.api.impl.serializeChatNotificationSchemeDTO
import circlet.client.api.impl.serializeClientException
import circlet.client.api.impl.serializeCommonProjectFeaturePinnedItem
import circlet.client.api.impl.serializeCommonProjectFeaturePins
import circlet.client.api.impl.serializeConnectedApp
import circlet.client.api.impl.serializeContextProfileRights
import circlet.client.api.impl.serializeContextProfileRightsIn
import circlet.client.api.impl.serializeContextWithProfileRights
import circlet.client.api.impl.serializeCustomEmojiVersionRecord
import circlet.client.api.impl.serializeCustomGenericSubscriptionIn
import circlet.client.api.impl.serializeDTO_WebNotificationEvent
import circlet.client.api.impl.serializeDbDumpDTO
import circlet.client.api.impl.serializeDbDumpProgressDTO
import circlet.client.api.impl.serializeDeleteMessage
import circlet.client.api.impl.serializeDescriptionDiff
import circlet.client.api.impl.serializeDocument
import circlet.client.api.impl.serializeDocumentAccessRecipient
import circlet.client.api.impl.serializePR_Project
import circlet.client.api.impl.serializeChannelIdentifier
import circlet.platform.api.toApiDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

// Writes an API object into JSON, choosing the layout by its registered type name.
object RegisterJvmSpecificSerializer : Function4<Any, JsonBuilderContext, String, ExtendableSerializationRegistry, Unit> {
    /**
     * Implements the Function4 contract: obj is the value to write, context is the JSON object
     * being filled, type picks the branch, and registry is handed on. The code never checks that
     * type matches obj. Each branch starts with an as cast, so a mismatched pair fails with
     * ClassCastException before that branch writes any field. Jackson's ObjectNode keeps keys in
     * insertion order, so the order of the add calls in a branch is the key order of the output.
     */
    override fun invoke(obj: Any, context: JsonBuilderContext, type: String, registry: ExtendableSerializationRegistry) {
        // mapper, sink and nodeFactory are read once up front. The branches that build arrays need
        // them to create an ArrayNode and its JsonArrayBuilderContext, and branches that only
        // write scalars ignore them.
        val mapper = context.mapper
        val sink = context.sink
        val nodeFactory = context.nodeFactory
        // Matching uses the exact, case-sensitive type string, not the runtime class of obj.
        when (type) {
            "CProductRelease" -> {
                // The whole layout is delegated to serializeCProductRelease. The helper writes
                // into this same context, so its keys sit at the top level of the current object
                // rather than under a nested key.
                serializeCProductRelease(obj as CProductRelease, context, registry)
            }
            "ChatMessageReactions" -> {
                val msgReactions = obj as ChatMessageReactions
            }
            "ChannelHitDetails" -> {
                val hitDetails = obj as ChannelHitDetails
                // A reference is written as its fullId string, so the output holds only the
                // identifier of bridgeRef, not the record it points to.
                context.addString("bridgeRef", hitDetails.bridgeRef.fullId)
                // The argument order differs between calls: addBoolean and addInt take the value
                // first and the key second, while addString and addDate take the key first. Keep
                // this in mind when copying lines between branches.
                context.addBoolean(hitDetails.isMuted, "isMuted")
                // participants is always written, and an empty list gives "participants": []. For
                // two participants the object reads bridgeRef, isMuted, participants with two id
                // strings, then ref.
                val array = com.fasterxml.jackson.databind.node.ArrayNode(nodeFactory)
                // The array is set on the sink before it is filled. Jackson's ObjectNode.set
                // stores the node itself, so the elements added afterwards appear under the key.
                sink.set<com.fasterxml.jackson.databind.node.ArrayNode>("participants", array)
                // The array context shares the factory and mapper of the outer context, and each
                // addString appends one element, keeping list order.
                val arrayContext = JsonArrayBuilderContext(array, nodeFactory, mapper)
                for (element in hitDetails.participants) {
                    arrayContext.addString(element.fullId)
                }
                // ref is written last, after the array, so it also comes last in the key order.
                context.addString("ref", hitDetails.ref.fullId)
            }
            "ChannelPreferences" -> {
                val channelPreferences = obj as ChannelPreferences
                run {
                    // archived is always written as false and reads no property of the object.
                    context.addBoolean(false, "archived")
                }
                context.addString("arenaId", channelPreferences.arenaId)
                run {
                    // Every nullable property here follows one pattern. The value is read into a
                    // local so the non-null smart cast holds, and the key is written only when a
                    // value is present. A null leaves the key out entirely instead of writing JSON
                    // null.
                    val _email = channelPreferences.email
                    if (_email !== null) {
                        context.addBoolean(_email, "email")
                    }
                }
                run {
                    val _filter = channelPreferences.filter
                    if (_filter !== null) {
                        // The field context for filter is requested only inside the null check, so
                        // a null filter leaves no filter key. A present filter is written as its
                        // name string.
                        val ctxField = context.field("filter")
                        ctxField.addString(_filter.name)
                    }
                }
                context.addString("id", channelPreferences.id)
                run {
                    // ignoreSystemEvents appears only in this branch; the ChannelPreferences2
                    // branch does not write it.
                    val _ignoreSystemEvents = channelPreferences.ignoreSystemEvents
                    if (_ignoreSystemEvents !== null) {
                        context.addBoolean(_ignoreSystemEvents, "ignoreSystemEvents")
                    }
                }
                run {
                    val _push = channelPreferences.push
                    if (_push !== null) {
                        context.addBoolean(_push, "push")
                    }
                }
                run {
                    val _subscribed = channelPreferences.subscribed
                    if (_subscribed !== null) {
                        context.addBoolean(_subscribed, "subscribed")
                    }
                }
                run {
                    val _temporaryId = channelPreferences.temporaryId
                    if (_temporaryId !== null) {
                        context.addString("temporaryId", _temporaryId)
                    }
                }
            }
            "ChannelTypeCodeReview" -> {
                val ctcr = obj as ChannelTypeCodeReview
            }
            "AllChannelsListEntry" -> {
                val channelItemRecord = obj as AllChannelsListEntry
                run {
                    // For access, the field context is taken before the null check, and only the
                    // write of the name depends on access being non-null.
                    val ctxField = context.field("access")
                    val _access = channelItemRecord.access
                    if (_access !== null) {
                        ctxField.addString(_access.name)
                    }
                }
                // Unlike the preference branches, archived is read from the object here rather
                // than fixed to false.
                context.addBoolean(channelItemRecord.archived, "archived")
                context.addString("channelId", channelItemRecord.channelId)
                run {
                    val _created = channelItemRecord.created
                    // created has no null check. It is converted with toApiDate and then written
                    // with addDate.
                    context.addDate("created", _created.toApiDate())
                }
                // description and name are written without null checks, while icon is written only
                // when present.
                context.addString("description", channelItemRecord.description)
                run {
                    val _icon = channelItemRecord.icon
                    if (_icon !== null) {
                        context.addString("icon", _icon)
                    }
                }
                context.addString("name", channelItemRecord.name)
                context.addBoolean(channelItemRecord.subscribed, "subscribed")
                // subscribers is an Int written with value first and key second, like addBoolean.
                context.addInt(channelItemRecord.subscribers, "subscribers")
            }
            "CalendarEventRef" -> {
                val calendarEventRef = obj as CalendarEventRef
                run {
                    val ctxField = context.field("kind")
                    // kind is optional and written as its name string. ref is always written as
                    // the fullId of the reference.
                    val _kind = calendarEventRef.kind
                    if (_kind !== null) {
                        ctxField.addString(_kind.name)
                    }
                }
                context.addString("ref", calendarEventRef.ref.fullId)
            }
            "ChatCustomNotificationContactCount" -> {
                val c = obj as ChatCustomNotificationContactCount
                // The output has exactly two keys, count as a number and contactId as a string.
                context.addInt(c.count, "count")
                context.addString("contactId", c.contactId)
            }
            "ApplicationHitDetails" -> {
                val hitDetails = obj as ApplicationHitDetails
                context.addBoolean(hitDetails.isPrimary, "isPrimary")
                run {
                    // The local is named _homepageUrl but holds hitDetails.text, and the key
                    // written is text.
                    val _homepageUrl = hitDetails.text
                    if (_homepageUrl !== null) {
                        context.addString("text", _homepageUrl)
                    }
                }
                context.addBoolean(hitDetails.isArchived, "isArchived")
                // The ref key takes the fullId of hitDetails.app, so the key name differs from the
                // property it comes from.
                context.addString("ref", hitDetails.app.fullId)
            }
            "AllReactionsToItemRecord" -> {
                val r = obj as AllReactionsToItemRecord
                run {
                    // archived is the constant false here too, independent of the record.
                    context.addBoolean(false, "archived")
                }
                context.addString("arenaId", r.arenaId)
                run {
                    // emojiReactions tells null apart from empty. Null omits the key, while an
                    // empty list writes []. Each element becomes its fullId string.
                    val _emojiReactions = r.emojiReactions
                    if (_emojiReactions !== null) {
                        val array = ArrayNode(nodeFactory)
                        sink.set<ArrayNode>("emojiReactions", array)
                        val arrayContext = JsonArrayBuilderContext(array, nodeFactory, mapper)
                        for (element in _emojiReactions) {
                            arrayContext.addString(element.fullId)
                        }
                    }
                }
                // id and the optional temporaryId follow arenaId and emojiReactions in key order.
                context.addString("id", r.id)
                run {
                    val _temporaryId = r.temporaryId
                    if (_temporaryId !== null) {
                        context.addString("temporaryId", _temporaryId)
                    }
                }
            }
            "ChannelTypeTeam" -> {
                val ctt = obj as ChannelTypeTeam
            }
            "DeletedAttachment" -> {
                val deletedAttachment = obj as DeletedAttachment
                // The output has a single key, deletedIdentity.
                context.addString("deletedIdentity", deletedAttachment.deletedIdentity)
            }
            "ChangeUnfurlViewType" -> {
                val changeUnfurlViewType = obj as ChangeUnfurlViewType
                context.addString("messageId", changeUnfurlViewType.messageId)
                context.addString("unfurlLink", changeUnfurlViewType.unfurlLink)
                // viewTypes is always written, even when the list is empty.
                val array = ArrayNode(nodeFactory)
                sink.set<ArrayNode>("viewTypes", array)
                val arrayContext = JsonArrayBuilderContext(array, nodeFactory, mapper)
                for (element in changeUnfurlViewType.viewTypes) {
                    // Each view type gets its own element context from addValue, and the keyless
                    // addString then writes the element's name as the array item. For two view
                    // types the array holds two name strings in list order.
                    val innerContext = arrayContext.addValue()
                    innerContext.addString(element.name)
                }
            }
            "ChannelItemSnapshot" -> {
                // serializeChannelItemSnapshot writes the snapshot's keys directly into the
                // current object.
                serializeChannelItemSnapshot(obj as ChannelItemSnapshot, context, registry)
            }
            "ChatHistoryRange" -> {
                val c = obj as ChatHistoryRange
                run {
                    // firstAfterLimitMessage is optional and written as a fullId string. The
                    // messages array that follows is always present.
                    val _firstAfterLimitMessage = c.firstAfterLimitMessage
                    if (_firstAfterLimitMessage !== null) {
                        context.addString("firstAfterLimitMessage", _firstAfterLimitMessage.fullId)
                    }
                }
                run {
                    // Each message reference becomes its fullId string. An empty range still
                    // yields "messages": [].
                    val array = ArrayNode(nodeFactory)
                    sink.set<ArrayNode>("messages", array)
                    val arrayContext = JsonArrayBuilderContext(array, nodeFactory, mapper)
                    for (element in c.messages) {
                        arrayContext.addString(element.fullId)
                    }
                }
            }
            "BillingFeedChannel" -> {
                val billingFeedChannel = obj as BillingFeedChannel
                run {
                    // canHaveThreads is always false for this type and reads nothing from the
                    // object.
                    val _canHaveThreads = false
                    context.addBoolean(_canHaveThreads, "canHaveThreads")
                }
                run {
                    // notificationDefaults is nested. A new ObjectNode gets its own
                    // JsonBuilderContext, serializeChannelSpecificDefaults fills it, and
                    // ctxField.sink attaches it under the key. When the value is null the whole
                    // block is skipped, so the key is absent.
                    val _notificationDefaults = billingFeedChannel.notificationDefaults
                    if (_notificationDefaults !== null) {
                        val ctxField = context.field("notificationDefaults")
                        ObjectNode(ctxField.nodeFactory).also { innerObj ->
                            val innerContext = JsonBuilderContext(innerObj, ctxField.nodeFactory, ctxField.mapper)
                            // The top-level ChannelSpecificDefaults branch uses the same helper,
                            // so this nested object has the same keys that branch writes flat.
                            serializeChannelSpecificDefaults(_notificationDefaults, innerContext, registry)
                            ctxField.sink(innerObj)
                        }
                    }
                }
                run {
                    val _canHavePinnedMessages = false
                    // canHavePinnedMessages is likewise fixed to false and written after
                    // notificationDefaults.
                    context.addBoolean(_canHavePinnedMessages, "canHavePinnedMessages")
                }
            }
            "CommonProjectFeaturePinnedItem" -> {
                // The pinned item's keys are written flat into this object by
                // serializeCommonProjectFeaturePinnedItem.
                serializeCommonProjectFeaturePinnedItem(obj as CommonProjectFeaturePinnedItem, context, registry)
            }
            "CustomEmojiInfo" -> {
                val customEmojiInfo = obj as CustomEmojiInfo
                run {
                    // attachmentId and deleted are each written only when non-null. name and
                    // uploaded have no null check.
                    val _attachmentId = customEmojiInfo.attachmentId
                    if (_attachmentId !== null) {
                        context.addString("attachmentId", _attachmentId)
                    }
                }
                run {
                    val _deleted = customEmojiInfo.deleted
                    if (_deleted !== null) {
                        context.addBoolean(_deleted, "deleted")
                    }
                }
                context.addString("name", customEmojiInfo.name)
                run {
                    val ctxField = context.field("provider")
                    // provider is always attached. The ObjectNode is sunk outside the null check,
                    // so a null provider produces "provider": {} instead of leaving the key out.
                    ObjectNode(ctxField.nodeFactory).also { innerObj ->
                        val innerContext = JsonBuilderContext(innerObj, ctxField.nodeFactory, ctxField.mapper)
                        run {
                            val _provider = customEmojiInfo.provider
                            if (_provider !== null) {
                                // The top-level CPrincipal branch uses the same
                                // serializeCPrincipal helper, so a nested provider has the same
                                // keys that branch writes.
                                serializeCPrincipal(_provider, innerContext, registry)
                            }
                        }
                        ctxField.sink(innerObj)
                    }
                }
                // uploaded is converted with toApiDate before it is stored as a date.
                context.addDate("uploaded", customEmojiInfo.uploaded.toApiDate())
            }
            "ChatLimitUpdate" -> {
                val billingLimitUpdate = obj as ChatLimitUpdate
                // The output has one key, limit, written as a date through toApiDate.
                context.addDate("limit", billingLimitUpdate.limit.toApiDate())
            }
            "ArticleReactions" -> {
                val r = obj as ArticleReactions
            }
            "ContextWithProfileRights" -> {
                // serializeContextWithProfileRights writes the keys into the current object.
                serializeContextWithProfileRights(obj as ContextWithProfileRights, context, registry)
            }
            "ArticleEditAccessRecord" -> {
                val articleEditAccessRecord = obj as ArticleEditAccessRecord
                run {
                    // Keys come out in the order canEdit, arenaId, canManage, id. The run blocks
                    // only scope the statements and add nothing to the output.
                    context.addBoolean(articleEditAccessRecord.canEdit, "canEdit")
                }
                context.addString("arenaId", articleEditAccessRecord.arenaId)
                run {
                    context.addBoolean(articleEditAccessRecord.canManage, "canManage")
                }
                context.addString("id", articleEditAccessRecord.id)
            }
            "ChannelActionDescription" -> {
                // serializeChannelActionDescription writes into the current object.
                serializeChannelActionDescription(obj as ChannelActionDescription, context, registry)
            }
            "ChannelInfoAttachment" -> {
                val channelInfoAttachment = obj as ChannelInfoAttachment
                context.addString("channelId", channelInfoAttachment.channelId)
                context.addString("contactKey", channelInfoAttachment.contactKey)
                run {
                    val _details = channelInfoAttachment.details
                    // details is nested through serializeAttachment and left out entirely when
                    // null. channelId, contactKey and messageId are always written.
                    if (_details !== null) {
                        val ctxField = context.field("details")
                        ObjectNode(ctxField.nodeFactory).also { innerObj ->
                            val innerContext = JsonBuilderContext(innerObj, ctxField.nodeFactory, ctxField.mapper)
                            serializeAttachment(_details, innerContext, registry)
                            ctxField.sink(innerObj)
                        }
                    }
                }
                context.addString("messageId", channelInfoAttachment.messageId)
                run {
                    val _time = channelInfoAttachment.time
                    // time has no null check and is converted with toApiDate before addDate.
                    context.addDate("time", _time.toApiDate())
                }
            }
            "AIContext" -> {
                val aIContext = obj as AIContext
                // This branch writes only details, and only when it is non-null. An AIContext with
                // null details adds no keys here.
                val _details = aIContext.details
                if (_details !== null) {
                    val ctxField = context.field("details")
                    ObjectNode(ctxField.nodeFactory).also { innerObj ->
                        val innerContext = JsonBuilderContext(innerObj, ctxField.nodeFactory, ctxField.mapper)
                        // The simple class name is written first inside the nested object, beside
                        // that class's fields. simpleName is null for an anonymous class, and the
                        // !! then throws NullPointerException, so details must be an instance of a
                        // named class.
                        innerContext.addString("className", _details::class.simpleName!!)
                        // Unlike the other nested fields, this one dispatches through the registry
                        // on the runtime class of details, so the nested layout follows the
                        // concrete class instead of a fixed helper.
                        registry.serialize(_details, _details::class, innerContext)
                        ctxField.sink(innerObj)
                    }
                }
            }
            "ChannelTypeObsolete" -> {
                val cto = obj as ChannelTypeObsolete
            }
            "AttachmentInfo" -> {
                // The same serializeAttachmentInfo helper writes each element of
                // ArticleContentRecord.attachments, so a top-level AttachmentInfo matches one
                // element of that array.
                serializeAttachmentInfo(obj as AttachmentInfo, context, registry)
            }
            "ChannelTypeNamedPrivate" -> {
                val ctnp = obj as ChannelTypeNamedPrivate
            }
            "AppSettings" -> {
                // serializeAppSettings writes the settings keys directly into this object.
                serializeAppSettings(obj as AppSettings, context, registry)
            }
            "ArticleContentRecord" -> {
                val articleContentRecord = obj as ArticleContentRecord
                run {
                    // isPinned is written first and has no null check, followed by arenaId.
                    context.addBoolean(articleContentRecord.isPinned, "isPinned")
                }
                context.addString("arenaId", articleContentRecord.arenaId)
                run {
                    val _attachments = articleContentRecord.attachments
                    // attachments is omitted when null and written as [] when empty. Otherwise
                    // each element gets its own ObjectNode filled by serializeAttachmentInfo, so
                    // three attachments yield an array of three objects in list order.
                    if (_attachments !== null) {
                        val array = ArrayNode(nodeFactory)
                        sink.set<ArrayNode>("attachments", array)
                        val arrayContext = JsonArrayBuilderContext(array, nodeFactory, mapper)
                        for (element in _attachments) {
                            // addValue returns a context for a new array slot, and its sink places
                            // the finished object in that slot.
                            val builderContext = arrayContext.addValue()
                            ObjectNode(builderContext.nodeFactory).also { innerObj ->
                                val innerContext = JsonBuilderContext(innerObj, builderContext.nodeFactory, builderContext.mapper)
                                serializeAttachmentInfo(element, innerContext, registry)
                                builderContext.sink(innerObj)
                            }
                        }
                    }
                }
                context.addString("content", articleContentRecord.content)
                context.addString("id", articleContentRecord.id)
                run {
                    // The local is named _model but holds draftText, which is written only when
                    // non-null.
                    val _model = articleContentRecord.draftText
                    if (_model !== null) {
                        context.addString("draftText", _model)
                    }
                }
                run {
                    // draftType is written as its name string and only when present.
                    val _type = articleContentRecord.draftType
                    if (_type !== null) {
                        val ctxField = context.field("draftType")
                        ctxField.addString(_type.name)
                    }
                }
            }
            "ChannelPreferences2" -> {
                val channelPreferences2 = obj as ChannelPreferences2
                run {
                    // This branch follows ChannelPreferences, with archived again fixed to false.
                    // It drops ignoreSystemEvents and adds restoreFilter and threadsSubscribed.
                    context.addBoolean(false, "archived")
                }
                context.addString("arenaId", channelPreferences2.arenaId)
                run {
                    val _email = channelPreferences2.email
                    if (_email !== null) {
                        context.addBoolean(_email, "email")
                    }
                }
                run {
                    val _filter = channelPreferences2.filter
                    if (_filter !== null) {
                        val ctxField = context.field("filter")
                        ctxField.addString(_filter.name)
                    }
                }
                context.addString("id", channelPreferences2.id)
                run {
                    val _push = channelPreferences2.push
                    if (_push !== null) {
                        context.addBoolean(_push, "push")
                    }
                }
                run {
                    // restoreFilter is handled like filter: the field context is requested only
                    // when the value is non-null, and its name string is written.
                    val _restoreFilter = channelPreferences2.restoreFilter
                    if (_restoreFilter !== null) {
                        val ctxField = context.field("restoreFilter")
                        ctxField.addString(_restoreFilter.name)
                    }
                }
                run {
                    val _subscribed = channelPreferences2.subscribed
                    if (_subscribed !== null) {
                        context.addBoolean(_subscribed, "subscribed")
                    }
                }
                run {
                    val _temporaryId = channelPreferences2.temporaryId
                    if (_temporaryId !== null) {
                        context.addString("temporaryId", _temporaryId)
                    }
                }
                run {
                    // threadsSubscribed is the last key, written only when non-null.
                    val _threadsSubscribed = channelPreferences2.threadsSubscribed
                    if (_threadsSubscribed !== null) {
                        context.addBoolean(_threadsSubscribed, "threadsSubscribed")
                    }
                }
            }
            "ContactDetailsResponse" -> {
                val cdr = obj as ContactDetailsResponse
                // channelId is written before details, and contactName and contactEmail come after
                // it, which sets the key order.
                context.addString("channelId", cdr.channelId)
                run {
                    val ctxField = context.field("details")
                    // Unlike "provider", "details" is left out when details is null.
                    ObjectNode(ctxField.nodeFactory).also { innerObj ->
                        val innerContext = JsonBuilderContext(innerObj, ctxField.nodeFactory, ctxField.mapper)
                        run {
                            val _details = cdr.details
                            if (_details !== null) {
                                // serializeChatContactDetails fills the nested object, and the
                                // sink that attaches it runs only in this non-null path.
                                serializeChatContactDetails(_details, innerContext, registry)
                                ctxField.sink(innerObj)
                            }
                        }
                    }
                }
                context.addString("contactName", cdr.contactName)
                context.addString("contactEmail", cdr.contactEmail)
            }
            "ChannelSubscribersCounter2" -> {
                val counter = obj as ChannelSubscribersCounter2
                run {
                    context.addBoolean(false, "archived")
                }
                context.addString("arenaId", counter.arenaId)
                // counter is an Int written value-first.
                context.addInt(counter.counter, "counter")
                // The id key takes counter.fixedId, not a property named id.
                context.addString("id", counter.fixedId)
                run {
                    val _temporaryId = counter.temporaryId
                    if (_temporaryId !== null) {
                        context.addString("temporaryId", _temporaryId)
                    }
                }
            }
            "ChannelTypeConversation" -> {
                val ctc = obj as ChannelTypeConversation
            }
            "ChannelTypeReviewDiscussion" -> {
                val ctrd = obj as ChannelTypeReviewDiscussion
            }
            "AdditionalEntityFilterBuilder" -> {
                val additionalEntityFilterBuilder = obj as AdditionalEntityFilterBuilder
                // The output has a single query key.
                context.addString("query", additionalEntityFilterBuilder.query)
            }
            "ChatGroupNotificationDefaults" -> {
                // The next three branches each hand the object to its own helper, which writes
                // into this same context.
                serializeChatGroupNotificationDefaults(obj as ChatGroupNotificationDefaults, context, registry)
            }
            "CalendarInfo" -> {
                serializeCalendarInfo(obj as CalendarInfo, context, registry)
            }
            "CustomGenericSubscriptionIn" -> {
                serializeCustomGenericSubscriptionIn(obj as CustomGenericSubscriptionIn, context, registry)
            }
            "CUserWithEmailPrincipalDetails" -> {
                val cUserWithEmailPrincipalDetails = obj as CUserWithEmailPrincipalDetails
                // The output has exactly email and name, both without null checks.
                context.addString("email", cUserWithEmailPrincipalDetails.email)
                context.addString("name", cUserWithEmailPrincipalDetails.name)
            }
            "CPrincipal" -> {
                // This helper also fills the nested provider object of CustomEmojiInfo.
                serializeCPrincipal(obj as CPrincipal, context, registry)
            }
            "CAutomationTaskPrincipalDetails" -> {
                val cAutomationTaskPrincipalDetails = obj as CAutomationTaskPrincipalDetails
                // id and name are always written, followed by the nested project object.
                context.addString("id", cAutomationTaskPrincipalDetails.id)
                context.addString("name", cAutomationTaskPrincipalDetails.name)
                run {
                    // project follows the same pattern as provider. The empty object is always
                    // attached, so a null project yields "project": {}, and otherwise
                    // serializePR_Project fills it.
                    val ctxField = context.field("project")
                    ObjectNode(ctxField.nodeFactory).also { innerObj ->
                        val innerContext = JsonBuilderContext(innerObj, ctxField.nodeFactory, ctxField.mapper)
                        run {
                            val _project = cAutomationTaskPrincipalDetails.project
                            if (_project !== null) {
                                serializePR_Project(_project, innerContext, registry)
                            }
                        }
                        ctxField.sink(innerObj)
                    }
                }
            }
            "ChannelPermissionContextIdentifier" -> {
                val channelPermissionContextIdentifier = obj as ChannelPermissionContextIdentifier
                // The output has a single channel key.
                context.addString("channel", channelPermissionContextIdentifier.channel)
            }
            "DescriptionDiff" -> {
                // Every branch from here to the else case delegates the whole layout to a
                // serializeX helper. The helper writes into this same context with the registry
                // passed on, so none of these branches nests its output under a key.
                serializeDescriptionDiff(obj as DescriptionDiff, context, registry)
            }
            "DbDumpDTO" -> {
                serializeDbDumpDTO(obj as DbDumpDTO, context, registry)
            }
            "ChatChannel" -> {
                serializeChatChannel(obj as ChatChannel, context, registry)
            }
            "ChannelFilterBuilder" -> {
                serializeChannelFilterBuilder(obj as ChannelFilterBuilder, context, registry)
            }
            "ArticlePreviewRecord" -> {
                serializeArticlePreviewRecord(obj as ArticlePreviewRecord, context, registry)
            }
            "ChatNotificationGroupSchemeDTO" -> {
                serializeChatNotificationGroupSchemeDTO(obj as ChatNotificationGroupSchemeDTO, context, registry)
            }
            "CommonProjectFeaturePins" -> {
                serializeCommonProjectFeaturePins(obj as CommonProjectFeaturePins, context, registry)
            }
            "ArticleTextContentRecord" -> {
                serializeArticleTextContentRecord(obj as ArticleTextContentRecord, context, registry)
            }
            "ChatModification" -> {
                serializeChatModification(obj as ChatModification, context, registry)
            }
            "AbsenceRecord" -> {
                // serializeAbsenceRecord writes the record's keys into the current object.
                serializeAbsenceRecord(obj as AbsenceRecord, context, registry)
            }
            "ChatCustomNotificationContact" -> {
                serializeChatCustomNotificationContact(obj as ChatCustomNotificationContact, context, registry)
            }
            "ChannelItemRecord" -> {
                serializeChannelItemRecord(obj as ChannelItemRecord, context, registry)
            }
            "AIContextChat" -> {
                // The AIContextChat helper is separate from the AIContext branch above, which
                // writes only the nested details.
                serializeAIContextChat(obj as AIContextChat, context, registry)
            }
            "ChannelTypeCodeDiscussion" -> {
                serializeChannelTypeCodeDiscussion(obj as ChannelTypeCodeDiscussion, context, registry)
            }
            "DTO_WebNotificationEvent" -> {
                serializeDTO_WebNotificationEvent(obj as DTO_WebNotificationEvent, context, registry)
            }
            "ClientException" -> {
                serializeClientException(obj as ClientException, context, registry)
            }
            "ChannelSubscribersCounter" -> {
                // This is the counter without the 2 suffix. It goes to a helper, while
                // ChannelSubscribersCounter2 is written inline above.
                serializeChannelSubscribersCounter(obj as ChannelSubscribersCounter, context, registry)
            }
            "ASkinTone" -> {
                serializeASkinTone(obj as ASkinTone, context, registry)
            }
            "ArticleMarkdownImage" -> {
                serializeArticleMarkdownImage(obj as ArticleMarkdownImage, context, registry)
            }
            "ArticleDetailsRecord" -> {
                serializeArticleDetailsRecord(obj as ArticleDetailsRecord, context, registry)
            }
            "CProductUpdates" -> {
                serializeCProductUpdates(obj as CProductUpdates, context, registry)
            }
            "ApplicableTutorial" -> {
                serializeApplicableTutorial(obj as ApplicableTutorial, context, registry)
            }
            "ContextProfileRights" -> {
                serializeContextProfileRights(obj as ContextProfileRights, context, registry)
            }
            "ChannelItemSyncRecord" -> {
                serializeChannelItemSyncRecord(obj as ChannelItemSyncRecord, context, registry)
            }
            "ChannelTypePublicFeed" -> {
                serializeChannelTypePublicFeed(obj as ChannelTypePublicFeed, context, registry)
            }
            "Document" -> {
                // serializeDocument writes the document's keys flat into this object.
                serializeDocument(obj as Document, context, registry)
            }
            "ChannelTypeLocation" -> {
                serializeChannelTypeLocation(obj as ChannelTypeLocation, context, registry)
            }
            "ChannelPinnedMessages" -> {
                serializeChannelPinnedMessages(obj as ChannelPinnedMessages, context, registry)
            }
            "ArticleRecord" -> {
                serializeArticleRecord(obj as ArticleRecord, context, registry)
            }
            "ChannelIdentifier" -> {
                // serializeChannelIdentifier writes the identifier's keys flat into this object.
                serializeChannelIdentifier(obj as ChannelIdentifier, context, registry)
            }
            "CApplicationPrincipalDetails" -> {
                serializeCApplicationPrincipalDetails(obj as CApplicationPrincipalDetails, context, registry)
            }
            "CalendarEventDeclaration" -> {
                serializeCalendarEventDeclaration(obj as CalendarEventDeclaration, context, registry)
            }
            "ChannelSpecificDefaults" -> {
                // This helper also builds the nested notificationDefaults object of
                // BillingFeedChannel.
                serializeChannelSpecificDefaults(obj as ChannelSpecificDefaults, context, registry)
            }
            "CBuiltInServicePrincipalDetails" -> {
                serializeCBuiltInServicePrincipalDetails(obj as CBuiltInServicePrincipalDetails, context, registry)
            }
            "BooleanSettingDTO" -> {
                serializeBooleanSettingDTO(obj as BooleanSettingDTO, context, registry)
            }
            "ChatNotificationSchemeDTO" -> {
                serializeChatNotificationSchemeDTO(obj as ChatNotificationSchemeDTO, context, registry)
            }
            "ChannelActionsComplete" -> {
                serializeChannelActionsComplete(obj as ChannelActionsComplete, context, registry)
            }
            "ChannelTypeShared" -> {
                // Several channel types in this list go to helpers, while others above only cast
                // and write nothing of their own.
                serializeChannelTypeShared(obj as ChannelTypeShared, context, registry)
            }
            "ArticleChannelRecord" -> {
                serializeArticleChannelRecord(obj as ArticleChannelRecord, context, registry)
            }
            "ChannelTypeThread" -> {
                serializeChannelTypeThread(obj as ChannelTypeThread, context, registry)
            }
            "CustomEmojiVersionRecord" -> {
                serializeCustomEmojiVersionRecord(obj as CustomEmojiVersionRecord, context, registry)
            }
            "ChannelPermissionTarget" -> {
                serializeChannelPermissionTarget(obj as ChannelPermissionTarget, context, registry)
            }
            "ChatGroupNotificationDefaultsSetting" -> {
                serializeChatGroupNotificationDefaultsSetting(obj as ChatGroupNotificationDefaultsSetting, context, registry)
            }
            "ArticleChannelType" -> {
                serializeArticleChannelType(obj as ArticleChannelType, context, registry)
            }
            "DeleteMessage" -> {
                serializeDeleteMessage(obj as DeleteMessage, context, registry)
            }
            "ChannelPermissionContext" -> {
                serializeChannelPermissionContext(obj as ChannelPermissionContext, context, registry)
            }
            "CUserPrincipalDetails" -> {
                // CUserPrincipalDetails goes to a helper, while CUserWithEmailPrincipalDetails is
                // written inline as email and name.
                serializeCUserPrincipalDetails(obj as CUserPrincipalDetails, context, registry)
            }
            "ChannelTypeA2P" -> {
                serializeChannelTypeA2P(obj as ChannelTypeA2P, context, registry)
            }
            "ChannelTypeP2P" -> {
                serializeChannelTypeP2P(obj as ChannelTypeP2P, context, registry)
            }
            "BillingFeed" -> {
                serializeBillingFeed(obj as BillingFeed, context, registry)
            }
            "ContextProfileRightsIn" -> {
                serializeContextProfileRightsIn(obj as ContextProfileRightsIn, context, registry)
            }
            "ChannelFilter" -> {
                serializeChannelFilter(obj as ChannelFilter, context, registry)
            }
            "DbDumpProgressDTO" -> {
                serializeDbDumpProgressDTO(obj as DbDumpProgressDTO, context, registry)
            }
            "AbsenceReasonRecord" -> {
                serializeAbsenceReasonRecord(obj as AbsenceReasonRecord, context, registry)
            }
            "ChannelTypeMention" -> {
                serializeChannelTypeMention(obj as ChannelTypeMention, context, registry)
            }
            "DocumentAccessRecipient" -> {
                serializeDocumentAccessRecipient(obj as DocumentAccessRecipient, context, registry)
            }
            "ConnectedApp" -> {
                // ConnectedApp is the last listed name; any name not matched above falls through
                // to the else branch.
                serializeConnectedApp(obj as ConnectedApp, context, registry)
            }
            else -> {
                // Matching happens before any write, so when this exception is thrown nothing has
                // been added to the context. The message carries the unmatched type string.
                throw IllegalArgumentException("type $type is not registered")
            }
        }
    }
}
