/*
 * Writes one API value into a JSON object node, choosing the field layout from a type-name string
 * rather than from the value's class. invoke casts the value to the named class. It then writes
 * the fields inline through the JsonBuilderContext put and add calls, or passes the cast value,
 * the same builder and the registry to a serializeX helper that fills the same object, or, for a
 * few names, writes nothing after the cast. Nested objects are built as fresh Jackson object nodes
 * wrapped in their own JsonBuilderContext and handed to a field context's sink once filled, while
 * lists are ArrayNode instances attached to the builder's node and then filled element by element.
 * The polymorphic details of AIContext go back through ExtendableSerializationRegistry, and a type
 * name with no branch throws IllegalArgumentException.
 */
package circlet.client.api.impl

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
import circlet.client.api.Contributor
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
import circlet.platform.api.formatDate
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.node.ArrayNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Being an object that implements a four-argument function type, it is called like a function, as
 * in ApiClassesDeserializer_registerJvmSpecific_0_9_2(value, builder, name, registry). It declares
 * no fields, so each call depends only on its arguments and one instance serves every call.
 */
internal object ApiClassesDeserializer_registerJvmSpecific_0_9_2 : ((Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit) {
    /**
     * The name argument picks the branch and must match the class of value. Each branch starts
     * with an as cast, so a value of another class throws ClassCastException before any field is
     * written. Fields are added in the order the branch lists them, and nothing is returned: all
     * output goes through __builder or the nodes it exposes.
     */
    override operator fun invoke(value: Any, __builder: JsonBuilderContext, name: String, __registry: ExtendableSerializationRegistry): Unit {
        // mapper, result and objectFactory are read once from the builder and used by the branches
        // that build arrays inline. result is __builder.node itself, so an array attached to it
        // with replace sits in the builder's own node.
        val mapper = __builder.mapper
        val result = __builder.node
        val objectFactory = __builder.factory
        val _type = name
        // Branches are chosen by exact, case-sensitive string equality on the type name, with no
        // lookup by class hierarchy. A subclass whose own simple name has no branch here therefore
        // falls to else and throws.
        when (_type) {
            "AIContext" -> {
                val it = value as AIContext
                val det = it.details
                // details is optional. When it is null this branch writes nothing at all, since
                // details is the only field it handles.
                if (det != null) {
                    val detailsCtx = __builder.field("details")
                    val detailsFactory = detailsCtx.factory
                    // objectNode() comes from the field context's factory rather than the outer
                    // objectFactory, so the nested value is built with whichever factory that
                    // field context carries.
                    val detailsValue = detailsFactory.objectNode()
                    // The fresh object node gets its own context so that whatever serializer the
                    // registry picks fills that node, not the outer AIContext object.
                    val detailsCtx1 = JsonBuilderContext(detailsValue, detailsFactory, detailsCtx.mapper)
                    // className is put first and holds the runtime class's simple name, so the
                    // subtype's name travels with its fields. simpleName is null for anonymous
                    // classes; in that case the !! throws NullPointerException and nothing is sunk
                    // into details.
                    detailsCtx1.putString("className", det::class.simpleName!!)
                    // det::class is the runtime class, so the registry dispatches on the concrete
                    // subtype rather than on the declared type of details.
                    __registry.serialize(det, det::class, detailsCtx1)
                    // The node is passed to the field's sink only after the registry has filled
                    // it, so the details field receives the complete object in one step.
                    detailsCtx.sink(detailsValue)
                }


            }
            "AIContextChat" -> {
                val it = value as AIContextChat
                // Like the other branches that call a serializeX helper, this one passes the same
                // __builder on, so the helper writes straight into the current object instead of
                // into a nested node, and the helper alone decides which fields appear.
                serializeAIContextChat(it, __builder, __registry)
            }
            "ASkinTone" -> {
                val it = value as ASkinTone
                serializeASkinTone(it, __builder, __registry)
            }
            "AbsenceReasonRecord" -> {
                val it = value as AbsenceReasonRecord
                serializeAbsenceReasonRecord(it, __builder, __registry)
            }
            "AbsenceRecord" -> {
                val it = value as AbsenceRecord
                serializeAbsenceRecord(it, __builder, __registry)
            }
            "AdditionalEntityFilterBuilder" -> {
                val it = value as AdditionalEntityFilterBuilder
                // putString takes the field name first and the value second. Both are strings, so
                // swapping them would still compile and would write the value as a key; keep this
                // order when adding fields.
                __builder.putString("query", it.query)


            }
            "AllChannelsListEntry" -> {
                val it = value as AllChannelsListEntry
                // access is a nullable enum written through a field context. When set, its
                // constant's name is added as a string; when null, nothing is added to that
                // context.
                run {
                    val ctx2 = __builder.field("access")
                    val access = it.access
                    if (access != null) {
                        ctx2.addString(access.name)
                    }
                }
                run {
                    // putBoolean takes the value first and the field name second, the reverse of
                    // putString. addInt follows the same value-then-name order.
                    __builder.putBoolean(it.archived, "archived")
                }
                run {
                    __builder.putString("channelId", it.channelId)
                }
                run {
                    // Dates are written as epoch milliseconds, the form their readers read; every date
                    // field in this switch shares that format.
                    __builder.putLong("created", it.created.toEpochMillis())
                }
                run {
                    __builder.putString("description", it.description)
                }
                // icon is the only optional field of this record and is left out when null, while
                // channelId, description and name are always written.
                val icon = it.icon
                // it.icon is read into a local first because Kotlin only smart-casts a stable
                // local to non-null. That cast is what lets putString receive a String here.
                if (icon != null) {
                    __builder.putString("icon", icon)
                }
                run {
                    __builder.putString("name", it.name)
                }
                run {
                    __builder.putBoolean(it.subscribed, "subscribed")
                }
                run {
                    // subscribers is written as an Int, so a count of 0 still appears as 0 rather
                    // than being dropped.
                    __builder.addInt(it.subscribers, "subscribers")
                }
            }
            "AllReactionsToItemRecord" -> {
                val it = value as AllReactionsToItemRecord
                run {
                    // archived is always written as the constant false here; the record's own data
                    // is not consulted for it.
                    __builder.putBoolean(false, "archived")
                }
                run {
                    __builder.putString("arenaId", it.arenaId)
                }
                val emojiReactions = it.emojiReactions
                // A null emojiReactions list omits the field entirely, while an empty list still
                // produces an empty array, so the two cases stay distinct in the output.
                if (emojiReactions != null) {
                    run {
                        val array = ArrayNode(objectFactory)
                        // The empty array is attached to the object before any element is added.
                        // Jackson nodes are mutable, so elements added through ctx2 afterwards
                        // show up in the output. replace means a field already holding
                        // emojiReactions is overwritten rather than duplicated.
                        result.replace("emojiReactions", array)
                        run {
                            // ctx2 wraps the array with the outer factory and mapper, and each
                            // addString through it appends one element at the end.
                            val ctx2 = JsonArrayBuilderContext(array, objectFactory, mapper)
                            for (el in emojiReactions) {
                                run {
                                    // Each reaction is written as the string from fullId(), not as
                                    // a nested object. With two reactions the array holds two
                                    // strings, in iteration order.
                                    ctx2.addString(el.fullId())
                                }
                            }
                        }
                    }
                }
                run {
                    __builder.putString("id", it.id)
                }
                val temporaryId = it.temporaryId
                // temporaryId is written only when non-null, whereas id and arenaId are always
                // written.
                if (temporaryId != null) {
                    __builder.putString("temporaryId", temporaryId)
                }
            }
            "AppSettings" -> {
                val it = value as AppSettings
                // AppSettings, like the other helper branches, gets its layout entirely from
                // serializeAppSettings. To change its JSON, edit that helper, not this switch.
                serializeAppSettings(it, __builder, __registry)
            }
            "ApplicableTutorial" -> {
                val it = value as ApplicableTutorial
                serializeApplicableTutorial(it, __builder, __registry)
            }
            "ApplicationHitDetails" -> {
                val it = value as ApplicationHitDetails
                run {
                    // isPrimary, isArchived and ref are always written; only text is optional in
                    // this record.
                    __builder.putBoolean(it.isPrimary, "isPrimary")
                }
                val homepageUrl = it.text
                if (homepageUrl != null) {
                    __builder.putString("text", homepageUrl)
                }
                run {
                    __builder.putBoolean(it.isArchived, "isArchived")
                }
                run {
                    // ref is called without a null check, so it is a non-null reference. It is
                    // flattened to its fullId string rather than nested.
                    __builder.putString("ref", it.ref.fullId())
                }
            }
            "ArticleChannelRecord" -> {
                val it = value as ArticleChannelRecord
                serializeArticleChannelRecord(it, __builder, __registry)
            }
            "ArticleChannelType" -> {
                val it = value as ArticleChannelType
                serializeArticleChannelType(it, __builder, __registry)
            }
            "ArticleContentRecord" -> {
                val it = value as ArticleContentRecord
                // ArticleContentRecord is written inline, with the attachments array handled
                // between arenaId and content and the two draft fields last.
                run {
                    __builder.putBoolean(it.isPinned, "isPinned")
                }
                run {
                    __builder.putString("arenaId", it.arenaId)
                }
                val attachments = it.attachments
                // A null attachments list omits the field, while an empty list gives an empty
                // array.
                if (attachments != null) {
                    run {
                        val array = ArrayNode(objectFactory)
                        result.replace("attachments", array)
                        run {
                            val ctx2 = JsonArrayBuilderContext(array, objectFactory, mapper)
                            for (el in attachments) {
                                run {
                                    // Each attachment gets an element context from the array
                                    // context. Its factory, mapper and sink are used to build, and
                                    // later add, one object node per element.
                                    val itemCtx = ctx2.newElement()
                                    val objectFactory2 = itemCtx.factory
                                    val objectValue = objectFactory2.objectNode()
                                    // The sink is taken before the object is filled but called
                                    // only after serializeAttachmentInfo returns, so an element is
                                    // added once it is complete. If the helper throws, that
                                    // element is never added.
                                    val sink2 = itemCtx.sink
                                    val mapper2 = itemCtx.mapper
                                    val itemCtx1 = JsonBuilderContext(objectValue, objectFactory2, mapper2)
                                    // serializeAttachmentInfo writes into objectValue through
                                    // itemCtx1. It is the same helper the AttachmentInfo branch
                                    // uses, so an attachment inside an article has the same shape
                                    // as one serialized on its own.
                                    serializeAttachmentInfo(el, itemCtx1, __registry)
                                    sink2(objectValue)
                                }
                            }
                        }
                    }
                }
                run {
                    // content and id are always written; draftText and draftType are optional and
                    // come after them.
                    __builder.putString("content", it.content)
                }
                run {
                    __builder.putString("id", it.id)
                }
                val draftText = it.draftText
                if (draftText != null) {
                    // draftText is written only when non-null.
                    __builder.putString("draftText", draftText)
                }
                // draftType gets the same read-into-a-local-then-check pattern. When it is null,
                // no field context for draftType is requested at all.
                val draftType = it.draftType
                if (draftType != null) {
                    run {
                        // The draft type goes to the "draftType" field context directly, so
                        // serializeDraftDocumentType decides the JSON shape of that value.
                        val ctx2 = __builder.field("draftType")
                        serializeDraftDocumentType(draftType, ctx2, __registry)
                    }
                }


            }
            "ArticleDetailsRecord" -> {
                val it = value as ArticleDetailsRecord
                serializeArticleDetailsRecord(it, __builder, __registry)
            }
            "ArticleEditAccessRecord" -> {
                val it = value as ArticleEditAccessRecord
                run {
                    // All four fields of ArticleEditAccessRecord are always written, with no
                    // optional parts, and both permissions are written as booleans even when
                    // false.
                    __builder.putBoolean(it.canEdit, "canEdit")
                }
                run {
                    __builder.putString("arenaId", it.arenaId)
                }
                run {
                    __builder.putBoolean(it.canManage, "canManage")
                }
                run {
                    __builder.putString("id", it.id)
                }
            }
            "ArticleMarkdownImage" -> {
                val it = value as ArticleMarkdownImage
                serializeArticleMarkdownImage(it, __builder, __registry)
            }
            "ArticlePreviewRecord" -> {
                val it = value as ArticlePreviewRecord
                serializeArticlePreviewRecord(it, __builder, __registry)
            }
            "ArticleReactions" -> {
                // Only the cast runs here. ArticleReactions gets no fields from this branch, yet a
                // value of another class still throws ClassCastException.
                val it = value as ArticleReactions
            }
            "ArticleRecord" -> {
                val it = value as ArticleRecord
                serializeArticleRecord(it, __builder, __registry)
            }
            "ArticleTextContentRecord" -> {
                val it = value as ArticleTextContentRecord
                serializeArticleTextContentRecord(it, __builder, __registry)
            }
            "AttachmentInfo" -> {
                val it = value as AttachmentInfo
                serializeAttachmentInfo(it, __builder, __registry)
            }
            "BillingFeed" -> {
                val it = value as BillingFeed
                serializeBillingFeed(it, __builder, __registry)
            }
            "BillingFeedChannel" -> {
                val it = value as BillingFeedChannel
                run {
                    // canHaveThreads and canHavePinnedMessages are written as the constant false
                    // whatever the channel holds. In call order they come before and after
                    // notificationDefaults.
                    __builder.putBoolean(false, "canHaveThreads")
                }
                val notificationDefaults = it.notificationDefaults
                // notificationDefaults is nested: a new object node is filled by
                // serializeChannelSpecificDefaults through its own context and then sunk into the
                // field. When it is null, the field is skipped.
                if (notificationDefaults != null) {
                    run {
                        val ctx2 = __builder.field("notificationDefaults")
                        val objectFactory2 = ctx2.factory
                        val objectValue = objectFactory2.objectNode()
                        val itemCtx1 = JsonBuilderContext(objectValue, objectFactory2, ctx2.mapper)
                        serializeChannelSpecificDefaults(notificationDefaults, itemCtx1, __registry)
                        ctx2.sink(objectValue)
                    }
                }
                run {
                    __builder.putBoolean(false, "canHavePinnedMessages")
                }
            }
            "BooleanSettingDTO" -> {
                val it = value as BooleanSettingDTO
                serializeBooleanSettingDTO(it, __builder, __registry)
            }
            "CAutomationTaskPrincipalDetails" -> {
                val it = value as CAutomationTaskPrincipalDetails
                serializeCAutomationTaskPrincipalDetails(it, __builder, __registry)
            }
            "CApplicationPrincipalDetails" -> {
                val it = value as CApplicationPrincipalDetails
                serializeCApplicationPrincipalDetails(it, __builder, __registry)
            }
            "CBuiltInServicePrincipalDetails" -> {
                val it = value as CBuiltInServicePrincipalDetails
                serializeCBuiltInServicePrincipalDetails(it, __builder, __registry)
            }
            "CPrincipal" -> {
                val it = value as CPrincipal
                serializeCPrincipal(it, __builder, __registry)
            }
            "CProductRelease" -> {
                val it = value as CProductRelease
                serializeCProductRelease(it, __builder, __registry)
            }
            "CProductUpdates" -> {
                val it = value as CProductUpdates
                serializeCProductUpdates(it, __builder, __registry)
            }
            "CUserPrincipalDetails" -> {
                val it = value as CUserPrincipalDetails
                serializeCUserPrincipalDetails(it, __builder, __registry)
            }
            "CUserWithEmailPrincipalDetails" -> {
                val it = value as CUserWithEmailPrincipalDetails
                serializeCUserWithEmailPrincipalDetails(it, __builder, __registry)
            }
            "CalendarEventDeclaration" -> {
                val it = value as CalendarEventDeclaration
                serializeCalendarEventDeclaration(it, __builder, __registry)
            }
            "CalendarEventRef" -> {
                val it = value as CalendarEventRef
                run {
                    // As with access in AllChannelsListEntry, kind is added by its enum constant
                    // name only when non-null.
                    val ctx2 = __builder.field("kind")
                    val kind = it.kind
                    if (kind != null) {
                        ctx2.addString(kind.name)
                    }
                }
                run {
                    // ref is always present and is written as its fullId string.
                    __builder.putString("ref", it.ref.fullId())
                }
            }
            "CalendarInfo" -> {
                val it = value as CalendarInfo
                run {
                    // CalendarInfo writes its five booleans, arenaId and id unconditionally.
                    // defaultColor, name, sourceUrl and syncAttemptCount are each written only
                    // when non-null.
                    __builder.putBoolean(it.archived, "archived")
                }
                run {
                    __builder.putString("arenaId", it.arenaId)
                }
                val defaultColor = it.defaultColor
                if (defaultColor != null) {
                    __builder.putString("defaultColor", defaultColor)
                }
                run {
                    __builder.putBoolean(it.exposeToCalDav, "exposeToCalDav")
                }
                run {
                    __builder.putBoolean(it.exposeToGoogle, "exposeToGoogle")
                }
                run {
                    __builder.putBoolean(it.freeBusyOnly, "freeBusyOnly")
                }
                run {
                    __builder.putString("id", it.id)
                }
                val name = it.name
                if (name != null) {
                    __builder.putString("name", name)
                }
                run {
                    __builder.putBoolean(it.readOnly, "readOnly")
                }
                val sourceUrl = it.sourceUrl
                if (sourceUrl != null) {
                    __builder.putString("sourceUrl", sourceUrl)
                }
                val syncAttemptCount = it.syncAttemptCount
                // syncAttemptCount is a nullable Int, so 0 is written as 0 and only null leaves
                // the field out.
                if (syncAttemptCount != null) {
                    __builder.addInt(syncAttemptCount, "syncAttemptCount")
                }


            }
            "ChangeUnfurlViewType" -> {
                val it = value as ChangeUnfurlViewType
                run {
                    // messageId and unfurlLink are always written, and viewTypes is always emitted
                    // as an array that is empty when the list is empty.
                    __builder.putString("messageId", it.messageId)
                }
                run {
                    __builder.putString("unfurlLink", it.unfurlLink)
                    run {
                        val array = ArrayNode(objectFactory)
                        result.replace("viewTypes", array)
                        run {
                            val ctx2 = JsonArrayBuilderContext(array, objectFactory, mapper)
                            // viewTypes is iterated without a null check, so it is a non-null list
                            // in this record.
                            for (el in it.viewTypes) {
                                run {
                                    // Each view type gets its own element context and is added as
                                    // its enum constant name, so the array holds one name string
                                    // per entry, in list order.
                                    val itemCtx = ctx2.newElement()
                                    itemCtx.addString(el.name)
                                }
                            }
                        }
                    }
                }
            }
            "ChannelActionDescription" -> {
                val it = value as ChannelActionDescription
                serializeChannelActionDescription(it, __builder, __registry)
            }
            "ChannelActionsComplete" -> {
                val it = value as ChannelActionsComplete
                serializeChannelActionsComplete(it, __builder, __registry)
            }
            "ChannelFilter" -> {
                val it = value as ChannelFilter
                serializeChannelFilter(it, __builder, __registry)
            }
            "ChannelFilterBuilder" -> {
                val it = value as ChannelFilterBuilder
                serializeChannelFilterBuilder(it, __builder, __registry)
            }
            "ChannelHitDetails" -> {
                val it = value as ChannelHitDetails
                run {
                    // bridgeRef and ref are flattened to fullId strings. participants is always
                    // written as an array of fullId strings, empty when there are no participants.
                    __builder.putString("bridgeRef", it.bridgeRef.fullId())
                }
                run {
                    __builder.putBoolean(it.isMuted, "isMuted")
                }
                run {
                    val array = ArrayNode(objectFactory)
                    result.replace("participants", array)
                    run {
                        val ctx2 = JsonArrayBuilderContext(array, objectFactory, mapper)
                        for (el in it.participants) {
                            run {
                                ctx2.addString(el.fullId())
                            }
                        }
                    }
                }
                run {
                    __builder.putString("ref", it.ref.fullId())
                }
            }
            "ChannelIdentifier" -> {
                val it = value as ChannelIdentifier
                serializeChannelIdentifier(it, __builder, __registry)
            }
            "ChannelInfoAttachment" -> {
                val it = value as ChannelInfoAttachment
                run {
                    // channelId, contactKey, messageId and time are always written; details is the
                    // only optional field.
                    __builder.putString("channelId", it.channelId)
                }
                run {
                    __builder.putString("contactKey", it.contactKey)
                }
                val details = it.details
                if (details != null) {
                    // details is nested as a new object node, filled by serializeAttachment
                    // through its own context and then handed to the field's sink. A null details
                    // leaves the field out.
                    run {
                        val ctx2 = __builder.field("details")
                        val objectFactory2 = ctx2.factory
                        val objectValue = objectFactory2.objectNode()
                        val itemCtx = JsonBuilderContext(objectValue, objectFactory2, ctx2.mapper)
                        serializeAttachment(details, itemCtx, __registry)
                        ctx2.sink(objectValue)
                    }
                }
                run {
                    __builder.putString("messageId", it.messageId)
                }
                run {
                    __builder.putLong("time", it.time.toEpochMillis())
                }
            }
            "ChannelItemRecord" -> {
                val it = value as ChannelItemRecord
                serializeChannelItemRecord(it, __builder, __registry)
            }
            "ChannelItemSnapshot" -> {
                val it = value as ChannelItemSnapshot
                serializeChannelItemSnapshot(it, __builder, __registry)
            }
            "ChannelItemSyncRecord" -> {
                val it = value as ChannelItemSyncRecord
                serializeChannelItemSyncRecord(it, __builder, __registry)
            }
            "ChannelPermissionContext" -> {
                val it = value as ChannelPermissionContext
                serializeChannelPermissionContext(it, __builder, __registry)
            }
            "ChannelPermissionContextIdentifier" -> {
                val it = value as ChannelPermissionContextIdentifier
                serializeChannelPermissionContextIdentifier(it, __builder, __registry)
            }
            "ChannelPermissionTarget" -> {
                val it = value as ChannelPermissionTarget
                serializeChannelPermissionTarget(it, __builder, __registry)
            }
            "ChannelPinnedMessages" -> {
                val it = value as ChannelPinnedMessages
                serializeChannelPinnedMessages(it, __builder, __registry)
            }
            "ChannelPreferences" -> {
                val it = value as ChannelPreferences
                run {
                    // ChannelPreferences and ChannelPreferences2 share this layout: archived is
                    // fixed at false, arenaId and id are always written, and each nullable Boolean
                    // is written only when non-null.
                    __builder.putBoolean(false, "archived")
                }
                run {
                    __builder.putString("arenaId", it.arenaId)
                }
                val email = it.email
                if (email != null) {
                    // email is a nullable Boolean with three outcomes. true and false are both
                    // written, and only null drops the field, so false is not treated as absent.
                    __builder.putBoolean(email, "email")
                }
                val filter = it.filter
                if (filter != null) {
                    run {
                        // Like draftType in ArticleContentRecord, filter goes to the field context
                        // directly rather than through a new object node built here.
                        val ctx2 = __builder.field("filter")
                        serializeNotificationFilter(filter, ctx2, __registry)
                    }
                }
                run {
                    __builder.putString("id", it.id)
                }
                val ignoreSystemEvents = it.ignoreSystemEvents
                // ignoreSystemEvents appears only in this layout. ChannelPreferences2 has no such
                // field but adds restoreFilter and threadsSubscribed.
                if (ignoreSystemEvents != null) {
                    __builder.putBoolean(ignoreSystemEvents, "ignoreSystemEvents")
                }
                val push = it.push
                if (push != null) {
                    __builder.putBoolean(push, "push")
                }
                val subscribed = it.subscribed
                if (subscribed != null) {
                    __builder.putBoolean(subscribed, "subscribed")
                }
                val temporaryId = it.temporaryId
                if (temporaryId != null) {
                    __builder.putString("temporaryId", temporaryId)
                }


            }
            "ChannelPreferences2" -> {
                val it = value as ChannelPreferences2
                run {
                    __builder.putBoolean(false, "archived")
                }
                run {
                    __builder.putString("arenaId", it.arenaId)
                }
                val email = it.email
                if (email != null) {
                    __builder.putBoolean(email, "email")
                }
                val filter = it.filter
                if (filter != null) {
                    run {
                        val ctx2 = __builder.field("filter")
                        serializeNotificationFilter(filter, ctx2, __registry)
                    }
                }
                run {
                    __builder.putString("id", it.id)
                }
                val push = it.push
                if (push != null) {
                    __builder.putBoolean(push, "push")
                }
                val restoreFilter = it.restoreFilter
                // restoreFilter is written exactly like filter, through
                // serializeNotificationFilter on its own field context, and is omitted when null.
                if (restoreFilter != null) {
                    run {
                        val ctx2 = __builder.field("restoreFilter")
                        serializeNotificationFilter(restoreFilter, ctx2, __registry)
                    }
                }
                val subscribed = it.subscribed
                if (subscribed != null) {
                    __builder.putBoolean(subscribed, "subscribed")
                }
                val temporaryId = it.temporaryId
                if (temporaryId != null) {
                    __builder.putString("temporaryId", temporaryId)
                }
                val threadsSubscribed = it.threadsSubscribed
                if (threadsSubscribed != null) {
                    // threadsSubscribed, like the other optional booleans here, is written whether
                    // true or false and left out only when null.
                    __builder.putBoolean(threadsSubscribed, "threadsSubscribed")
                }


            }
            "ChannelSpecificDefaults" -> {
                val it = value as ChannelSpecificDefaults
                // ChannelSpecificDefaults at top level and nested inside BillingFeedChannel both
                // go through serializeChannelSpecificDefaults, so one edit to that helper changes
                // both outputs.
                serializeChannelSpecificDefaults(it, __builder, __registry)
            }
            "ChannelSubscribersCounter" -> {
                val it = value as ChannelSubscribersCounter
                serializeChannelSubscribersCounter(it, __builder, __registry)
            }
            "ChannelSubscribersCounter2" -> {
                val it = value as ChannelSubscribersCounter2
                run {
                    // ChannelSubscribersCounter2 also fixes archived at false. counter is always
                    // written, and temporaryId only when non-null.
                    __builder.putBoolean(false, "archived")
                }
                run {
                    __builder.putString("arenaId", it.arenaId)
                }
                run {
                    __builder.addInt(it.counter, "counter")
                }
                run {
                    // The id comes from the fixed id of the record.
                    __builder.putString("id", it.id)
                }
                val temporaryId = it.temporaryId
                if (temporaryId != null) {
                    __builder.putString("temporaryId", temporaryId)
                }


            }
            "ChannelTypeA2P" -> {
                val it = value as ChannelTypeA2P
                serializeChannelTypeA2P(it, __builder, __registry)
            }
            "ChannelTypeCodeDiscussion" -> {
                val it = value as ChannelTypeCodeDiscussion
                serializeChannelTypeCodeDiscussion(it, __builder, __registry)
            }
            "ChannelTypeCodeReview" -> {
                // This branch and the other ChannelType branches with no call after the cast write
                // no fields of their own. They only check, through the cast, that the value has
                // the named class.
                val it = value as ChannelTypeCodeReview
            }
            "ChannelTypeConversation" -> {
                val it = value as ChannelTypeConversation
            }
            "ChannelTypeLocation" -> {
                val it = value as ChannelTypeLocation
                serializeChannelTypeLocation(it, __builder, __registry)
            }
            "ChannelTypeMention" -> {
                val it = value as ChannelTypeMention
                serializeChannelTypeMention(it, __builder, __registry)
            }
            "ChannelTypeNamedPrivate" -> {
                val it = value as ChannelTypeNamedPrivate
            }
            "ChannelTypeObsolete" -> {
                val it = value as ChannelTypeObsolete
            }
            "ChannelTypeP2P" -> {
                val it = value as ChannelTypeP2P
                serializeChannelTypeP2P(it, __builder, __registry)
            }
            "ChannelTypePublicFeed" -> {
                val it = value as ChannelTypePublicFeed
                serializeChannelTypePublicFeed(it, __builder, __registry)
            }
            "ChannelTypeReviewDiscussion" -> {
                val it = value as ChannelTypeReviewDiscussion
            }
            "ChannelTypeShared" -> {
                val it = value as ChannelTypeShared
                serializeChannelTypeShared(it, __builder, __registry)
            }
            "ChannelTypeTeam" -> {
                val it = value as ChannelTypeTeam
            }
            "ChannelTypeThread" -> {
                val it = value as ChannelTypeThread
                serializeChannelTypeThread(it, __builder, __registry)
            }
            "ChatChannel" -> {
                val it = value as ChatChannel
                serializeChatChannel(it, __builder, __registry)
            }
            "ChatCustomNotificationContact" -> {
                val it = value as ChatCustomNotificationContact
                serializeChatCustomNotificationContact(it, __builder, __registry)
            }
            "ChatCustomNotificationContactCount" -> {
                val it = value as ChatCustomNotificationContactCount
                run {
                    // count is written via addInt with the value first, and contactId via
                    // putString with the name first; both are always present.
                    __builder.addInt(it.count, "count")
                }
                run {
                    __builder.putString("contactId", it.contactId)
                }
            }
            "ChatGroupNotificationDefaults" -> {
                val it = value as ChatGroupNotificationDefaults
                serializeChatGroupNotificationDefaults(it, __builder, __registry)
            }
            "ChatGroupNotificationDefaultsSetting" -> {
                val it = value as ChatGroupNotificationDefaultsSetting
                serializeChatGroupNotificationDefaultsSetting(it, __builder, __registry)
            }
            "ChatHistoryRange" -> {
                val it = value as ChatHistoryRange
                run {
                    // firstAfterLimitMessage is optional and is flattened to its fullId string
                    // when set. messages is always written as an array of fullId strings, empty
                    // when the list is empty.
                    val firstAfterLimitMessage = it.firstAfterLimitMessage
                    if (firstAfterLimitMessage != null) {
                        __builder.putString("firstAfterLimitMessage", firstAfterLimitMessage.fullId())
                    }
                }
                run {
                    val array = ArrayNode(objectFactory)
                    result.replace("messages", array)
                    run {
                        val ctx2 = JsonArrayBuilderContext(array, objectFactory, mapper)
                        for (el in it.messages) {
                            run {
                                ctx2.addString(el.fullId())
                            }
                        }
                    }
                }
            }
            "ChatLimitUpdate" -> {
                val it = value as ChatLimitUpdate
                run {
                    // limit is a date converted with toEpochMillis; for example, a limit one
                    // second after the Unix epoch is written as the number 1000.
                    __builder.putLong("limit", it.limit.toEpochMillis())
                }
            }
            "ChatMessageReactions" -> {
                // ChatMessageReactions is only cast; no field is written for it here.
                val it = value as ChatMessageReactions
            }
            "ChatModification" -> {
                val it = value as ChatModification
                serializeChatModification(it, __builder, __registry)
            }
            "ChatNotificationGroupSchemeDTO" -> {
                val it = value as ChatNotificationGroupSchemeDTO
                serializeChatNotificationGroupSchemeDTO(it, __builder, __registry)
            }
            "ChatNotificationSchemeDTO" -> {
                val it = value as ChatNotificationSchemeDTO
                serializeChatNotificationSchemeDTO(it, __builder, __registry)
            }
            "ClientException" -> {
                val it = value as ClientException
                serializeClientException(it, __builder, __registry)
            }
            "CommonProjectFeaturePinnedItem" -> {
                val it = value as CommonProjectFeaturePinnedItem
                serializeCommonProjectFeaturePinnedItem(it, __builder, __registry)
            }
            "CommonProjectFeaturePins" -> {
                val it = value as CommonProjectFeaturePins
                serializeCommonProjectFeaturePins(it, __builder, __registry)
            }
            "ConnectedApp" -> {
                val it = value as ConnectedApp
                serializeConnectedApp(it, __builder, __registry)
            }
            "ContactDetailsResponse" -> {
                val it = value as ContactDetailsResponse
                // channelId, contactName and contactEmail are always written, and details sits
                // between them in call order.
                run {
                    __builder.putString("channelId", it.channelId)
                }
                run {
                    // As with the other nested fields, "details" is left out when null.
                    val ctx2 = __builder.field("details")
                    val objectFactory2 = ctx2.factory
                    val objectValue = objectFactory2.objectNode()
                    val itemCtx = JsonBuilderContext(objectValue, objectFactory2, ctx2.mapper)
                    // The field context and its object node above are created before this null
                    // check, so they exist even when details is null. The node reaches the field
                    // only through sink, after serializeChatContactDetails has filled it.
                    val details = it.details
                    if (details != null) {
                        serializeChatContactDetails(details, itemCtx, __registry)
                        ctx2.sink(objectValue)
                    }
                }
                run {
                    __builder.putString("contactName", it.contactName)
                }
                run {
                    __builder.putString("contactEmail", it.contactEmail)
                }
            }
            "ContextProfileRights" -> {
                val it = value as ContextProfileRights
                serializeContextProfileRights(it, __builder, __registry)
            }
            "ContextProfileRightsIn" -> {
                val it = value as ContextProfileRightsIn
                serializeContextProfileRightsIn(it, __builder, __registry)
            }
            "ContextWithProfileRights" -> {
                val it = value as ContextWithProfileRights
                serializeContextWithProfileRights(it, __builder, __registry)
            }
            "Contributor" -> {
                val it = value as Contributor
                serializeContributor(it, __builder, __registry)
            }
            "CustomEmojiInfo" -> {
                val it = value as CustomEmojiInfo
                // attachmentId and deleted are optional. deleted is a nullable Boolean, so false
                // is written and only null is skipped; name is the one field CustomEmojiInfo
                // always writes.
                val attachmentId = it.attachmentId
                if (attachmentId != null) {
                    __builder.putString("attachmentId", attachmentId)
                }
                val deleted = it.deleted
                if (deleted != null) {
                    __builder.putBoolean(deleted, "deleted")
                }
                run {
                    __builder.putString("name", it.name)
                }
                run {
                    // "provider" is the provider's name, left out when there is none.
                    val provider = it.provider
                    if (provider != null) {
                        __builder.putString("provider", provider)
                    }
                }
                run {
                    // uploaded is written as epoch milliseconds when it is set.
                    it.uploaded?.let { uploaded -> __builder.putLong("uploaded", uploaded.toEpochMillis()) }
                }
            }
            "CustomEmojiVersionRecord" -> {
                val it = value as CustomEmojiVersionRecord
                serializeCustomEmojiVersionRecord(it, __builder, __registry)
            }
            "CustomGenericSubscriptionIn" -> {
                val it = value as CustomGenericSubscriptionIn
                serializeCustomGenericSubscriptionIn(it, __builder, __registry)
            }
            "DTO_WebNotificationEvent" -> {
                val it = value as DTO_WebNotificationEvent
                serializeDTO_WebNotificationEvent(it, __builder, __registry)
            }
            "DbDumpDTO" -> {
                val it = value as DbDumpDTO
                serializeDbDumpDTO(it, __builder, __registry)
            }
            "DbDumpProgressDTO" -> {
                val it = value as DbDumpProgressDTO
                serializeDbDumpProgressDTO(it, __builder, __registry)
            }
            "DeleteMessage" -> {
                val it = value as DeleteMessage
                serializeDeleteMessage(it, __builder, __registry)
            }
            "DeletedAttachment" -> {
                val it = value as DeletedAttachment
                run {
                    // DeletedAttachment contributes a single always-present string,
                    // deletedIdentity.
                    __builder.putString("deletedIdentity", it.deletedIdentity)
                }
            }
            "DescriptionDiff" -> {
                val it = value as DescriptionDiff
                serializeDescriptionDiff(it, __builder, __registry)
            }
            "Document" -> {
                val it = value as Document
                // Document is written by serializeDocument alone; this branch adds nothing beside
                // it.
                serializeDocument(it, __builder, __registry)
            }
            "DocumentAccessRecipient" -> {
                val it = value as DocumentAccessRecipient
                // DocumentAccessRecipient is the last listed name. Any other name reaches else,
                // which throws IllegalArgumentException with the message "type <name> is not
                // registered".
                serializeDocumentAccessRecipient(it, __builder, __registry)
            }
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
