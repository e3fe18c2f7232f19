/*
 * Converts API values of many unrelated kinds into Jackson JSON through the runtime.json builder
 * wrappers: rich-text nodes, chat message parts, package repository data, search filters, push
 * payloads and webhook events. A caller passes a value, the builder of the JSON object to fill, a
 * type name and the serialization registry. invoke switches on that name and casts the value. It
 * then either writes the value's fields inline or hands the same builder to a matching serialize
 * function, mostly from circlet.client.api.impl. Every nested object and array is built in the
 * same order: create a node from the builder's factory, wrap it in a fresh context, fill it, then
 * pass it on or attach it. One instance is kept in the companion object.
 */
package circlet.packages.files.api.impl

import circlet.client.api.mc.MessageOutline
import circlet.client.api.mc.MessageOutlineElements
import circlet.client.api.mc.MessageSection
import circlet.client.api.mc.MessageTag
import circlet.client.api.mc.MessageText
import circlet.client.api.mc.MessageTimestamp
import circlet.client.api.mc.NavigateUrlAction
import circlet.client.api.mc.NavigateUrlActionContext
import circlet.client.api.mc.PostMessageAction
import circlet.client.api.packages.DryCleanupResults
import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.FileData
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageData
import circlet.client.api.packages.PackageMetadata
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackageRepositoryConnectionSettings
import circlet.client.api.packages.PackageRepositoryStats
import circlet.client.api.packages.PackageStats
import circlet.client.api.packages.PackageVersionData
import circlet.client.api.packages.PackageVersionInfo
import circlet.client.api.packages.PackageVersionRef
import circlet.client.api.packages.PackageVulnerability
import circlet.client.api.packages.PackagesAccessRecipient
import circlet.client.api.packages.PackagesAccessRecipientIdentifier
import circlet.client.api.packages.PackagesExecutionResult
import circlet.client.api.packages.PackagesPublishing
import circlet.client.api.packages.PackagesPublishingState
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.packages.PublishingSource
import circlet.client.api.packages.VulnerabilityOverview
import circlet.client.api.packages.VulnerabilityResponse
import circlet.client.api.push.PushChatChannelReadPayload
import circlet.client.api.push.PushChatChannelTestPayload
import circlet.client.api.push.PushChatMessagePostedPayload
import circlet.client.api.push.PushNotificationInfo
import circlet.client.api.richText.RtBlockquote
import circlet.client.api.richText.RtBoldMark
import circlet.client.api.richText.RtBreak
import circlet.client.api.richText.RtBulletList
import circlet.client.api.richText.RtCode
import circlet.client.api.richText.RtCodeMark
import circlet.client.api.richText.RtDocument
import circlet.client.api.richText.RtEmoji
import circlet.client.api.richText.RtHeading
import circlet.client.api.richText.RtHorizontalRule
import circlet.client.api.richText.RtImage
import circlet.client.api.richText.RtItalicMark
import circlet.client.api.richText.RtLinkMark
import circlet.client.api.richText.RtListItem
import circlet.client.api.richText.RtOrderedList
import circlet.client.api.richText.RtParagraph
import circlet.client.api.richText.RtPredefinedMentionLinkDetails
import circlet.client.api.richText.RtProfileLinkDetails
import circlet.client.api.richText.RtStrikeThroughMark
import circlet.client.api.richText.RtTable
import circlet.client.api.richText.RtTableCell
import circlet.client.api.richText.RtTableHeader
import circlet.client.api.richText.RtTableRow
import circlet.client.api.richText.RtTeamLinkDetails
import circlet.client.api.richText.RtText
import circlet.client.api.richText.RtUnfurl
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.BoardSprintFilterValue
import circlet.client.api.search.BoardSprintIn
import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.ChannelFilterValue
import circlet.client.api.search.ChannelSearchField
import circlet.client.api.search.CustomSearchField
import circlet.client.api.search.DateFilterValue
import circlet.client.api.search.DateRangeFilter
import circlet.client.api.search.DateRangeIn
import circlet.client.api.search.DateTimeFilterValue
import circlet.client.api.search.DateTimeSearchField
import circlet.client.api.search.EntityFields
import circlet.client.api.search.FTSEntitySearchField
import circlet.client.api.search.IssueFilterValue
import circlet.client.api.search.IssueStatusIn
import circlet.client.api.search.NotSet
import circlet.client.api.search.PlanningTagFilterValue
import circlet.client.api.search.PlanningTagIn
import circlet.client.api.search.PrincipalFilterValue
import circlet.client.api.search.ProfileOrgRelationSearchField
import circlet.client.api.search.RangeFilter
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.TableIdFilterValue
import circlet.client.api.search.TextQueryFilter
import circlet.client.api.search.ToggleSearchField
import circlet.client.api.subscriptions.AbsenceApprovalWebhookEvent
import circlet.client.api.subscriptions.AbsenceCommonSubscriptionFilter
import circlet.client.api.subscriptions.AbsenceCommonSubscriptionFilterIn
import circlet.platform.api.dateTimeToMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toIsoString
import com.fasterxml.jackson.databind.JsonNode
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import circlet.client.api.impl.serializeAbsenceApprovalWebhookEvent
import circlet.client.api.impl.serializeAbsenceCommonSubscriptionFilter
import circlet.client.api.impl.serializeAnyOfFilter
import circlet.client.api.impl.serializeApiIcon
import circlet.client.api.impl.serializeBoardSprintFilterValue
import circlet.client.api.impl.serializeBoardSprintIn
import circlet.client.api.impl.serializeBooleanFilterValue
import circlet.client.api.impl.serializeBooleanSearchField
import circlet.client.api.impl.serializeChannelFilterValue
import circlet.client.api.impl.serializeChannelSearchField
import circlet.client.api.impl.serializeCustomSearchField
import circlet.client.api.impl.serializeDateRangeIn
import circlet.client.api.impl.serializeDryCleanupResults
import circlet.client.api.impl.serializeES_PackageRepositorySettings
import circlet.client.api.impl.serializeEntityFields
import circlet.client.api.impl.serializeFileData
import circlet.client.api.impl.serializeGlobalPackageRepository
import circlet.client.api.impl.serializeIssueFilterValue
import circlet.client.api.impl.serializeMessageInlineElement
import circlet.client.api.impl.serializeMessageSection
import circlet.client.api.impl.serializeMessageStyle
import circlet.client.api.impl.serializeMessageTag
import circlet.client.api.impl.serializeMessageText
import circlet.client.api.impl.serializeNavigateUrlAction
import circlet.client.api.impl.serializeNavigateUrlActionContext
import circlet.client.api.impl.serializePackageMetadata
import circlet.client.api.impl.serializePackageRepository
import circlet.client.api.impl.serializePackageRepositoryConnectionSettings
import circlet.client.api.impl.serializePackageVersionData
import circlet.client.api.impl.serializePackageVersionInfo
import circlet.client.api.impl.serializePackageVersionRef
import circlet.client.api.impl.serializePackageVulnerability
import circlet.client.api.impl.serializePackagesAccessRecipient
import circlet.client.api.impl.serializePackagesAccessRecipientIdentifier
import circlet.client.api.impl.serializePackagesExecutionResult
import circlet.client.api.impl.serializePackagesPublishing
import circlet.client.api.impl.serializePackagesPublishingState
import circlet.client.api.impl.serializePlanningTagFilterValue
import circlet.client.api.impl.serializePlanningTagIn
import circlet.client.api.impl.serializePostMessageAction
import circlet.client.api.impl.serializePrincipalFilterValue
import circlet.client.api.impl.serializeProfileOrgRelationSearchField
import circlet.client.api.impl.serializeProjectPackageRepository
import circlet.client.api.impl.serializePublishingSource
import circlet.client.api.impl.serializePushChatChannelReadPayload
import circlet.client.api.impl.serializePushChatChannelTestPayload
import circlet.client.api.impl.serializeRangeFilter
import circlet.client.api.impl.serializeRtBlockNode
import circlet.client.api.impl.serializeRtBoldMark
import circlet.client.api.impl.serializeRtBreak
import circlet.client.api.impl.serializeRtCodeMark
import circlet.client.api.impl.serializeRtDocument
import circlet.client.api.impl.serializeRtDocumentMark
import circlet.client.api.impl.serializeRtEmoji
import circlet.client.api.impl.serializeRtHeading
import circlet.client.api.impl.serializeRtHorizontalRule
import circlet.client.api.impl.serializeRtImage
import circlet.client.api.impl.serializeRtItalicMark
import circlet.client.api.impl.serializeRtLinkMark
import circlet.client.api.impl.serializeRtListItem
import circlet.client.api.impl.serializeRtOrderedList
import circlet.client.api.impl.serializeRtParagraph
import circlet.client.api.impl.serializeRtProfileLinkDetails
import circlet.client.api.impl.serializeRtStrikeThroughMark
import circlet.client.api.impl.serializeRtTable
import circlet.client.api.impl.serializeRtTableCell
import circlet.client.api.impl.serializeRtTableHeader
import circlet.client.api.impl.serializeRtTableRow
import circlet.client.api.impl.serializeRtUnfurl
import circlet.client.api.impl.serializeSavedMessage
import circlet.client.api.impl.serializeSavedMessageDetails
import circlet.client.api.impl.serializeSavedMessageLabel
import circlet.client.api.impl.serializeSearchEntityModel
import circlet.client.api.impl.serializeTextQueryFilter
import circlet.client.api.impl.serializeToggleSearchField
import circlet.client.api.impl.serializeVulnerabilityOverview
import circlet.client.api.impl.serializeVulnerabilityResponse
import circlet.client.api.impl.serializeIssueStatusInId
import circlet.client.api.impl.serializeIssueStatusInName
import circlet.client.api.impl.serializeIssueStatusInResolved
import circlet.packages.api.impl.serializePackageType

