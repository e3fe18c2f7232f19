package circlet.client.api.impl

import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.client.api.DocumentMetaChangeDetails
import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.client.api.DocumentChange
import circlet.client.api.DocumentChangeBaseline
import circlet.client.api.DocumentChangeGroupsBatch
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderPermissionContext
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentHistoryUnfurlDetails
import circlet.client.api.DocumentPermissionContext
import circlet.client.api.DocumentUserMeta
import circlet.client.api.DocumentWithBody
import circlet.client.api.DocumentsStars
import circlet.client.api.DocumentsStats
import circlet.client.api.DummyContentChangeDetails
import circlet.client.api.DocumentAccessRecipientIdentifier
import circlet.client.api.ES_ApprovedScope
import circlet.client.api.ES_OAuthConsent
import circlet.client.api.ES_OAuthInternalApp
import circlet.client.api.ES_OAuthUserApp
import circlet.client.api.ES_RefreshToken
import circlet.client.api.EditMessage
import circlet.client.api.EmojiCategoryCountDTO
import circlet.client.api.EmojiReaction
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.EmojiVariationDTO
import circlet.client.api.EmojisMetaDTO
import circlet.client.api.EntityMention
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.EventTypeInfoDTO
import circlet.client.api.EventTypeParameterInfoDTO
import circlet.client.api.EventTypeParametersInfoDTO
import circlet.client.api.ExactEntityFilterBuilder
import circlet.client.api.ExternalCalendarStateRecord
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ExternalIssueEventQueueItem
import circlet.client.api.ExternalIssueId
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.ExternalIssueIdOut
import circlet.client.api.ExternalLinkPattern
import circlet.client.api.FileAttachment
import circlet.client.api.FolderAccessRecipient
import circlet.client.api.FolderAccessRecipientIdentifier
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.client.api.GetMessagesResponse
import circlet.client.api.GlobalPermissionContext
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.GlobalPermissionTarget
import circlet.client.api.GlobalRights
import circlet.client.api.GlobalRole
import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelDataMatch
import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.GoToEverythingChannelReaderData
import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.GoToEverythingItemProjectDetails
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.GoToLocationData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.GoToTeamData
import circlet.client.api.GrazieLang
import circlet.client.api.GrazieTranslation
import circlet.client.api.HolidaysEvent
import circlet.client.api.ImageAttachment
import circlet.client.api.ImageAttachmentMeta
import circlet.client.api.ImageAttachmentVariant
import circlet.client.api.ImageAttachmentVariantsMeta
import circlet.client.api.ImportMessage
import circlet.client.api.ImportSource
import circlet.client.api.ImportTransactionRecord
import circlet.client.api.InaccessibleContainerInfo
import circlet.client.api.InaccessibleDocumentBody
import circlet.client.api.InlineDiff
import circlet.client.api.IntSettingDTO
import circlet.client.api.IssueCodeChangesMCExtension
import circlet.client.api.IssueStatus
import circlet.client.api.IssueViewIn
import circlet.client.api.KMetaMod
import circlet.client.api.LocationHitDetails
import circlet.client.api.M2AbsenceItemApproveDeletedContent
import circlet.client.api.M2AbsenceItemApprovedContent
import circlet.client.api.M2AbsenceItemContent
import circlet.client.api.M2AbsenceItemDeletedContent
import circlet.client.api.M2AbsenceItemUpdatedContent
import circlet.client.api.M2ChannelArchivedItemDetails
import circlet.client.api.M2ChannelContactObsolete
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentApplication
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toTimestamp

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Writes the JSON fields of a JVM-specific API value, chosen by its type name.
 */
