package circlet.client.api.impl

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
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Writes one value into an existing JSON object context, choosing the field layout by the type
 * name passed in. The name is matched exactly, so the caller must pass the same simple name that
 * appears in a branch below; an unmatched name throws IllegalArgumentException, and the value is
 * not inspected first.
 */
internal object RegisterJvmSpecificSerializer : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    override fun invoke(
        value: Any, __builder: JsonBuilderContext, name: String, __registry: ExtendableSerializationRegistry
    ) {
        when (name) {
            "DateTimeFilterValue" -> {
                value as DateTimeFilterValue
                val it = value.value
                if (it != null) {
                    // The timestamp goes out as epoch milliseconds. A null value leaves the object
                    // with no "value" key at all, which differs from the filters below that write
                    // {}.
                    __builder.putLong("value", toEpochMillis(it))
                }
            }
            "VulnerabilityResponse" -> {
                serializeVulnerabilityResponse(value as VulnerabilityResponse, __builder, __registry)
            }
            "BoardSprintFilterValue" -> {
                serializeBoardSprintFilterValue(value as BoardSprintFilterValue, __builder, __registry)
            }
            "BoardSprintIn" -> {
                serializeBoardSprintIn(value as BoardSprintIn, __builder, __registry)
            }
            "AbsenceApprovalWebhookEvent" -> {
                serializeAbsenceApprovalWebhookEvent(value as AbsenceApprovalWebhookEvent, __builder, __registry)
            }
            "AbsenceCommonSubscriptionFilterIn" -> {
                value as AbsenceCommonSubscriptionFilterIn
                // The array node is attached to the parent before it is filled. Later adds go
                // straight into the live tree, so an empty reasons list still produces "reasons":
                // [] rather than no key.
                val reasonsNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("reasons", reasonsNode)
                val reasons = JsonArrayBuilderContext(reasonsNode, __builder.factory, __builder.mapper)
                for (it in value.reasons) {
                    reasons.addString(it)
                }
            }
            "AbsenceCommonSubscriptionFilter" -> {
                serializeAbsenceCommonSubscriptionFilter(value as AbsenceCommonSubscriptionFilter, __builder, __registry)
            }
            "NotSet" -> {
                // NotSet carries no fields, so only the cast runs. The cast still throws if the
                // name and the runtime type disagree.
                value as NotSet
            }
            "Resolved" -> {
                // These three names are the nested IssueStatusIn subtypes. Their short names,
                // Resolved, Name and Id, are the keys here, so no other registered type may reuse
                // them.
                serializeIssueStatusInResolved(value as IssueStatusIn.Resolved, __builder, __registry)
            }
            "Name" -> {
                serializeIssueStatusInName(value as IssueStatusIn.Name, __builder, __registry)
            }
            "Id" -> {
                serializeIssueStatusInId(value as IssueStatusIn.Id, __builder, __registry)
            }
            "PlanningTagIn" -> {
                serializePlanningTagIn(value as PlanningTagIn, __builder, __registry)
            }
            "TextQueryFilter" -> {
                serializeTextQueryFilter(value as TextQueryFilter, __builder, __registry)
            }
            "RangeFilter" -> {
                serializeRangeFilter(value as RangeFilter, __builder, __registry)
            }
            "BooleanFilter" -> {
                value as BooleanFilter
                // The "value" slot always gets an object. A null filter value yields an empty
                // object {} instead of a missing key or JSON null, and readers must treat {} as
                // unset.
                val v = __builder.valueBuilder("value")
                val valueNode = v.factory.objectNode()
                val valueContext = JsonBuilderContext(valueNode, v.factory, v.mapper)
                val it = value.value
                if (it != null) {
                    serializeBooleanFilterValue(it, valueContext, __registry)
                }
                v.onValue(valueNode)
            }
            "BooleanFilterValue" -> {
                serializeBooleanFilterValue(value as BooleanFilterValue, __builder, __registry)
            }
            "DateRangeFilter" -> {
                value as DateRangeFilter
                // The same rule as BooleanFilter: a null DateRangeIn yields {} under "value",
                // never an absent key.
                val v = __builder.valueBuilder("value")
                val valueNode = v.factory.objectNode()
                val valueContext = JsonBuilderContext(valueNode, v.factory, v.mapper)
                val it = value.value
                if (it != null) {
                    serializeDateRangeIn(it, valueContext, __registry)
                }
                v.onValue(valueNode)
            }
            "DateRangeIn" -> {
                serializeDateRangeIn(value as DateRangeIn, __builder, __registry)
            }
            "AnyOfFilter" -> {
                serializeAnyOfFilter(value as AnyOfFilter, __builder, __registry)
            }
            "DateTimeSearchField" -> {
                value as DateTimeSearchField
                __builder.putString("displayName", value.displayName)
                __builder.putString("key", value.key)
            }
            "ToggleSearchField" -> {
                serializeToggleSearchField(value as ToggleSearchField, __builder, __registry)
            }
            "BooleanSearchField" -> {
                serializeBooleanSearchField(value as BooleanSearchField, __builder, __registry)
            }
            "CustomSearchField" -> {
                serializeCustomSearchField(value as CustomSearchField, __builder, __registry)
            }
            "ChannelSearchField" -> {
                serializeChannelSearchField(value as ChannelSearchField, __builder, __registry)
            }
            "FTSEntitySearchField" -> {
                value as FTSEntitySearchField
                __builder.putString("displayName", value.displayName)
                __builder.putString("entityKey", value.entityKey)
                __builder.putString("key", value.key)
                val it = value.placeholder
                if (it != null) {
                    // placeholder is the only optional key here. The other three keys are always
                    // written.
                    __builder.putString("placeholder", it)
                }
            }
            "ProfileOrgRelationSearchField" -> {
                serializeProfileOrgRelationSearchField(value as ProfileOrgRelationSearchField, __builder, __registry)
            }
            "SearchEntityModel" -> {
                serializeSearchEntityModel(value as SearchEntityModel, __builder, __registry)
            }
            "EntityFields" -> {
                serializeEntityFields(value as EntityFields, __builder, __registry)
            }
            "IssueFilterValue" -> {
                serializeIssueFilterValue(value as IssueFilterValue, __builder, __registry)
            }
            "PrincipalFilterValue" -> {
                serializePrincipalFilterValue(value as PrincipalFilterValue, __builder, __registry)
            }
            "PlanningTagFilterValue" -> {
                serializePlanningTagFilterValue(value as PlanningTagFilterValue, __builder, __registry)
            }
            "ChannelFilterValue" -> {
                serializeChannelFilterValue(value as ChannelFilterValue, __builder, __registry)
            }
            "TableIdFilterValue" -> {
                value as TableIdFilterValue
                val it = value.id
                if (it != null) {
                    // A null id yields an empty object for TableIdFilterValue.
                    __builder.putString("id", it)
                }
            }
            "DateFilterValue" -> {
                serializeDateFilterValue(value as DateFilterValue, __builder, __registry)
            }
            "PackageMetadata" -> {
                serializePackageMetadata(value as PackageMetadata, __builder, __registry)
            }
            "PackageVersionInfo" -> {
                serializePackageVersionInfo(value as PackageVersionInfo, __builder, __registry)
            }
            "PackageData" -> {
                value as PackageData
                __builder.putString("lastVersion", value.lastVersion)
                __builder.putString("name", value.name)
                __builder.putString("repository", value.repository)
                // type always gets an object node; a null type serializes as {} under "type". The
                // keys around it are written in alphabetical order.
                val v = __builder.valueBuilder("type")
                val typeNode = v.factory.objectNode()
                val typeContext = JsonBuilderContext(typeNode, v.factory, v.mapper)
                val it = value.type
                if (it != null) {
                    serializePackageType(it, typeContext, __registry)
                }
                v.onValue(typeNode)
                __builder.putLong("updated", value.updated)
                __builder.putLong("versions", value.versions)
            }
            "PackageVersionData" -> {
                serializePackageVersionData(value as PackageVersionData, __builder, __registry)
            }
            "PackageRepository" -> {
                serializePackageRepository(value as PackageRepository, __builder, __registry)
            }
            "PackagesPublishing" -> {
                serializePackagesPublishing(value as PackagesPublishing, __builder, __registry)
            }
            "DryCleanupResults" -> {
                serializeDryCleanupResults(value as DryCleanupResults, __builder, __registry)
            }
            "PackagesExecutionResult" -> {
                serializePackagesExecutionResult(value as PackagesExecutionResult, __builder, __registry)
            }
            "PackageRepositoryStats" -> {
                value as PackageRepositoryStats
                __builder.putLong("diskSize", value.diskSize)
                val it = value.diskSizeInPercent
                if (it != null) {
                    // The percent is widened to Double before writing. Note that putDouble,
                    // putBoolean and putCount take the value first and the field name second, the
                    // reverse of putString and putLong.
                    __builder.putDouble(it.toDouble(), "diskSizeInPercent")
                }
                // Each optional size is written only when present. So disk totals may be partly
                // missing, for example diskSizeUsed present but diskSizeTotal absent.
                val it3 = value.diskSizeTotal
                if (it3 != null) {
                    __builder.putLong("diskSizeTotal", it3)
                }
                val it2 = value.diskSizeUsed
                if (it2 != null) {
                    __builder.putLong("diskSizeUsed", it2)
                }
                // The counts go through putCount rather than putLong; whatever encoding putCount
                // uses applies to both packageVersions and packages.
                __builder.putCount((value.packageVersions), "packageVersions")
                __builder.putCount((value.packages), "packages")
            }
            "PackageStats" -> {
                value as PackageStats
                __builder.putLong("diskSize", value.diskSize)
                __builder.putLong("downloads", value.downloads)
                __builder.putLong("versions", value.versions)
            }
            "PublishingSource" -> {
                serializePublishingSource(value as PublishingSource, __builder, __registry)
            }
            "ES_PackageRepositorySettings" -> {
                serializeES_PackageRepositorySettings(value as ES_PackageRepositorySettings, __builder, __registry)
            }
            "VulnerabilityOverview" -> {
                serializeVulnerabilityOverview(value as VulnerabilityOverview, __builder, __registry)
            }
            "PackageVersionRef" -> {
                serializePackageVersionRef(value as PackageVersionRef, __builder, __registry)
            }
            "PackageOrigin" -> {
                value as PackageOrigin
                // Each subtype writes a className discriminator first so a reader can tell Build
                // from Url before reading the other fields. simpleName is forced non-null, so this
                // branch expects named subclasses, not anonymous or local ones.
                __builder.putString("className", value::class.simpleName!!)
                when (value) {
                    is PackageOrigin.Build -> {
                        val it = value.name
                        if (it != null) {
                            __builder.putString("name", it)
                        }
                        // When a Build origin has no url, this returns from invoke at once. The
                        // object then keeps only className and possibly name, with no url key, and
                        // nothing after this line runs for this value.
                        __builder.putString("url", value.url ?: return)
                    }
                    is PackageOrigin.Url -> {
                        __builder.putString("url", value.url)
                    }
                }
            }
            "PackageVulnerability" -> {
                serializePackageVulnerability(value as PackageVulnerability, __builder, __registry)
            }
            "PackageRepositoryConnection" -> {
                value as PackageRepositoryConnection
                // The className discriminator goes out before the subtype fields so a reader can
                // pick Remote or Space. The two subtypes share several keys, but only Remote
                // writes credentials, secretId, secretValue, settings and url, and only Space
                // writes repository.
                __builder.putString("className", value::class.simpleName!!)
                when (value) {
                    is PackageRepositoryConnection.Remote -> {
                        // The credentials slot is claimed through valueBuilder even when
                        // credentials is null; in that case nothing is added to it. When set, only
                        // the enum constant's name is written, not its fields.
                        __builder.valueBuilder("credentials").run {
                            val it = value.credentials
                            if (it != null) {
                                addString(it.name)
                            }
                        }
                        val it = value.description
                        if (it != null) {
                            __builder.putString("description", it)
                        }
                        __builder.putBoolean(value.enabled, "enabled")
                        __builder.putString("id", value.id)
                        val it3 = value.packageNameFilters
                        if (it3 != null) {
                            // packageNameFilters is omitted entirely when null. An empty list
                            // still writes an empty array, so null and empty stay distinguishable.
                            val filtersNode = __builder.factory.arrayNode()
                            __builder.node.set<JsonNode>("packageNameFilters", filtersNode)
                            val filters = JsonArrayBuilderContext(filtersNode, __builder.factory, __builder.mapper)
                            for (it in it3) {
                                filters.addString(it)
                            }
                        }
                        __builder.putBoolean(value.rememberDownloaded, "rememberDownloaded")
                        val it4 = value.secretId
                        if (it4 != null) {
                            __builder.putString("secretId", it4)
                        }
                        // secretValue is written as plain text whenever it is non-null.
                        val it5 = value.secretValue
                        if (it5 != null) {
                            __builder.putString("secretValue", it5)
                        }
                        val it2 = value.settings
                        if (it2 != null) {
                            val v = __builder.valueBuilder("settings")
                            val settingsNode = v.factory.objectNode()
                            // Settings are written into a fresh object node and attached under
                            // "settings" only when present, so a missing settings object means the
                            // key is absent rather than null.
                            serializePackageRepositoryConnectionSettings(it2, JsonBuilderContext(settingsNode, v.factory, v.mapper), __registry)
                            v.onValue(settingsNode)
                        }
                        __builder.putString("url", value.url)
                    }
                    is PackageRepositoryConnection.Space -> {
                        val it = value.description
                        if (it != null) {
                            __builder.putString("description", it)
                        }
                        __builder.putBoolean(value.enabled, "enabled")
                        __builder.putString("id", value.id)
                        val it2 = value.packageNameFilters
                        if (it2 != null) {
                            val filtersNode = __builder.factory.arrayNode()
                            __builder.node.set<JsonNode>("packageNameFilters", filtersNode)
                            val filters = JsonArrayBuilderContext(filtersNode, __builder.factory, __builder.mapper)
                            for (it3 in it2) {
                                filters.addString(it3)
                            }
                        }
                        __builder.putBoolean(value.rememberDownloaded, "rememberDownloaded")
                        // Only the repository's optionalName is written, not the whole repository
                        // object.
                        __builder.putString("repository", value.repository.optionalName)
                    }
                }
            }
            "PackageRepositoryConnectionSettings" -> {
                serializePackageRepositoryConnectionSettings(value as PackageRepositoryConnectionSettings, __builder, __registry)
            }
            "MessageOutlineElements" -> {
                value as MessageOutlineElements
                val elementsNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("elements", elementsNode)
                val elements = JsonArrayBuilderContext(elementsNode, __builder.factory, __builder.mapper)
                for (it in value.elements) {
                    // Each element gets its own object node. It is filled by
                    // serializeMessageInlineElement and only then handed back through onValue, so
                    // the array entry is complete when it is added.
                    val element = elements.addValue()
                    val elementNode = element.factory.objectNode()
                    serializeMessageInlineElement(it, JsonBuilderContext(elementNode, element.factory, element.mapper), __registry)
                    element.onValue(elementNode)
                }
            }
            "MessageText" -> {
                serializeMessageText(value as MessageText, __builder, __registry)
            }
            "MessageTimestamp" -> {
                value as MessageTimestamp
                val it = value.format
                if (it != null) {
                    // format is written as the enum name and only when set; a missing key means no
                    // format was chosen.
                    __builder.valueBuilder("format").run {
                        addString(it.name)
                    }
                }
                __builder.putBoolean(value.strikethrough, "strikethrough")
                val it2 = value.style
                if (it2 != null) {
                    // style is passed as a value builder rather than an object context, so
                    // serializeMessageStyle decides the JSON shape of that slot itself.
                    serializeMessageStyle(it2, __builder.valueBuilder("style"), __registry)
                }
                __builder.putLong("ts", value.ts)
            }
            "NavigateUrlAction" -> {
                serializeNavigateUrlAction(value as NavigateUrlAction, __builder, __registry)
            }
            "MessageTag" -> {
                serializeMessageTag(value as MessageTag, __builder, __registry)
            }
            "PostMessageAction" -> {
                serializePostMessageAction(value as PostMessageAction, __builder, __registry)
            }
            "MessageOutline" -> {
                serializeMessageOutline(value as MessageOutline, __builder, __registry)
            }
            "RtBulletList" -> {
                value as RtBulletList
                // The children array is created and attached even for an empty list, so bullet
                // lists always carry "children".
                val childrenNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("children", childrenNode)
                val children = JsonArrayBuilderContext(childrenNode, __builder.factory, __builder.mapper)
                for (it in value.children) {
                    val element = children.addValue()
                    val itemNode = element.factory.objectNode()
                    serializeRtListItem(it, JsonBuilderContext(itemNode, element.factory, element.mapper), __registry)
                    element.onValue(itemNode)
                }
            }
            "RtUnfurl" -> {
                serializeRtUnfurl(value as RtUnfurl, __builder, __registry)
            }
            "RtHorizontalRule" -> {
                serializeRtHorizontalRule(value as RtHorizontalRule, __builder, __registry)
            }
            "RtImage" -> {
                serializeRtImage(value as RtImage, __builder, __registry)
            }
            "RtBreak" -> {
                serializeRtBreak(value as RtBreak, __builder, __registry)
            }
            "RtTable" -> {
                serializeRtTable(value as RtTable, __builder, __registry)
            }
            "RtTableRow" -> {
                serializeRtTableRow(value as RtTableRow, __builder, __registry)
            }
            "RtTableCell" -> {
                serializeRtTableCell(value as RtTableCell, __builder, __registry)
            }
            "RtTableHeader" -> {
                serializeRtTableHeader(value as RtTableHeader, __builder, __registry)
            }
            "RtOrderedList" -> {
                serializeRtOrderedList(value as RtOrderedList, __builder, __registry)
            }
            "RtEmoji" -> {
                serializeRtEmoji(value as RtEmoji, __builder, __registry)
            }
            "RtCode" -> {
                value as RtCode
                val childrenNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("children", childrenNode)
                val children = JsonArrayBuilderContext(childrenNode, __builder.factory, __builder.mapper)
                for (it in value.children) {
                    val element = children.addValue()
                    val childNode = element.factory.objectNode()
                    val child = JsonBuilderContext(childNode, element.factory, element.mapper)
                    // Code blocks hold only RtBreak and RtText children here. Each child gets a
                    // className so a reader can tell them apart; a child of any other type would
                    // still get className and then be attached with no other fields.
                    child.putString("className", it::class.simpleName!!)
                    when (it) {
                        is RtBreak -> {
                            val marksNode = child.factory.arrayNode()
                            child.node.set<JsonNode>("marks", marksNode)
                            val marks = JsonArrayBuilderContext(marksNode, child.factory, child.mapper)
                            for (mark in it.marks) {
                                val markElement = marks.addValue()
                                val markNode = markElement.factory.objectNode()
                                // Marks are serialized without the registry, unlike the node
                                // serializers around them.
                                serializeRtDocumentMark(mark, JsonBuilderContext(markNode, markElement.factory, markElement.mapper))
                                markElement.onValue(markNode)
                            }
                            // soft is written only when it is non-null. A missing key and false
                            // are therefore two different states for a reader.
                            val soft = it.soft
                            if (soft != null) {
                                child.putBoolean(soft, "soft")
                            }
                        }
                        is RtText -> {
                            val marksNode = child.factory.arrayNode()
                            child.node.set<JsonNode>("marks", marksNode)
                            val marks = JsonArrayBuilderContext(marksNode, child.factory, child.mapper)
                            for (mark in it.marks) {
                                val markElement = marks.addValue()
                                val markNode = markElement.factory.objectNode()
                                serializeRtDocumentMark(mark, JsonBuilderContext(markNode, markElement.factory, markElement.mapper))
                                markElement.onValue(markNode)
                            }
                            child.putString("value", it.value)
                        }
                    }
                    element.onValue(childNode)
                }
                // lang is written after the children array, so it appears last in the object.
                __builder.putString("lang", value.lang)
            }
            "RtHeading" -> {
                serializeRtHeading(value as RtHeading, __builder, __registry)
            }
            "RtTeamLinkDetails" -> {
                value as RtTeamLinkDetails
                __builder.putString("id", value.id)
            }
            "RtProfileLinkDetails" -> {
                serializeRtProfileLinkDetails(value as RtProfileLinkDetails, __builder, __registry)
            }
            "RtPredefinedMentionLinkDetails" -> {
                value as RtPredefinedMentionLinkDetails
                __builder.putString("value", value.value)
            }
            "RtBlockquote" -> {
                value as RtBlockquote
                val childrenNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("children", childrenNode)
                val children = JsonArrayBuilderContext(childrenNode, __builder.factory, __builder.mapper)
                for (it in value.children) {
                    val element = children.addValue()
                    val childNode = element.factory.objectNode()
                    // Blockquote children can be any block node, so each one is dispatched through
                    // serializeRtBlockNode rather than a fixed type serializer.
                    serializeRtBlockNode(it, JsonBuilderContext(childNode, element.factory, element.mapper), __registry)
                    element.onValue(childNode)
                }
            }
            "RtText" -> {
                value as RtText
                // marks is always present as an array, possibly empty, before value is written.
                val marksNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("marks", marksNode)
                val marks = JsonArrayBuilderContext(marksNode, __builder.factory, __builder.mapper)
                for (it in value.marks) {
                    val element = marks.addValue()
                    val markNode = element.factory.objectNode()
                    serializeRtDocumentMark(it, JsonBuilderContext(markNode, element.factory, element.mapper))
                    element.onValue(markNode)
                }
                __builder.putString("value", value.value)
            }
            "RtStrikeThroughMark" -> {
                serializeRtStrikeThroughMark(value as RtStrikeThroughMark, __builder, __registry)
            }
            "RtParagraph" -> {
                serializeRtParagraph(value as RtParagraph, __builder, __registry)
            }
            "RtBoldMark" -> {
                serializeRtBoldMark(value as RtBoldMark, __builder, __registry)
            }
            "RtItalicMark" -> {
                serializeRtItalicMark(value as RtItalicMark, __builder, __registry)
            }
            "RtLinkMark" -> {
                serializeRtLinkMark(value as RtLinkMark, __builder, __registry)
            }
            "RtCodeMark" -> {
                serializeRtCodeMark(value as RtCodeMark, __builder, __registry)
            }
            "RtListItem" -> {
                serializeRtListItem(value as RtListItem, __builder, __registry)
            }
            "RtDocument" -> {
                serializeRtDocument(value as RtDocument, __builder, __registry)
            }
            "PushChatChannelReadPayload" -> {
                serializePushChatChannelReadPayload(value as PushChatChannelReadPayload, __builder, __registry)
            }
            "PushChatChannelTestPayload" -> {
                serializePushChatChannelTestPayload(value as PushChatChannelTestPayload, __builder, __registry)
            }
            "PushChatMessagePostedPayload" -> {
                value as PushChatMessagePostedPayload
                __builder.putString("author", value.author)
                // Every nullable field of the payload is omitted when null, not written as null.
                // Only author, contactKey and timestamp are always present.
                val it9 = value.authorAvatarKey
                if (it9 != null) {
                    __builder.putString("authorAvatarKey", it9)
                }
                val it8 = value.authorKey
                if (it8 != null) {
                    __builder.putString("authorKey", it8)
                }
                val it7 = value.authorPictureId
                if (it7 != null) {
                    __builder.putString("authorPictureId", it7)
                }
                __builder.putString("contactKey", value.contactKey)
                val it6 = value.isP2P
                if (it6 != null) {
                    // isP2P is written only when known, so its absence is not the same as false.
                    __builder.putBoolean(it6, "isP2P")
                }
                val it5 = value.orgId
                if (it5 != null) {
                    __builder.putString("orgId", it5)
                }
                val it4 = value.pushId
                if (it4 != null) {
                    __builder.putString("pushId", it4)
                }
                // The timestamp is converted to epoch milliseconds, the same convention as
                // DateTimeFilterValue.
                __builder.putLong("timestamp", toEpochMillis(value.timestamp))
                val it3 = value.userId
                if (it3 != null) {
                    __builder.putString("userId", it3)
                }
            }
            "PushNotificationInfo" -> {
                value as PushNotificationInfo
                __builder.putString("deeplink", value.deeplink)
                __builder.putString("text", value.text)
                __builder.putString("title", value.title)
            }
            "SavedMessageDetails" -> {
                serializeSavedMessageDetails(value as SavedMessageDetails, __builder, __registry)
            }
            "SavedMessageLabel" -> {
                serializeSavedMessageLabel(value as SavedMessageLabel, __builder, __registry)
            }
            "SavedMessage" -> {
                serializeSavedMessage(value as SavedMessage, __builder, __registry)
            }
            "NavigateUrlActionContext" -> {
                serializeNavigateUrlActionContext(value as NavigateUrlActionContext, __builder, __registry)
            }
            "MessageSection" -> {
                serializeMessageSection(value as MessageSection, __builder, __registry)
            }
            "FileData" -> {
                serializeFileData(value as FileData, __builder, __registry)
            }
            "GlobalPackageRepository" -> {
                serializeGlobalPackageRepository(value as GlobalPackageRepository, __builder, __registry)
            }
            "ProjectPackageRepository" -> {
                serializeProjectPackageRepository(value as ProjectPackageRepository, __builder, __registry)
            }
            "PackagesPublishingState" -> {
                serializePackagesPublishingState(value as PackagesPublishingState, __builder, __registry)
            }
            "PackagesAccessRecipientIdentifier" -> {
                serializePackagesAccessRecipientIdentifier(value as PackagesAccessRecipientIdentifier, __builder, __registry)
            }
            "PackagesAccessRecipient" -> {
                serializePackagesAccessRecipient(value as PackagesAccessRecipient, __builder, __registry)
            }
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