/**
 * Writes a registered API value into a JSON builder, choosing the layout by the registered class name.
 */
internal class ApiClassSerializer : Lambda<Unit>(4),
    Function4<Any, JsonBuilderContext, String, ExtendableSerializationRegistry, Unit> {

    /**
     * Matches name against string labels only, never against the value's runtime class, so the
     * caller must pass a name that agrees with the value. Each branch casts with as before writing
     * anything, so a mismatched pair fails with ClassCastException and leaves the object
     * untouched. An unknown name reaches the else branch and throws. Most optional fields are left
     * out when null rather than written as JSON null. The branches noted below write an empty
     * object instead.
     */
    override fun invoke(value: Any, builder: JsonBuilderContext, name: String, registry: ExtendableSerializationRegistry) {
        // The three parts of the incoming context are read once because the inline array branches
        // build child contexts from them. The delegating branches ignore them and pass builder
        // whole.
        val mapper = builder.mapper
        val node = builder.node
        val factory = builder.factory
        when (name) {
            "PackageRepositoryConnectionSettings" -> {
                // Delegating branches like this one hand the current builder itself to the helper,
                // so the helper's keys land directly in this object rather than in a nested one.
                // registry is forwarded unchanged.
                serializePackageRepositoryConnectionSettings(value as PackageRepositoryConnectionSettings, builder, registry)
            }
            "RtBulletList" -> {
                val list = value as RtBulletList
                // The array is attached under children before any item is added. Later appends
                // still show up because the object keeps a reference to this same Jackson
                // ArrayNode. An empty list therefore still yields children: [].
                val children = factory.arrayNode()
                node.set<JsonNode>("children", children)
                val childrenBuilder = JsonArrayBuilderContext(children, factory, mapper)
                for (item in list.children) {
                    // For each item, nextValue gives a slot in the array and a fresh object node
                    // is filled by serializeRtListItem. Only then is the finished node passed to
                    // the slot's consumer. Example: a list of two items gives a children array of
                    // two objects, in list order.
                    val itemBuilder = childrenBuilder.nextValue()
                    val itemFactory = itemBuilder.factory
                    val itemNode = itemFactory.objectNode()
                    serializeRtListItem(item, JsonBuilderContext(itemNode, itemFactory, itemBuilder.mapper), registry)
                    itemBuilder.consumer.invoke(itemNode)
                }
            }
            "AbsenceCommonSubscriptionFilterIn" -> {
                val filterIn = value as AbsenceCommonSubscriptionFilterIn
                val reasons = factory.arrayNode()
                node.set<JsonNode>("reasons", reasons)
                val reasonsBuilder = JsonArrayBuilderContext(reasons, factory, mapper)
                // reasons are written as plain strings in iteration order. Duplicates are written
                // as many times as they occur, and an empty collection gives reasons: [].
                val iterator = filterIn.reasons.iterator()
                while (iterator.hasNext()) {
                    reasonsBuilder.addString(iterator.next())
                }
            }
            "BooleanFilter" -> {
                val filter = value as BooleanFilter
                // Unlike most optional data, value is always written. The object node is created
                // and handed to the consumer even when filter.value is null, which gives value: {}
                // instead of leaving the key out.
                val valueBuilder = builder.field("value")
                val valueFactory = valueBuilder.factory
                val valueNode = valueFactory.objectNode()
                val valueContext = JsonBuilderContext(valueNode, valueFactory, valueBuilder.mapper)
                val filterValue = filter.value
                if (filterValue != null) {
                    serializeBooleanFilterValue(filterValue, valueContext, registry)
                }
                valueBuilder.consumer.invoke(valueNode)
            }
            "PackageOrigin" -> {
                serializePackageOrigin(value as PackageOrigin, builder, registry)
            }
            "NotSet" -> {
                // The cast is the only work done here. It still rejects a value of another type
                // with ClassCastException, and a NotSet adds no keys.
                value as NotSet
            }
            "FTSEntitySearchField" -> {
                val field = value as FTSEntitySearchField
                // The three identifying strings are written unconditionally, and placeholder is
                // the only optional one. Example: with placeholder null the object holds
                // displayName, entityKey and key only.
                builder.putString("displayName", field.displayName)
                builder.putString("entityKey", field.entityKey)
                builder.putString("key", field.key)
                val placeholder = field.placeholder
                if (placeholder != null) {
                    builder.putString("placeholder", placeholder)
                }
            }
            "PackageRepositoryStats" -> {
                val stats = value as PackageRepositoryStats
                // Mind the argument order. putString and putLong take the key first, while
                // putDouble, putInt and putBoolean take the value first and the key second.
                builder.putLong("diskSize", stats.diskSize)
                val diskSizeInPercent = stats.diskSizeInPercent
                if (diskSizeInPercent != null) {
                    builder.putDouble(diskSizeInPercent.toDouble(), "diskSizeInPercent")
                }
                val diskSizeTotal = stats.diskSizeTotal
                if (diskSizeTotal != null) {
                    builder.putLong("diskSizeTotal", diskSizeTotal.toLong())
                }
                val diskSizeUsed = stats.diskSizeUsed
                if (diskSizeUsed != null) {
                    builder.putLong("diskSizeUsed", diskSizeUsed.toLong())
                }
                builder.putInt(stats.packageVersions, "packageVersions")
                builder.putInt(stats.packages, "packages")
            }
            "DateTimeFilterValue" -> {
                // The date-time is stored as epoch milliseconds via dateTimeToMillis. When it is
                // null no key is written and the object stays empty.
                val dateTime = (value as DateTimeFilterValue).value
                if (dateTime != null) {
                    builder.putLong("value", dateTimeToMillis(dateTime))
                }
            }
            "BoardSprintIn" -> {
                serializeBoardSprintIn(value as BoardSprintIn, builder, registry)
            }
            "RtTeamLinkDetails" -> {
                // Only the id string is written for a team link.
                builder.putString("id", (value as RtTeamLinkDetails).id)
            }
            "PushChatMessagePostedPayload" -> {
                val payload = value as PushChatMessagePostedPayload
                // author, contactKey and timestamp are always written, and the other seven
                // properties are each left out when null. Example: a payload with authorKey null
                // and isP2P true gets isP2P: true and no authorKey key at all.
                builder.putString("author", payload.author)
                val authorAvatarKey = payload.authorAvatarKey
                if (authorAvatarKey != null) {
                    builder.putString("authorAvatarKey", authorAvatarKey)
                }
                val authorKey = payload.authorKey
                if (authorKey != null) {
                    builder.putString("authorKey", authorKey)
                }
                val authorPictureId = payload.authorPictureId
                if (authorPictureId != null) {
                    builder.putString("authorPictureId", authorPictureId)
                }
                builder.putString("contactKey", payload.contactKey)
                val isP2P = payload.isP2P
                if (isP2P != null) {
                    builder.putBoolean(isP2P, "isP2P")
                }
                val orgId = payload.orgId
                if (orgId != null) {
                    builder.putString("orgId", orgId)
                }
                val pushId = payload.pushId
                if (pushId != null) {
                    builder.putString("pushId", pushId)
                }
                // timestamp is converted to epoch milliseconds, the same form used for
                // DateTimeFilterValue.
                builder.putLong("timestamp", dateTimeToMillis(payload.timestamp))
                val userId = payload.userId
                if (userId != null) {
                    builder.putString("userId", userId)
                }
            }
            "RtCode" -> {
                val code = value as RtCode
                // Code blocks serialize their children inline rather than through a shared helper.
                // Each child first gets a className key from its runtime class's simple name, then
                // fields chosen by its subtype.
                val children = factory.arrayNode()
                node.set<JsonNode>("children", children)
                val childrenBuilder = JsonArrayBuilderContext(children, factory, mapper)
                for (child in code.children) {
                    val childBuilder = childrenBuilder.nextValue()
                    val childFactory = childBuilder.factory
                    val childNode = childFactory.objectNode()
                    val childContext = JsonBuilderContext(childNode, childFactory, childBuilder.mapper)
                    // className is set first, so it leads each child object. It names the runtime
                    // class, for example RtText or RtBreak.
                    childContext.putString("className", child::class.simpleName!!)
                    val childMapper = childContext.mapper
                    val childObject = childContext.node
                    val childContextFactory = childContext.factory
                    // Only RtBreak and RtText get fields here. A child of any other type ends up
                    // with just its className.
                    when (child) {
                        is RtBreak -> {
                            val marks = childContextFactory.arrayNode()
                            childObject.set<JsonNode>("marks", marks)
                            val marksBuilder = JsonArrayBuilderContext(marks, childContextFactory, childMapper)
                            // Marks go through serializeRtDocumentMark, which takes no registry,
                            // with the same per-slot order as list items: fresh object, fill it,
                            // then hand it to the consumer. No marks gives marks: [].
                            for (mark in child.marks) {
                                val markBuilder = marksBuilder.nextValue()
                                val markFactory = markBuilder.factory
                                val markNode = markFactory.objectNode()
                                serializeRtDocumentMark(mark, JsonBuilderContext(markNode, markFactory, markBuilder.mapper))
                                markBuilder.consumer.invoke(markNode)
                            }
                            // soft is written only when non-null, so an RtBreak with soft null
                            // becomes className plus marks.
                            val soft = child.soft
                            if (soft != null) {
                                childContext.putBoolean(soft, "soft")
                            }
                        }
                        is RtText -> {
                            val marks = childContextFactory.arrayNode()
                            childObject.set<JsonNode>("marks", marks)
                            val marksBuilder = JsonArrayBuilderContext(marks, childContextFactory, childMapper)
                            for (mark in child.marks) {
                                val markBuilder = marksBuilder.nextValue()
                                val markFactory = markBuilder.factory
                                val markNode = markFactory.objectNode()
                                serializeRtDocumentMark(mark, JsonBuilderContext(markNode, markFactory, markBuilder.mapper))
                                markBuilder.consumer.invoke(markNode)
                            }
                            // Example: an RtText with value x and no marks gives className RtText,
                            // marks [] and value x.
                            childContext.putString("value", child.value)
                        }
                    }
                    // The child node reaches its array slot only after both className and the
                    // subtype fields are in it.
                    childBuilder.consumer.invoke(childNode)
                }
                // lang is set after the children array was attached, so in the object's key order
                // it follows children.
                builder.putString("lang", code.lang)
            }
            "RtText" -> {
                val text = value as RtText
                // Same marks-then-value layout as the RtText children inside RtCode, but without
                // the className key.
                val marks = factory.arrayNode()
                node.set<JsonNode>("marks", marks)
                val marksBuilder = JsonArrayBuilderContext(marks, factory, mapper)
                for (mark in text.marks) {
                    val markBuilder = marksBuilder.nextValue()
                    val markFactory = markBuilder.factory
                    val markNode = markFactory.objectNode()
                    serializeRtDocumentMark(mark, JsonBuilderContext(markNode, markFactory, markBuilder.mapper))
                    markBuilder.consumer.invoke(markNode)
                }
                builder.putString("value", text.value)
            }
            "MessageTimestamp" -> {
                val timestamp = value as MessageTimestamp
                val format = timestamp.format
                if (format != null) {
                    // format is written as format.name through the field's builder and is left out
                    // when null.
                    builder.field("format").setString(format.name)
                }
                builder.putBoolean(timestamp.strikethrough, "strikethrough")
                val style = timestamp.style
                if (style != null) {
                    // Unlike other nested values, style is passed straight to
                    // serializeMessageStyle as the field's builder, not built in a fresh object
                    // node here. It is skipped when null.
                    serializeMessageStyle(style, builder.field("style"), registry)
                }
                // ts is written with putLong as given, without the dateTimeToMillis conversion
                // used for date-time fields.
                builder.putLong("ts", timestamp.ts)
            }
            "PackageStats" -> {
                val stats = value as PackageStats
                // All three counters are required and written as longs.
                builder.putLong("diskSize", stats.diskSize)
                builder.putLong("downloads", stats.downloads)
                builder.putLong("versions", stats.versions)
            }
            "PackageData" -> {
                val data = value as PackageData
                builder.putString("lastVersion", data.lastVersion)
                builder.putString("name", data.name)
                builder.putString("repository", data.repository)
                // type is always emitted. A null type still has its empty node handed to the
                // consumer, which yields type: {}.
                val typeBuilder = builder.field("type")
                val typeFactory = typeBuilder.factory
                val typeNode = typeFactory.objectNode()
                val typeContext = JsonBuilderContext(typeNode, typeFactory, typeBuilder.mapper)
                val type = data.type
                if (type != null) {
                    serializePackageType(type, typeContext, registry)
                }
                typeBuilder.consumer.invoke(typeNode)
                // updated and versions are written as plain longs with no date conversion here.
                builder.putLong("updated", data.updated)
                builder.putLong("versions", data.versions)
            }
            "RtPredefinedMentionLinkDetails" -> {
                builder.putString("value", (value as RtPredefinedMentionLinkDetails).value)
            }
            "PackageRepositoryConnection" -> {
                val connection = value as PackageRepositoryConnection
                // className holds the runtime subclass's simple name, Remote or Space for the two
                // subclasses handled below. Any other subclass gets only that key.
                builder.putString("className", connection::class.simpleName!!)
                if (connection is PackageRepositoryConnection.Remote) {
                    // The credentials field builder is taken before the null check. Its string,
                    // credentials.name, is set only when credentials is non-null.
                    val credentialsBuilder = builder.field("credentials")
                    val credentials = connection.credentials
                    if (credentials != null) {
                        credentialsBuilder.setString(credentials.name)
                    }
                    val description = connection.description
                    if (description != null) {
                        builder.putString("description", description)
                    }
                    builder.putBoolean(connection.enabled, "enabled")
                    builder.putString("id", connection.id)
                    // packageNameFilters is left out when null, but an empty list still produces
                    // packageNameFilters: []. Filters keep their list order.
                    val packageNameFilters = connection.packageNameFilters
                    if (packageNameFilters != null) {
                        val filters = factory.arrayNode()
                        node.set<JsonNode>("packageNameFilters", filters)
                        val filtersBuilder = JsonArrayBuilderContext(filters, factory, mapper)
                        for (filter in packageNameFilters) {
                            filtersBuilder.addString(filter)
                        }
                    }
                    builder.putBoolean(connection.rememberDownloaded, "rememberDownloaded")
                    // secretId and secretValue are each written only when present, as plain
                    // strings.
                    val secretId = connection.secretId
                    if (secretId != null) {
                        builder.putString("secretId", secretId)
                    }
                    val secretValue = connection.secretValue
                    if (secretValue != null) {
                        builder.putString("secretValue", secretValue)
                    }
                    val settings = connection.settings
                    if (settings != null) {
                        // settings are nested as their own object through the connection-settings
                        // helper, the same one the PackageRepositoryConnectionSettings branch
                        // calls. They are left out when null.
                        val settingsBuilder = builder.field("settings")
                        val settingsFactory = settingsBuilder.factory
                        val settingsNode = settingsFactory.objectNode()
                        serializePackageRepositoryConnectionSettings(settings, JsonBuilderContext(settingsNode, settingsFactory, settingsBuilder.mapper), registry)
                        settingsBuilder.consumer.invoke(settingsNode)
                    }
                    // url is required for Remote and is the last key written for it.
                    builder.putString("url", connection.url)
                } else if (connection is PackageRepositoryConnection.Space) {
                    // The Space subclass shares description, enabled, id, packageNameFilters and
                    // rememberDownloaded with Remote. It has no url, credentials, secrets or
                    // settings.
                    val description = connection.description
                    if (description != null) {
                        builder.putString("description", description)
                    }
                    builder.putBoolean(connection.enabled, "enabled")
                    builder.putString("id", connection.id)
                    val packageNameFilters = connection.packageNameFilters
                    if (packageNameFilters != null) {
                        val filters = factory.arrayNode()
                        node.set<JsonNode>("packageNameFilters", filters)
                        val filtersBuilder = JsonArrayBuilderContext(filters, factory, mapper)
                        for (filter in packageNameFilters) {
                            filtersBuilder.addString(filter)
                        }
                    }
                    builder.putBoolean(connection.rememberDownloaded, "rememberDownloaded")
                    // repository is flattened to its id string rather than serialized as an
                    // object.
                    builder.putString("repository", connection.repository.id)
                }
            }
            "DateTimeSearchField" -> {
                val field = value as DateTimeSearchField
                builder.putString("displayName", field.displayName)
                builder.putString("key", field.key)
            }
            "MessageOutlineElements" -> {
                val elements = value as MessageOutlineElements
                // Each inline element is serialized into its own object through
                // serializeMessageInlineElement, in list order. An empty list gives elements: [].
                val elementsNode = factory.arrayNode()
                node.set<JsonNode>("elements", elementsNode)
                val elementsBuilder = JsonArrayBuilderContext(elementsNode, factory, mapper)
                for (element in elements.elements) {
                    val elementBuilder = elementsBuilder.nextValue()
                    val elementFactory = elementBuilder.factory
                    val elementNode = elementFactory.objectNode()
                    serializeMessageInlineElement(element, JsonBuilderContext(elementNode, elementFactory, elementBuilder.mapper), registry)
                    elementBuilder.consumer.invoke(elementNode)
                }
            }
            "TableIdFilterValue" -> {
                // id is left out when null, which leaves an empty object.
                val id = (value as TableIdFilterValue).id
                if (id != null) {
                    builder.putString("id", id)
                }
            }
            "PushNotificationInfo" -> {
                val info = value as PushNotificationInfo
                // All three strings are required and written as given.
                builder.putString("deeplink", info.deeplink)
                builder.putString("text", info.text)
                builder.putString("title", info.title)
            }
            "RtDocument" -> {
                // The whole rich-text document is written by its helper into this builder, with
                // registry passed along.
                serializeRtDocument(value as RtDocument, builder, registry)
            }
            "PackageVulnerability" -> {
                serializePackageVulnerability(value as PackageVulnerability, builder, registry)
            }
            "DateRangeFilter" -> {
                val filter = value as DateRangeFilter
                // This works like BooleanFilter's value object and is always present, so a null
                // range gives value: {}. Otherwise serializeDateRangeIn fills it, the same helper
                // the DateRangeIn branch calls.
                val valueBuilder = builder.field("value")
                val valueFactory = valueBuilder.factory
                val valueNode = valueFactory.objectNode()
                val valueContext = JsonBuilderContext(valueNode, valueFactory, valueBuilder.mapper)
                val range = filter.value
                if (range != null) {
                    serializeDateRangeIn(range, valueContext, registry)
                }
                valueBuilder.consumer.invoke(valueNode)
            }
            "RtBlockquote" -> {
                val blockquote = value as RtBlockquote
                // Blockquote children are block nodes. Each one is serialized by
                // serializeRtBlockNode into its own array slot, in order.
                val children = factory.arrayNode()
                node.set<JsonNode>("children", children)
                val childrenBuilder = JsonArrayBuilderContext(children, factory, mapper)
                for (child in blockquote.children) {
                    val childBuilder = childrenBuilder.nextValue()
                    val childFactory = childBuilder.factory
                    val childNode = childFactory.objectNode()
                    serializeRtBlockNode(child, JsonBuilderContext(childNode, childFactory, childBuilder.mapper), registry)
                    childBuilder.consumer.invoke(childNode)
                }
            }
            "MessageOutline" -> {
                val outline = value as MessageOutline
                // icon is nested only when present, unlike the objects that BooleanFilter,
                // DateRangeFilter and PackageData always write.
                val icon = outline.icon
                if (icon != null) {
                    val iconBuilder = builder.field("icon")
                    val iconFactory = iconBuilder.factory
                    val iconNode = iconFactory.objectNode()
                    serializeApiIcon(icon, JsonBuilderContext(iconNode, iconFactory, iconBuilder.mapper), registry)
                    iconBuilder.consumer.invoke(iconNode)
                }
                // text is required and written after the optional icon.
                builder.putString("text", outline.text)
            }
            "RtLinkMark" -> {
                serializeRtLinkMark(value as RtLinkMark, builder, registry)
            }
            "PackagesAccessRecipient" -> {
                serializePackagesAccessRecipient(value as PackagesAccessRecipient, builder, registry)
            }
            "RtBreak" -> {
                serializeRtBreak(value as RtBreak, builder, registry)
            }
            "RtEmoji" -> {
                serializeRtEmoji(value as RtEmoji, builder, registry)
            }
            "RtImage" -> {
                serializeRtImage(value as RtImage, builder, registry)
            }
            "RtTable" -> {
                serializeRtTable(value as RtTable, builder, registry)
            }
            "DateFilterValue" -> {
                val date = (value as DateFilterValue).value
                if (date != null) {
                    // A date is written through putDate as its ISO string form, whereas date-times
                    // in other branches become epoch milliseconds. A null date leaves the object
                    // empty.
                    builder.putDate("value", date.toIsoString())
                }
            }
            "RtStrikeThroughMark" -> {
                serializeRtStrikeThroughMark(value as RtStrikeThroughMark, builder, registry)
            }
            "RtListItem" -> {
                // A top-level RtListItem uses the same helper that the RtBulletList branch calls
                // for each item, so both layouts match.
                serializeRtListItem(value as RtListItem, builder, registry)
            }
            "SavedMessageDetails" -> {
                serializeSavedMessageDetails(value as SavedMessageDetails, builder, registry)
            }
            "RtOrderedList" -> {
                serializeRtOrderedList(value as RtOrderedList, builder, registry)
            }
            "SearchEntityModel" -> {
                serializeSearchEntityModel(value as SearchEntityModel, builder, registry)
            }
            "RtUnfurl" -> {
                serializeRtUnfurl(value as RtUnfurl, builder, registry)
            }
            "PackagesAccessRecipientIdentifier" -> {
                serializePackagesAccessRecipientIdentifier(value as PackagesAccessRecipientIdentifier, builder, registry)
            }
            "FileData" -> {
                serializeFileData(value as FileData, builder, registry)
            }
            "CustomSearchField" -> {
                serializeCustomSearchField(value as CustomSearchField, builder, registry)
            }
            "ChannelFilterValue" -> {
                serializeChannelFilterValue(value as ChannelFilterValue, builder, registry)
            }
            "PlanningTagFilterValue" -> {
                serializePlanningTagFilterValue(value as PlanningTagFilterValue, builder, registry)
            }
            "TextQueryFilter" -> {
                serializeTextQueryFilter(value as TextQueryFilter, builder, registry)
            }
            "RtBoldMark" -> {
                serializeRtBoldMark(value as RtBoldMark, builder, registry)
            }
            "AbsenceApprovalWebhookEvent" -> {
                serializeAbsenceApprovalWebhookEvent(value as AbsenceApprovalWebhookEvent, builder, registry)
            }
            "DateRangeIn" -> {
                // A standalone DateRangeIn is written at the top level. Inside DateRangeFilter the
                // same helper fills the nested value object instead.
                serializeDateRangeIn(value as DateRangeIn, builder, registry)
            }
            "PackageVersionData" -> {
                serializePackageVersionData(value as PackageVersionData, builder, registry)
            }
            "PackageVersionInfo" -> {
                serializePackageVersionInfo(value as PackageVersionInfo, builder, registry)
            }
            "PlanningTagIn" -> {
                serializePlanningTagIn(value as PlanningTagIn, builder, registry)
            }
            "RtProfileLinkDetails" -> {
                serializeRtProfileLinkDetails(value as RtProfileLinkDetails, builder, registry)
            }
            "BoardSprintFilterValue" -> {
                serializeBoardSprintFilterValue(value as BoardSprintFilterValue, builder, registry)
            }
            "Resolved" -> {
                // Resolved, Id and Name are the simple names of IssueStatusIn's nested classes, so
                // the caller must pass that short name and not a qualified one. A when on strings
                // takes the first matching label, so another class with one of these simple names
                // could not get a branch of its own.
                serializeIssueStatusInResolved(value as IssueStatusIn.Resolved, builder, registry)
            }
            "ChannelSearchField" -> {
                serializeChannelSearchField(value as ChannelSearchField, builder, registry)
            }
            "PrincipalFilterValue" -> {
                serializePrincipalFilterValue(value as PrincipalFilterValue, builder, registry)
            }
            "PackagesPublishingState" -> {
                serializePackagesPublishingState(value as PackagesPublishingState, builder, registry)
            }
            "VulnerabilityResponse" -> {
                serializeVulnerabilityResponse(value as VulnerabilityResponse, builder, registry)
            }
            "PackageRepository" -> {
                serializePackageRepository(value as PackageRepository, builder, registry)
            }
            "ES_PackageRepositorySettings" -> {
                serializeES_PackageRepositorySettings(value as ES_PackageRepositorySettings, builder, registry)
            }
            "Id" -> {
                // Same rule as Resolved: the label is the nested class's simple name, and the cast
                // checks that the value really is IssueStatusIn.Id.
                serializeIssueStatusInId(value as IssueStatusIn.Id, builder, registry)
            }
            "Name" -> {
                // As with Id, the short label Name is matched, and the cast rejects any value that
                // is not IssueStatusIn.Name.
                serializeIssueStatusInName(value as IssueStatusIn.Name, builder, registry)
            }
            "NavigateUrlActionContext" -> {
                serializeNavigateUrlActionContext(value as NavigateUrlActionContext, builder, registry)
            }
            "SavedMessageLabel" -> {
                serializeSavedMessageLabel(value as SavedMessageLabel, builder, registry)
            }
            "MessageTag" -> {
                serializeMessageTag(value as MessageTag, builder, registry)
            }
            "PackagesExecutionResult" -> {
                serializePackagesExecutionResult(value as PackagesExecutionResult, builder, registry)
            }
            "NavigateUrlAction" -> {
                serializeNavigateUrlAction(value as NavigateUrlAction, builder, registry)
            }
            "RangeFilter" -> {
                serializeRangeFilter(value as RangeFilter, builder, registry)
            }
            "EntityFields" -> {
                serializeEntityFields(value as EntityFields, builder, registry)
            }
            "ProfileOrgRelationSearchField" -> {
                serializeProfileOrgRelationSearchField(value as ProfileOrgRelationSearchField, builder, registry)
            }
            "RtHeading" -> {
                serializeRtHeading(value as RtHeading, builder, registry)
            }
            "AbsenceCommonSubscriptionFilter" -> {
                serializeAbsenceCommonSubscriptionFilter(value as AbsenceCommonSubscriptionFilter, builder, registry)
            }
            "PackagesPublishing" -> {
                serializePackagesPublishing(value as PackagesPublishing, builder, registry)
            }
            "VulnerabilityOverview" -> {
                serializeVulnerabilityOverview(value as VulnerabilityOverview, builder, registry)
            }
            "RtItalicMark" -> {
                serializeRtItalicMark(value as RtItalicMark, builder, registry)
            }
            "MessageText" -> {
                serializeMessageText(value as MessageText, builder, registry)
            }
            "SavedMessage" -> {
                serializeSavedMessage(value as SavedMessage, builder, registry)
            }
            "ToggleSearchField" -> {
                serializeToggleSearchField(value as ToggleSearchField, builder, registry)
            }
            "PackageMetadata" -> {
                serializePackageMetadata(value as PackageMetadata, builder, registry)
            }
            "PublishingSource" -> {
                serializePublishingSource(value as PublishingSource, builder, registry)
            }
            "RtTableRow" -> {
                serializeRtTableRow(value as RtTableRow, builder, registry)
            }
            "RtCodeMark" -> {
                serializeRtCodeMark(value as RtCodeMark, builder, registry)
            }
            "RtTableHeader" -> {
                serializeRtTableHeader(value as RtTableHeader, builder, registry)
            }
            "GlobalPackageRepository" -> {
                serializeGlobalPackageRepository(value as GlobalPackageRepository, builder, registry)
            }
            "ProjectPackageRepository" -> {
                serializeProjectPackageRepository(value as ProjectPackageRepository, builder, registry)
            }
            "RtParagraph" -> {
                serializeRtParagraph(value as RtParagraph, builder, registry)
            }
            "BooleanFilterValue" -> {
                // BooleanFilterValue uses the same helper that fills BooleanFilter's nested value
                // object, so the standalone and nested layouts match.
                serializeBooleanFilterValue(value as BooleanFilterValue, builder, registry)
            }
            "PushChatChannelReadPayload" -> {
                serializePushChatChannelReadPayload(value as PushChatChannelReadPayload, builder, registry)
            }
            "PackageVersionRef" -> {
                serializePackageVersionRef(value as PackageVersionRef, builder, registry)
            }
            "DryCleanupResults" -> {
                serializeDryCleanupResults(value as DryCleanupResults, builder, registry)
            }
            "IssueFilterValue" -> {
                serializeIssueFilterValue(value as IssueFilterValue, builder, registry)
            }
            "RtTableCell" -> {
                serializeRtTableCell(value as RtTableCell, builder, registry)
            }
            "RtHorizontalRule" -> {
                serializeRtHorizontalRule(value as RtHorizontalRule, builder, registry)
            }
            "BooleanSearchField" -> {
                serializeBooleanSearchField(value as BooleanSearchField, builder, registry)
            }
            "PostMessageAction" -> {
                serializePostMessageAction(value as PostMessageAction, builder, registry)
            }
            "MessageSection" -> {
                serializeMessageSection(value as MessageSection, builder, registry)
            }
            "PushChatChannelTestPayload" -> {
                serializePushChatChannelTestPayload(value as PushChatChannelTestPayload, builder, registry)
            }
            "AnyOfFilter" -> {
                serializeAnyOfFilter(value as AnyOfFilter, builder, registry)
            }
            else -> {
                // Reached for any name without a branch, including a supported type whose name
                // differs in case or qualification. Nothing has been written to the builder at
                // this point.
                throw IllegalArgumentException("type $name is not registered")
            }
        }
    }

    companion object {
        /**
         * The class holds no fields, so this one instance can serve every call.
         */
        val instance = ApiClassSerializer()
    }
}