object RegisterJvmSpecificSerializer : (
    Any,
    JsonBuilderContext,
    String,
    ExtendableSerializationRegistry
) -> Unit {
    /**
     * Dispatches on typeName, not on value's runtime class, so the caller must pass a name that
     * matches the value. A mismatched pair fails at the cast with ClassCastException rather than
     * at the else branch.
     */
    override operator fun invoke(
        value: Any,
        builderContext: JsonBuilderContext,
        typeName: String,
        registry: ExtendableSerializationRegistry
    ) {
        // Every branch either writes fields directly or delegates to a serializeX helper with the
        // same builderContext and registry. No branch returns a value; all output goes into
        // builderContext's node.
        when (typeName) {
            "GlobalMember" -> {
                // The cast is the whole branch. It checks the type but adds no fields, so a
                // GlobalMember serializes as an empty object apart from anything the caller adds.
                value as GlobalRole.GlobalMember
            }

            "ES_OAuthInternalApp" -> {
                // Writes only clientId and name. Any other properties of the app are not part of
                // this JSON form.
                value as ES_OAuthInternalApp
                builderContext.putString("clientId", value.clientId)
                builderContext.putString("name", value.name)
            }

            "ES_OAuthUserApp" -> {
                value as ES_OAuthUserApp
                // The app reference is flattened to its fullId string, not serialized as a nested
                // object.
                builderContext.putString("app", value.app.fullId())
            }

            "GlobalPermissionContext" -> {
                // A cast with no fields, like GlobalMember. The context carries no data in this
                // form.
                value as GlobalPermissionContext
            }

            "GlobalRights" -> {
                value as GlobalRights
                // The array node is attached to the parent under "rights" before it is filled.
                // Elements added afterwards land in the tree already placed, so attach order does
                // not depend on the loop finishing.
                val rightsNode = ArrayNode(builderContext.factory)
                builderContext.node.Y("rights", rightsNode)
                val rightsArray = JsonArrayBuilderContext(rightsNode, builderContext.factory, builderContext.mapper)
                for (rightElement in value.rights) {
                    // Each right is written as a plain string. An empty rights collection still
                    // produces "rights": [], never an absent field.
                    rightsArray.addString(rightElement)
                }
            }

            "GoToProfileData" -> {
                value as GoToProfileData
                // A null location omits the key entirely rather than writing null.
                value.location?.let { it1 ->
                    builderContext.putString("location", it1.fullId())
                }
                // The nested language object is built in a fresh ObjectNode. It is handed to the
                // parent only through languageContext.callback after serializeTDProfileLanguage
                // has filled it, so a throw inside the helper leaves the key unset.
                value.maxMatchedLanguageName?.let { it1 ->
                    val languageContext = builderContext.valueFor("maxMatchedLanguageName")
                    val languageFactory = languageContext.factory
                    val languageNode = ObjectNode(languageFactory)
                    serializeTDProfileLanguage(
                        it1,
                        JsonBuilderContext(languageNode, languageFactory, languageContext.mapper),
                        registry
                    )
                    languageContext.callback(languageNode)
                }
                // putBoolean and putNumber take the value first and the key second, the reverse of
                // putString.
                builderContext.putBoolean(value.maxMatchedUsername, "maxMatchedUsername")
                builderContext.putString("membership", value.membership.fullId())
                builderContext.putString("profile", value.profile.fullId())
                builderContext.putBoolean(value.recent, "recent")
                builderContext.putBoolean(value.starred, "starred")
                builderContext.putBoolean(value.starredTeamMember, "starredTeamMember")
                builderContext.putBoolean(value.unread, "unread")
                // unreadCount is optional; when null the key is left out rather than written as
                // zero.
                value.unreadCount?.let { it1 ->
                    builderContext.putNumber(it1, "unreadCount")
                }
            }

            "GlobalRole" -> {
                // GlobalRole and its subtypes Guest, LightGuest and GlobalAdmin each have their
                // own type name and helper; GlobalMember is handled inline above.
                serializeGlobalRole(value as GlobalRole, builderContext, registry)
            }

            "GlobalPermissionContextIdentifier" -> {
                serializeGlobalPermissionContextIdentifier(value as GlobalPermissionContextIdentifier, builderContext, registry)
            }

            "GoToTeamData" -> {
                value as GoToTeamData
                // membersCount is omitted when null, so readers must treat a missing key as
                // unknown, not as zero.
                value.membersCount?.let { it1 ->
                    builderContext.putNumber(it1, "membersCount")
                }
                builderContext.putBoolean(value.starred, "starred")
                builderContext.putString("team", value.team.fullId())
            }

            "IssueViewIn" -> {
                value as IssueViewIn
                builderContext.putString("name", value.name)
                // The property is project, but the JSON key is "projectIdentifier". Renaming
                // either side breaks readers of the other.
                value.project?.let { it1 ->
                    val projectContext = builderContext.valueFor("projectIdentifier")
                    val projectFactory = projectContext.factory
                    val projectNode = ObjectNode(projectFactory)
                    serializeProjectIdentifier(
                        it1,
                        JsonBuilderContext(projectNode, projectFactory, projectContext.mapper),
                        registry
                    )
                    projectContext.callback(projectNode)
                }
                // Unlike project, the searchExpression key is always created. When
                // searchExpression is null the callback still attaches an empty object, so readers
                // see {} rather than a missing key.
                val expressionContext = builderContext.valueFor("searchExpression")
                val expressionFactory = expressionContext.factory
                val expressionNode = ObjectNode(expressionFactory)
                val expressionBuilder = JsonBuilderContext(expressionNode, expressionFactory, expressionContext.mapper)
                value.searchExpression?.let { expressionValue ->
                    serializeIssueSearchExpression(expressionValue, expressionBuilder, registry)
                }
                expressionContext.callback(expressionNode)
            }

            "Guest" -> {
                serializeGuest(value as GlobalRole.Guest, builderContext, registry)
            }

            "InlineDiff" -> {
                value as InlineDiff
                builderContext.putBoolean(value.hasFilteredFragments, "hasFilteredFragments")
                value.lineEndingDiff?.let { it1 ->
                    val diffContext = builderContext.valueFor("lineEndingDiff")
                    val diffFactory = diffContext.factory
                    val diffNode = ObjectNode(diffFactory)
                    val diffBuilder = JsonBuilderContext(diffNode, diffFactory, diffContext.mapper)
                    val newContext = diffBuilder.valueFor("new")
                    it1.newEnding?.let { ending ->
                        newContext.addString(ending.name)
                    }
                    val oldContext = diffBuilder.valueFor("old")
                    it1.oldEnding?.let { ending ->
                        oldContext.addString(ending.name)
                    }
                    diffContext.callback(diffNode)
                }
                // "lines" is always written, as an empty array when there are no lines. Each
                // element goes through serializeInlineDiffLine into its own object.
                val linesNode = ArrayNode(builderContext.factory)
                builderContext.node.Y("lines", linesNode)
                val linesArray = JsonArrayBuilderContext(linesNode, builderContext.factory, builderContext.mapper)
                for (lineElement in value.lines) {
                    val lineContext = linesArray.addValue()
                    val lineFactory = lineContext.factory
                    val lineNode = ObjectNode(lineFactory)
                    serializeInlineDiffLine(
                        lineElement,
                        JsonBuilderContext(lineNode, lineFactory, lineContext.mapper),
                        registry
                    )
                    lineContext.callback(lineNode)
                }
                // "scopes" is written only when the list is non-null. A null list omits the key,
                // while an empty list writes [].
                value.scopes?.let { scopes ->
                    val scopesNode = ArrayNode(builderContext.factory)
                    builderContext.node.Y("scopes", scopesNode)
                    val scopesArray = JsonArrayBuilderContext(scopesNode, builderContext.factory, builderContext.mapper)
                    for (scopeElement in scopes) {
                        val scopeContext = scopesArray.addValue()
                        val scopeFactory = scopeContext.factory
                        val scopeNode = ObjectNode(scopeFactory)
                        val scopeBuilder = JsonBuilderContext(scopeNode, scopeFactory, scopeContext.mapper)
                        // linesCount and startLine are always present for each scope; prefixLine
                        // is omitted when null.
                        scopeBuilder.putNumber(scopeElement.linesCount, "linesCount")
                        scopeElement.prefixLine?.let { prefix ->
                            scopeBuilder.putNumber(prefix, "prefixLine")
                        }
                        scopeBuilder.putNumber(scopeElement.startLine, "startLine")
                        scopeContext.callback(scopeNode)
                    }
                }
                // The "type" slot is requested before the null check. When type is null, nothing
                // is added to the slot.
                val typeContext = builderContext.valueFor("type")
                value.type?.let { it1 ->
                    typeContext.addString(it1.name)
                }
            }

            "DummyContentChangeDetails" -> {
                serializeDummyContentChangeDetails(value as DummyContentChangeDetails, builderContext, registry)
            }

            "DocumentWithBody" -> {
                serializeDocumentWithBody(value as DocumentWithBody, builderContext, registry)
            }

            "M2AbsenceItemApprovedContent" -> {
                serializeM2AbsenceItemApprovedContent(value as M2AbsenceItemApprovedContent, builderContext, registry)
            }

            "M2AbsenceItemApproveDeletedContent" -> {
                value as M2AbsenceItemApproveDeletedContent
                // absence and by are references flattened to fullId strings.
                builderContext.putString("absence", value.absence.fullId())
                builderContext.putBoolean(value.approve, "approve")
                builderContext.putString("by", value.by.fullId())
            }

            "M2AbsenceItemContent" -> {
                serializeM2AbsenceItemContent(value as M2AbsenceItemContent, builderContext, registry)
            }

            "M2AbsenceItemDeletedContent" -> {
                serializeM2AbsenceItemDeletedContent(value as M2AbsenceItemDeletedContent, builderContext, registry)
            }

            "M2AbsenceItemUpdatedContent" -> {
                serializeM2AbsenceItemUpdatedContent(value as M2AbsenceItemUpdatedContent, builderContext, registry)
            }

            "M2ChannelArchivedItemDetails" -> {
                value as M2ChannelArchivedItemDetails
            }

            "M2ChannelContactObsolete" -> {
                value as M2ChannelContactObsolete
                // cause is written by enum name and omitted when null.
                value.cause?.let { it1 ->
                    builderContext.valueFor("cause").addString(it1.name)
                }
                // These two flags are constants, not read from the value. An obsolete contact is
                // always reported as unable to have pinned messages or threads.
                builderContext.putBoolean(false, "canHavePinnedMessages")
                builderContext.putBoolean(false, "canHaveThreads")
            }

            "M2ChannelContactThread" -> {
                serializeM2ChannelContactThread(value as M2ChannelContactThread, builderContext, registry)
            }

            "M2ChannelContentApplication" -> {
                serializeM2ChannelContentApplication(value as M2ChannelContentApplication, builderContext, registry)
            }

            "ExternalEntityInfoRecord" -> {
                serializeExternalEntityInfoRecord(value as ExternalEntityInfoRecord, builderContext, registry)
            }

            "ExternalIssueId" -> {
                serializeExternalIssueId(value as ExternalIssueId, builderContext, registry)
            }

            "ExternalIssueIdIn" -> {
                value as ExternalIssueIdIn
                // Only id and prefix are written for the inbound form. ExternalIssueIdOut has its
                // own helper.
                builderContext.putString("id", value.id)
                builderContext.putString("prefix", value.prefix)
            }

            "ExternalIssueIdOut" -> {
                serializeExternalIssueIdOut(value as ExternalIssueIdOut, builderContext, registry)
            }

            "ES_RefreshToken" -> {
                serializeESRefreshToken(value as ES_RefreshToken, builderContext, registry)
            }

            "ExternalIssueEventQueueItem" -> {
                serializeExternalIssueEventQueueItem(value as ExternalIssueEventQueueItem, builderContext, registry)
            }

            "LocationHitDetails" -> {
                serializeLocationHitDetails(value as LocationHitDetails, builderContext, registry)
            }

            "EditMessage" -> {
                serializeEditMessage(value as EditMessage, builderContext, registry)
            }

            "LightGuest" -> {
                serializeLightGuest(value as GlobalRole.LightGuest, builderContext, registry)
            }

            "ExactEntityFilterBuilder" -> {
                serializeExactEntityFilterBuilder(value as ExactEntityFilterBuilder, builderContext, registry)
            }

            "GoToLocationData" -> {
                serializeGoToLocationData(value as GoToLocationData, builderContext, registry)
            }

            "GlobalAdmin" -> {
                serializeGlobalAdmin(value as GlobalRole.GlobalAdmin, builderContext, registry)
            }

            "DocumentFolderPermissionContext" -> {
                serializeDocumentFolderPermissionContext(value as DocumentFolderPermissionContext, builderContext, registry)
            }

            "DocumentFolderPermissionContextIdentifier" -> {
                value as DocumentFolderPermissionContextIdentifier
                builderContext.putString("folder", value.folder)
            }

            "DocumentPermissionContext" -> {
                serializeDocumentPermissionContext(value as DocumentPermissionContext, builderContext, registry)
            }

            "DocumentPermissionContextIdentifier" -> {
                value as DocumentPermissionContextIdentifier
                // document and folder identifiers are written as plain strings, with no fullId
                // conversion.
                builderContext.putString("document", value.document)
            }

            "IssueStatus" -> {
                value as IssueStatus
                builderContext.putBoolean(value.archived, "archived")
                builderContext.putString("arenaId", value.arenaId)
                builderContext.putString("color", value.color)
                builderContext.putString("id", value.id)
                builderContext.putString("name", value.name)
                builderContext.putBoolean(value.resolved, "resolved")
            }

            "IssueCodeChangesMCExtension" -> {
                serializeIssueCodeChangesMCExtension(value as IssueCodeChangesMCExtension, builderContext, registry)
            }

            "InaccessibleDocumentBody" -> {
                value as InaccessibleDocumentBody
                // docBodyType's slot is always requested. Its enum name is added only when the
                // value is non-null.
                builderContext.putString("docBodyId", value.docBodyId)
                val bodyTypeContext = builderContext.valueFor("docBodyType")
                value.docBodyType?.let { it1 ->
                    bodyTypeContext.addString(it1.name)
                }
            }

            "InaccessibleContainerInfo" -> {
                serializeInaccessibleContainerInfo(value as InaccessibleContainerInfo, builderContext, registry)
            }

            "KMetaMod" -> {
                serializeKMetaMod(value as KMetaMod, builderContext, registry)
            }

            "FrequentlyUsedEmojisRecord" -> {
                serializeFrequentlyUsedEmojisRecord(value as FrequentlyUsedEmojisRecord, builderContext, registry)
            }

            "ExternalCalendarStateRecord" -> {
                value as ExternalCalendarStateRecord
                // archived and id are fixed values, false and an empty string, not read from the
                // record. Only arenaId and state come from it.
                builderContext.putBoolean(false, "archived")
                builderContext.putString("arenaId", value.arenaId)
                builderContext.putString("id", "")
                val stateContext = builderContext.valueFor("state")
                value.state?.let { it1 ->
                    stateContext.addString(it1.name)
                }
                // The warning object is emitted only when present. Its three string fields are
                // written inline without a helper.
                value.warning?.let { it1 ->
                    val warningContext = builderContext.valueFor("warning")
                    val warningFactory = warningContext.factory
                    val warningNode = ObjectNode(warningFactory)
                    val warningBuilder = JsonBuilderContext(warningNode, warningFactory, warningContext.mapper)
                    warningBuilder.putString("linkHref", it1.linkHref)
                    warningBuilder.putString("linkText", it1.linkText)
                    warningBuilder.putString("message", it1.message)
                    warningContext.callback(warningNode)
                }
            }

            "DocumentChange" -> {
                serializeDocumentChange(value as DocumentChange, builderContext, registry)
            }

            "DocumentMetaChangeDetails" -> {
                serializeDocumentMetaChangeDetails(value as DocumentMetaChangeDetails, builderContext, registry)
            }

            "DocumentChangeBaseline" -> {
                serializeDocumentChangeBaseline(value as DocumentChangeBaseline, builderContext, registry)
            }

            "DocumentChangeGroupsBatch" -> {
                serializeDocumentChangeGroupsBatch(value as DocumentChangeGroupsBatch, builderContext, registry)
            }

            "DocumentsStars" -> {
                serializeDocumentsStars(value as DocumentsStars, builderContext, registry)
            }

            "DocumentsStats" -> {
                serializeDocumentsStats(value as DocumentsStats, builderContext, registry)
            }

            "DocumentUserMeta" -> {
                serializeDocumentUserMeta(value as DocumentUserMeta, builderContext, registry)
            }

            "DocumentAccessRecipientIdentifier" -> {
                serializeDocumentAccessRecipientIdentifier(value as DocumentAccessRecipientIdentifier, builderContext, registry)
            }

            "ES_ApprovedScope" -> {
                serializeESApprovedScope(value as ES_ApprovedScope, builderContext, registry)
            }

            "ES_OAuthConsent" -> {
                value as ES_OAuthConsent
                // approvedScopes, clientApplication and refreshTokens are always emitted in that
                // order. Both lists become arrays even when empty.
                val approvedScopesNode = ArrayNode(builderContext.factory)
                builderContext.node.Y("approvedScopes", approvedScopesNode)
                val approvedScopesTmp = JsonArrayBuilderContext(approvedScopesNode, builderContext.factory, builderContext.mapper)
                for (approvedScopesElement in value.approvedScopes) {
                    val scopeContext = approvedScopesTmp.addValue()
                    val scopeFactory = scopeContext.factory
                    val scopeNode = ObjectNode(scopeFactory)
                    serializeESApprovedScope(
                        approvedScopesElement,
                        JsonBuilderContext(scopeNode, scopeFactory, scopeContext.mapper),
                        registry
                    )
                    scopeContext.callback(scopeNode)
                }
                // The clientApplication object is always attached. It stays empty when
                // clientApplication is null.
                val clientApplicationContext = builderContext.valueFor("clientApplication")
                val clientApplicationFactory = clientApplicationContext.factory
                val clientApplicationNode = ObjectNode(clientApplicationFactory)
                val clientApplicationBuilder = JsonBuilderContext(
                    clientApplicationNode,
                    clientApplicationFactory,
                    clientApplicationContext.mapper
                )
                // The concrete class name is written as "className" before the registry serializes
                // the fields. This lets a reader tell which implementation produced the object.
                // simpleName!! throws for anonymous classes, which have no simple name.
                value.clientApplication?.let { clientApplicationTmp ->
                    clientApplicationBuilder.putString(
                        "className",
                        clientApplicationTmp::class.simpleName!!
                    )
                    // This is dispatched through the registry by runtime class rather than a fixed
                    // helper, because clientApplication can be any of several app types.
                    registry.serialize(
                        clientApplicationTmp,
                        clientApplicationTmp::class,
                        clientApplicationBuilder
                    )
                }
                clientApplicationContext.callback(clientApplicationNode)
                val refreshTokensNode = ArrayNode(builderContext.factory)
                builderContext.node.Y("refreshTokens", refreshTokensNode)
                val refreshTokens = JsonArrayBuilderContext(refreshTokensNode, builderContext.factory, builderContext.mapper)
                // Each token is serialized with the same helper used by the ES_RefreshToken
                // branch, so both forms stay identical.
                for (refreshTokensElement in value.refreshTokens) {
                    val tokenContext = refreshTokens.addValue()
                    val tokenFactory = tokenContext.factory
                    val tokenNode = ObjectNode(tokenFactory)
                    serializeESRefreshToken(
                        refreshTokensElement,
                        JsonBuilderContext(tokenNode, tokenFactory, tokenContext.mapper),
                        registry
                    )
                    tokenContext.callback(tokenNode)
                }
            }

            "ImportSource" -> {
                value as ImportSource
                builderContext.putBoolean(value.archived, "archived")
                builderContext.putString("arenaId", value.arenaId)
                builderContext.putString("id", value.id)
                // An importer object is always attached to "importer", empty when importer is
                // null. Unlike the other fields, which are optional, this key is never missing.
                val importerContext = builderContext.valueFor("importer")
                val importerFactory = importerContext.factory
                val importerNode = ObjectNode(importerFactory)
                val importerBuilder = JsonBuilderContext(importerNode, importerFactory, importerContext.mapper)
                value.importer?.let { it1 ->
                    serializeCPrincipal(it1, importerBuilder, registry)
                }
                importerContext.callback(importerNode)
                builderContext.putString("name", value.name)
            }

            "ImportTransactionRecord" -> {
                value as ImportTransactionRecord
                builderContext.putBoolean(value.archived, "archived")
                builderContext.putString("arenaId", value.arenaId)
                builderContext.putString("externalSource", value.externalSource)
                builderContext.putString("id", value.id)
                // imported is converted with toTimestamp before writing, so the JSON holds a
                // timestamp value rather than the date object.
                builderContext.putValue("imported", value.imported.toTimestamp())
                // Same always-present importer handling as ImportSource.
                val importerContext = builderContext.valueFor("importer")
                val importerFactory = importerContext.factory
                val importerNode = ObjectNode(importerFactory)
                val importerBuilder = JsonBuilderContext(importerNode, importerFactory, importerContext.mapper)
                value.importer?.let { it1 ->
                    serializeCPrincipal(it1, importerBuilder, registry)
                }
                importerContext.callback(importerNode)
            }

            "GoToEverythingChannelData" -> {
                serializeGoToEverythingChannelData(value as GoToEverythingChannelData, builderContext, registry)
            }

            "GoToEverythingChannelReaderData" -> {
                serializeGoToEverythingChannelReaderData(value as GoToEverythingChannelReaderData, builderContext, registry)
            }

            "GoToEverythingApplicationData" -> {
                serializeGoToEverythingApplicationData(value as GoToEverythingApplicationData, builderContext, registry)
            }

            "GoToEverythingTeamData" -> {
                serializeGoToEverythingTeamData(value as GoToEverythingTeamData, builderContext, registry)
            }

            "DocumentHistoryUnfurlDetails" -> {
                serializeDocumentHistoryUnfurlDetails(value as DocumentHistoryUnfurlDetails, builderContext, registry)
            }

            "DocumentFolder" -> {
                serializeDocumentFolder(value as DocumentFolder, builderContext, registry)
            }

            "DocumentFolderItems" -> {
                serializeDocumentFolderItems(value as DocumentFolderItems, builderContext, registry)
            }

            "DocumentFolderRecord" -> {
                serializeDocumentFolderRecord(value as DocumentFolderRecord, builderContext, registry)
            }

            "DocumentFolderWithChildren" -> {
                serializeDocumentFolderWithChildren(value as DocumentFolderWithChildren, builderContext, registry)
            }

            "ImageAttachment" -> {
                serializeImageAttachment(value as ImageAttachment, builderContext, registry)
            }

            "ImageAttachmentMeta" -> {
                serializeImageAttachmentMeta(value as ImageAttachmentMeta, builderContext, registry)
            }

            "ImageAttachmentVariant" -> {
                serializeImageAttachmentVariant(value as ImageAttachmentVariant, builderContext, registry)
            }

            "ImageAttachmentVariantsMeta" -> {
                serializeImageAttachmentVariantsMeta(value as ImageAttachmentVariantsMeta, builderContext, registry)
            }

            "ImportMessage" -> {
                serializeImportMessage(value as ImportMessage, builderContext, registry)
            }

            "EntityMention" -> {
                serializeEntityMention(value as EntityMention, builderContext, registry)
            }

            "EventTypeParametersInfoDTO" -> {
                serializeEventTypeParametersInfoDTO(value as EventTypeParametersInfoDTO, builderContext, registry)
            }

            "EventTypeParameterInfoDTO" -> {
                serializeEventTypeParameterInfoDTO(value as EventTypeParameterInfoDTO, builderContext, registry)
            }

            "EventTypeInfoDTO" -> {
                serializeEventTypeInfoDTO(value as EventTypeInfoDTO, builderContext, registry)
            }

            "EventSubjectInfoDTO" -> {
                serializeEventSubjectInfoDTO(value as EventSubjectInfoDTO, builderContext, registry)
            }

            "ExternalLinkPattern" -> {
                value as ExternalLinkPattern
                builderContext.putBoolean(value.archived, "archived")
                builderContext.putString("arenaId", value.arenaId)
                builderContext.putString("id", value.id)
                builderContext.putString("linkReplacement", value.linkReplacement)
                builderContext.putString("prefix", value.prefix)
            }

            "EmojiCategoryCountDTO" -> {
                serializeEmojiCategoryCountDTO(value as EmojiCategoryCountDTO, builderContext, registry)
            }

            "EmojiVariationDTO" -> {
                serializeEmojiVariationDTO(value as EmojiVariationDTO, builderContext, registry)
            }

            "EmojiReaction" -> {
                value as EmojiReaction
                builderContext.putNumber(value.count, "count")
                builderContext.putString("emoji", value.emoji)
                builderContext.putBoolean(value.meReacted, "meReacted")
            }

            "EmojisMetaDTO" -> {
                serializeEmojisMetaDTO(value as EmojisMetaDTO, builderContext, registry)
            }

            "EmojiReactionRecord" -> {
                serializeEmojiReactionRecord(value as EmojiReactionRecord, builderContext, registry)
            }

            "EmojiSearchMatchData" -> {
                value as EmojiSearchMatchData
                builderContext.putString("emoji", value.emoji)
                // The matchType slot is always requested, but it is filled only when matchType is
                // non-null. matched is omitted entirely when null.
                val matchTypeContext = builderContext.valueFor("matchType")
                value.matchType?.let { it1 ->
                    matchTypeContext.addString(it1.name)
                }
                value.matched?.let { it1 ->
                    builderContext.putString("matched", it1)
                }
            }

            "FileAttachment" -> {
                value as FileAttachment
                builderContext.putString("filename", value.filename)
                builderContext.putString("id", value.id)
                // sizeBytes goes through putValue, not putNumber, unlike the other numeric fields
                // here.
                builderContext.putValue("sizeBytes", value.sizeBytes)
            }

            "FolderAccessRecipient" -> {
                serializeFolderAccessRecipient(value as FolderAccessRecipient, builderContext, registry)
            }

            "FolderAccessRecipientIdentifier" -> {
                serializeFolderAccessRecipientIdentifier(value as FolderAccessRecipientIdentifier, builderContext, registry)
            }

            "GoToChannelData" -> {
                serializeGoToChannelData(value as GoToChannelData, builderContext, registry)
            }

            "GoToChannelDataMatch" -> {
                serializeGoToChannelDataMatch(value as GoToChannelDataMatch, builderContext, registry)
            }

            "GoToEverythingItemProjectData" -> {
                serializeGoToEverythingItemProjectData(value as GoToEverythingItemProjectData, builderContext, registry)
            }

            "GoToEverythingItemProjectDetails" -> {
                serializeGoToEverythingItemProjectDetails(value as GoToEverythingItemProjectDetails, builderContext, registry)
            }

            "GoToEverythingProfileData" -> {
                serializeGoToEverythingProfileData(value as GoToEverythingProfileData, builderContext, registry)
            }

            "GoToEverythingSpaceNewsChannel" -> {
                value as GoToEverythingSpaceNewsChannel
                builderContext.putString("channel", value.channel.fullId())
            }

            "GoToProfileEmailData" -> {
                value as GoToProfileEmailData
                // currentAbsence and location are optional references, written as fullId strings
                // only when present.
                value.currentAbsence?.let { it1 ->
                    builderContext.putString("currentAbsence", it1.fullId())
                }
                builderContext.putString("email", value.email)
                value.location?.let { it1 ->
                    builderContext.putString("location", it1.fullId())
                }
                // match is written as a number through putNumber.
                builderContext.putNumber(value.match, "match")
                builderContext.putString("membership", value.membership.fullId())
                builderContext.putString("profile", value.profile.fullId())
                builderContext.putBoolean(value.starred, "starred")
            }

            "GetMessagesResponse" -> {
                value as GetMessagesResponse
                val messagesNode = ArrayNode(builderContext.factory)
                builderContext.node.Y("messages", messagesNode)
                val messagesArray = JsonArrayBuilderContext(messagesNode, builderContext.factory, builderContext.mapper)
                for (messageElement in value.messages) {
                    // Messages are written as fullId strings, not nested objects. An empty list
                    // still yields "messages": [].
                    messagesArray.addString(messageElement.fullId())
                }
                // nextStartFromDate is omitted when null. Readers can take a missing key to mean
                // there is no further page date.
                value.nextStartFromDate?.let { it1 ->
                    builderContext.putValue("nextStartFromDate", it1.toTimestamp())
                }
                builderContext.putBoolean(value.orgLimitReached, "orgLimitReached")
            }

            "IntSettingDTO" -> {
                serializeIntSettingDTO(value as IntSettingDTO, builderContext, registry)
            }

            "HolidaysEvent" -> {
                serializeHolidaysEvent(value as HolidaysEvent, builderContext, registry)
            }

            "GlobalPermissionTarget" -> {
                serializeGlobalPermissionTarget(value as GlobalPermissionTarget, builderContext, registry)
            }

            "GrazieLang" -> {
                serializeGrazieLang(value as GrazieLang, builderContext, registry)
            }
            "GrazieTranslation" -> {
                serializeGrazieTranslation(value as GrazieTranslation, builderContext, registry)
            }

            else -> throw IllegalArgumentException("type $typeName is not registered")
        }
    }
}
