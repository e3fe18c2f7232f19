/*
 * Writes one of a fixed set of API objects into a Jackson object node, picking the layout from a
 * type-name string passed with the object rather than from the object's class. The single invoke
 * method casts the object and writes its properties through a JsonBuilderContext, which wraps the
 * target node, its node factory and its mapper. Simple values go through the context's put
 * helpers. Nested objects are built in a fresh ObjectNode with a child context and handed back
 * through a field handle's consumer. Lists become ArrayNodes attached to the parent node, and many
 * branches delegate to write helpers or the registry.
 */
package circlet.packages.files.api.impl

import com.fasterxml.jackson.databind.JsonNode
import circlet.client.api.DocumentAccessRecipientIdentifier
import circlet.client.api.DocumentChange
import circlet.client.api.DocumentChangeBaseline
import circlet.client.api.DocumentChangeGroupsBatch
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderPermissionContext
import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentHistoryUnfurlDetails
import circlet.client.api.DocumentMetaChangeDetails
import circlet.client.api.DocumentPermissionContext
import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.client.api.DocumentUserMeta
import circlet.client.api.DocumentWithBody
import circlet.client.api.DocumentsStars
import circlet.client.api.DocumentsStats
import circlet.client.api.DummyContentChangeDetails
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
import circlet.client.api.M2AbsenceItemApproveDeletedContent
import circlet.client.api.M2AbsenceItemApprovedContent
import circlet.client.api.M2AbsenceItemContent
import circlet.client.api.M2AbsenceItemDeletedContent
import circlet.client.api.M2AbsenceItemUpdatedContent
import circlet.client.api.M2ChannelArchivedItemDetails
import circlet.client.api.M2ChannelContactObsolete
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.LocationHitDetails
import circlet.platform.api.toJsonDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

// Writes the fields of a registered API class, chosen by its type name, into the JSON builder.
internal object ApiClassesRegisterJvmSpecific19Serializer : ((Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit) {
    /**
     * Precondition: typeHint must name the runtime type of `it`. Every branch casts with `as`
     * before writing anything, so a mismatched pair fails with ClassCastException and leaves the
     * node untouched. Most hints are simple class names. "GlobalMember", "Guest", "LightGuest" and
     * "GlobalAdmin" instead select nested subclasses of GlobalRole, while "GlobalRole" has its own
     * branch.
     */
    override fun invoke(it: Any, ctx: JsonBuilderContext, typeHint: String, registry: ExtendableSerializationRegistry) {
        // mapper, node and factory are read once from the parent context. Only the branches that
        // build arrays use them: they attach an ArrayNode directly to node under its key and fill
        // it through a JsonArrayBuilderContext.
        val mapper = ctx.mapper
        val node = ctx.node
        val factory = ctx.factory
        when (typeHint) {
            "ES_OAuthUserApp" -> {
                // Only the id of the referenced app is written, not the app's own fields. The same
                // id-only rule holds below for membership, profile, channel, team, absence, by,
                // location and currentAbsence.
                ctx.putString("app", (it as ES_OAuthUserApp).app.id)
            }
            "ImageAttachmentVariantsMeta" -> {
                // Delegating branches pass ctx itself, so the helper writes its fields straight
                // into this node rather than into a nested object.
                writeImageAttachmentVariantsMeta(it as ImageAttachmentVariantsMeta, ctx, registry)
            }
            "ExternalLinkPattern" -> {
                val pattern = it as ExternalLinkPattern
                // putBoolean takes the value first and the key second, the reverse of putString,
                // putInt and putLong. Keep that argument order when adding boolean fields.
                ctx.putBoolean(pattern.archived, "archived")
                ctx.putString("arenaId", pattern.arenaId)
                ctx.putString("id", pattern.id)
                ctx.putString("linkReplacement", pattern.linkReplacement)
                // All five fields are written unconditionally, so the putString calls here receive
                // whatever the pattern holds, including its prefix and replacement text.
                ctx.putString("prefix", pattern.prefix)
            }
            "ImportTransactionRecord" -> {
                val record = it as ImportTransactionRecord
                ctx.putBoolean(record.archived, "archived")
                ctx.putString("arenaId", record.arenaId)
                ctx.putString("externalSource", record.externalSource)
                ctx.putString("id", record.id)
                // The imported date goes through toJsonDate and is stored with putLong as a
                // number, not as a formatted string.
                ctx.putLong("imported", toJsonDate(record.imported))
                // This is the nested-object pattern used throughout the function. field() returns
                // a handle whose factory makes the child ObjectNode. A new JsonBuilderContext
                // fills that node, and the handle's consumer then receives the finished node.
                val importerValue = ctx.field("importer")
                val importerFactory = importerValue.factory
                val importerNode = ObjectNode(importerFactory)
                val importerCtx = JsonBuilderContext(importerNode, importerFactory, importerValue.mapper)
                val importer = record.importer
                // A null importer only skips writeCPrincipal. The node is still passed to the
                // consumer below, so the importer key receives an object with no fields rather
                // than being left out.
                if (importer != null) {
                    writeCPrincipal(importer, importerCtx, registry)
                }
                importerValue.consumer(importerNode)
            }
            "ImportSource" -> {
                val source = it as ImportSource
                ctx.putBoolean(source.archived, "archived")
                ctx.putString("arenaId", source.arenaId)
                ctx.putString("id", source.id)
                val importerValue = ctx.field("importer")
                val importerFactory = importerValue.factory
                val importerNode = ObjectNode(importerFactory)
                val importerCtx = JsonBuilderContext(importerNode, importerFactory, importerValue.mapper)
                // Importer handling is the same as for ImportTransactionRecord: the consumer
                // receives the node even when importer is null. The difference is that name is
                // written after the importer object.
                val importer = source.importer
                if (importer != null) {
                    writeCPrincipal(importer, importerCtx, registry)
                }
                importerValue.consumer(importerNode)
                ctx.putString("name", source.name)
            }
            "FileAttachment" -> {
                val attachment = it as FileAttachment
                // sizeBytes is written with putLong, so sizes beyond the Int range survive intact.
                ctx.putString("filename", attachment.filename)
                ctx.putString("id", attachment.id)
                ctx.putLong("sizeBytes", attachment.sizeBytes)
            }
            "ExternalCalendarStateRecord" -> {
                val record = it as ExternalCalendarStateRecord
                // archived and id are fixed constants here, not read from the record. Only
                // arenaId, state and warning come from the record itself.
                ctx.putBoolean(false, "archived")
                ctx.putString("arenaId", record.arenaId)
                ctx.putString("id", "")
                // The state handle is requested whether or not state is null. The enum's name is
                // written through it only when state is present.
                val stateValue = ctx.field("state")
                val state = record.state
                if (state != null) {
                    stateValue.stringValue(state.name)
                }
                val warning = record.warning
                // Unlike importer above, the warning object is built and consumed only when
                // warning is non-null. A null warning therefore never reaches a consumer, and its
                // three string fields are written only inside that nested object.
                if (warning != null) {
                    val warningValue = ctx.field("warning")
                    val warningFactory = warningValue.factory
                    val warningNode = ObjectNode(warningFactory)
                    val warningCtx = JsonBuilderContext(warningNode, warningFactory, warningValue.mapper)
                    warningCtx.putString("linkHref", warning.linkHref)
                    warningCtx.putString("linkText", warning.linkText)
                    warningCtx.putString("message", warning.message)
                    warningValue.consumer(warningNode)
                }
            }
            "GlobalPermissionContext" -> {
                // Nothing is written for this type. The cast only checks that the object really is
                // a GlobalPermissionContext, so the node keeps no fields from this branch.
                it as GlobalPermissionContext
            }
            "DocumentMetaChangeDetails" -> {
                writeDocumentMetaChangeDetails(it as DocumentMetaChangeDetails, ctx, registry)
            }
            "EmojiSearchMatchData" -> {
                val data = it as EmojiSearchMatchData
                ctx.putString("emoji", data.emoji)
                // matchType is written by enum name only when present, though its handle is
                // requested either way. matched, a nullable string, goes through putString only
                // when non-null, so a null matched leaves its key out.
                val matchTypeValue = ctx.field("matchType")
                val matchType = data.matchType
                if (matchType != null) {
                    matchTypeValue.stringValue(matchType.name)
                }
                val matched = data.matched
                if (matched != null) {
                    ctx.putString("matched", matched)
                }
            }
            "InlineDiff" -> {
                val diff = it as InlineDiff
                ctx.putBoolean(diff.hasFilteredFragments, "hasFilteredFragments")
                val lineEndingDiff = diff.lineEndingDiff
                // lineEndingDiff becomes an object with "new" and "old" entries, each set to its
                // enum's name when non-null. The whole object, including both handles, is skipped
                // when lineEndingDiff is null.
                if (lineEndingDiff != null) {
                    val diffValue = ctx.field("lineEndingDiff")
                    val diffFactory = diffValue.factory
                    val diffNode = ObjectNode(diffFactory)
                    val diffCtx = JsonBuilderContext(diffNode, diffFactory, diffValue.mapper)
                    val newValue = diffCtx.field("new")
                    val newEnding = lineEndingDiff.new
                    if (newEnding != null) {
                        newValue.stringValue(newEnding.name)
                    }
                    val oldValue = diffCtx.field("old")
                    val oldEnding = lineEndingDiff.old
                    if (oldEnding != null) {
                        oldValue.stringValue(oldEnding.name)
                    }
                    diffValue.consumer(diffNode)
                }
                // The lines array is attached to the parent node before it is filled. Jackson's
                // ArrayNode is mutable, so entries added afterwards still appear. An empty
                // diff.lines yields an empty array rather than a missing key.
                val linesNode = ArrayNode(factory)
                node.set<JsonNode>("lines", linesNode)
                val linesCtx = JsonArrayBuilderContext(linesNode, factory, mapper)
                for (line in diff.lines) {
                    val lineValue = linesCtx.nextValue()
                    val lineFactory = lineValue.factory
                    val lineNode = ObjectNode(lineFactory)
                    // writeInlineDiffLine receives no registry, so each line is written without
                    // any registry lookup. Each element gets its own factory and mapper from the
                    // array's nextValue handle.
                    writeInlineDiffLine(line, JsonBuilderContext(lineNode, lineFactory, lineValue.mapper))
                    lineValue.consumer(lineNode)
                }
                val scopes = diff.scopes
                // Worked case: scopes holding one range with linesCount 3, prefixLine null and
                // startLine 10 yields one element with linesCount 3 and startLine 10 and no
                // prefixLine key. When scopes itself is null, the scopes key is never attached.
                if (scopes != null) {
                    val scopesNode = ArrayNode(factory)
                    node.set<JsonNode>("scopes", scopesNode)
                    val scopesCtx = JsonArrayBuilderContext(scopesNode, factory, mapper)
                    for (range in scopes) {
                        val rangeValue = scopesCtx.nextValue()
                        val rangeFactory = rangeValue.factory
                        val rangeNode = ObjectNode(rangeFactory)
                        val rangeCtx = JsonBuilderContext(rangeNode, rangeFactory, rangeValue.mapper)
                        rangeCtx.putInt(range.linesCount, "linesCount")
                        val prefixLine = range.prefixLine
                        if (prefixLine != null) {
                            rangeCtx.putInt(prefixLine, "prefixLine")
                        }
                        rangeCtx.putInt(range.startLine, "startLine")
                        rangeValue.consumer(rangeNode)
                    }
                }
                // The diff type is written last, by enum name, only when non-null. Its handle is
                // requested regardless.
                val typeValue = ctx.field("type")
                val type = diff.type
                if (type != null) {
                    typeValue.stringValue(type.name)
                }
            }
            "DocumentFolderPermissionContextIdentifier" -> {
                // The folder identifier is written as a plain string under "folder", not as a
                // nested object.
                ctx.putString("folder", (it as DocumentFolderPermissionContextIdentifier).folder)
            }
            "EmojiCategoryCountDTO" -> {
                writeEmojiCategoryCountDTO(it as EmojiCategoryCountDTO, ctx, registry)
            }
            "GoToProfileEmailData" -> {
                val data = it as GoToProfileEmailData
                // Worked case: a result with currentAbsence and location both null writes email,
                // match, membership, profile and starred only. The two optional references are
                // written as ids when present.
                val currentAbsence = data.currentAbsence
                if (currentAbsence != null) {
                    ctx.putString("currentAbsence", currentAbsence.id)
                }
                ctx.putString("email", data.email)
                val location = data.location
                if (location != null) {
                    ctx.putString("location", location.id)
                }
                // match is an Int score written with putInt. It is always present, unlike the
                // optional references around it.
                ctx.putInt(data.match, "match")
                ctx.putString("membership", data.membership.id)
                ctx.putString("profile", data.profile.id)
                ctx.putBoolean(data.starred, "starred")
            }
            "GoToEverythingSpaceNewsChannel" -> {
                ctx.putString("channel", (it as GoToEverythingSpaceNewsChannel).channel.id)
            }
            "IssueStatus" -> {
                val status = it as IssueStatus
                ctx.putBoolean(status.archived, "archived")
                ctx.putString("arenaId", status.arenaId)
                // color is passed through unchanged as a string; no format check is made here.
                ctx.putString("color", status.color)
                ctx.putString("id", status.id)
                ctx.putString("name", status.name)
                ctx.putBoolean(status.resolved, "resolved")
            }
            "IssueViewIn" -> {
                val view = it as IssueViewIn
                ctx.putString("name", view.name)
                val projectIdentifier = view.project
                if (projectIdentifier != null) {
                    // The project property is written under the key "projectIdentifier", so the
                    // JSON key differs from the property name. writeProjectIdentifier fills the
                    // nested node, and the key is omitted when project is null.
                    val projectValue = ctx.field("projectIdentifier")
                    val projectFactory = projectValue.factory
                    val projectNode = ObjectNode(projectFactory)
                    writeProjectIdentifier(projectIdentifier, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), registry)
                    projectValue.consumer(projectNode)
                }
                // searchExpression is always emitted as an object. When it is null, the consumer
                // still receives the node, which writeIssueSearchExpression has left with no
                // fields.
                val searchValue = ctx.field("searchExpression")
                val searchFactory = searchValue.factory
                val searchNode = ObjectNode(searchFactory)
                val searchCtx = JsonBuilderContext(searchNode, searchFactory, searchValue.mapper)
                val searchExpression = view.searchExpression
                if (searchExpression != null) {
                    writeIssueSearchExpression(searchExpression, searchCtx, registry)
                }
                searchValue.consumer(searchNode)
            }
            "EmojiVariationDTO" -> {
                writeEmojiVariationDTO(it as EmojiVariationDTO, ctx, registry)
            }
            "GoToTeamData" -> {
                val data = it as GoToTeamData
                // membersCount is optional: null omits the key, while 0 is written as 0. starred
                // and the team id are always written.
                val membersCount = data.membersCount
                if (membersCount != null) {
                    ctx.putInt(membersCount, "membersCount")
                }
                ctx.putBoolean(data.starred, "starred")
                ctx.putString("team", data.team.id)
            }
            "ES_OAuthConsent" -> {
                val consent = it as ES_OAuthConsent
                // Each approved scope becomes an object in approvedScopes. It is written by the
                // same writeES_ApprovedScope used in the ES_ApprovedScope branch, so both shapes
                // match.
                val scopesNode = ArrayNode(factory)
                node.set<JsonNode>("approvedScopes", scopesNode)
                val scopesCtx = JsonArrayBuilderContext(scopesNode, factory, mapper)
                for (scope in consent.approvedScopes) {
                    val scopeValue = scopesCtx.nextValue()
                    val scopeFactory = scopeValue.factory
                    val scopeNode = ObjectNode(scopeFactory)
                    writeES_ApprovedScope(scope, JsonBuilderContext(scopeNode, scopeFactory, scopeValue.mapper), registry)
                    scopeValue.consumer(scopeNode)
                }
                // clientApplication is always emitted as an object. A null application leaves it
                // with no fields, not even className.
                val appValue = ctx.field("clientApplication")
                val appFactory = appValue.factory
                val appNode = ObjectNode(appFactory)
                val appCtx = JsonBuilderContext(appNode, appFactory, appValue.mapper)
                val app = consent.clientApplication
                if (app != null) {
                    // clientApplication is polymorphic. className records the runtime class's
                    // simple name, and registry.serialize then writes that runtime class's fields
                    // into the same nested node. The `!!` requires the class to have a simple
                    // name; Kotlin returns null for anonymous objects.
                    val simpleName = app::class.simpleName!!
                    appCtx.putString("className", simpleName)
                    registry.serialize(app, app::class, appCtx)
                }
                appValue.consumer(appNode)
                val tokensNode = ArrayNode(factory)
                node.set<JsonNode>("refreshTokens", tokensNode)
                val tokensCtx = JsonArrayBuilderContext(tokensNode, factory, mapper)
                // Refresh tokens reuse writeES_RefreshToken, matching the standalone
                // ES_RefreshToken branch. An empty list gives an empty refreshTokens array.
                for (token in consent.refreshTokens) {
                    val tokenValue = tokensCtx.nextValue()
                    val tokenFactory = tokenValue.factory
                    val tokenNode = ObjectNode(tokenFactory)
                    writeES_RefreshToken(token, JsonBuilderContext(tokenNode, tokenFactory, tokenValue.mapper), registry)
                    tokenValue.consumer(tokenNode)
                }
            }
            "GetMessagesResponse" -> {
                val response = it as GetMessagesResponse
                val messagesNode = ArrayNode(factory)
                node.set<JsonNode>("messages", messagesNode)
                val messagesCtx = JsonArrayBuilderContext(messagesNode, factory, mapper)
                // Messages are reduced to their ids. A response with three messages yields a
                // messages array of three id strings, not three nested message objects.
                for (message in response.messages) {
                    messagesCtx.addString(message.id)
                }
                val nextStartFromDate = response.nextStartFromDate
                // nextStartFromDate is optional. When present it is converted by toJsonDate and
                // stored as a Long; when absent the key is left out. orgLimitReached is always
                // written.
                if (nextStartFromDate != null) {
                    ctx.putLong("nextStartFromDate", toJsonDate(nextStartFromDate))
                }
                ctx.putBoolean(response.orgLimitReached, "orgLimitReached")
            }
            "M2ChannelContactObsolete" -> {
                // Here the cause handle is requested only when cause is non-null, unlike the
                // pattern used elsewhere in this function.
                val cause = (it as M2ChannelContactObsolete).cause
                if (cause != null) {
                    ctx.field("cause").stringValue(cause.name)
                }
                // Both capability flags are always false for this type, whatever state the object
                // holds.
                val no = false
                ctx.putBoolean(no, "canHavePinnedMessages")
                ctx.putBoolean(no, "canHaveThreads")
            }
            "ExternalIssueIdIn" -> {
                val issueId = it as ExternalIssueIdIn
                // id and prefix are written as two separate strings; nothing here joins them into
                // one key.
                ctx.putString("id", issueId.id)
                ctx.putString("prefix", issueId.prefix)
            }
            "InaccessibleDocumentBody" -> {
                val body = it as InaccessibleDocumentBody
                ctx.putString("docBodyId", body.docBodyId)
                // docBodyId is always written, while docBodyType is an enum written by name only
                // when non-null.
                val bodyTypeValue = ctx.field("docBodyType")
                val bodyType = body.docBodyType
                if (bodyType != null) {
                    bodyTypeValue.stringValue(bodyType.name)
                }
            }
            "GlobalMember" -> {
                // As with GlobalPermissionContext, this branch only checks the cast and writes no
                // fields for GlobalMember.
                it as GlobalRole.GlobalMember
            }
            "ES_OAuthInternalApp" -> {
                val app = it as ES_OAuthInternalApp
                // Only clientId and name are written for an internal app; the user app branch
                // above writes just an app id.
                ctx.putString("clientId", app.clientId)
                ctx.putString("name", app.name)
            }
            "M2AbsenceItemApproveDeletedContent" -> {
                val content = it as M2AbsenceItemApproveDeletedContent
                // absence and by are written as ids, and approve is a plain boolean using the
                // value-first putBoolean order.
                ctx.putString("absence", content.absence.id)
                ctx.putBoolean(content.approve, "approve")
                ctx.putString("by", content.by.id)
            }
            "DocumentPermissionContextIdentifier" -> {
                ctx.putString("document", (it as DocumentPermissionContextIdentifier).document)
            }
            "GlobalRights" -> {
                val rights = it as GlobalRights
                // Each right is added as a plain string. Rights "a" and "b" yield a two-string
                // array, and an empty list yields an empty array rather than a missing key.
                val rightsNode = ArrayNode(factory)
                node.set<JsonNode>("rights", rightsNode)
                val rightsCtx = JsonArrayBuilderContext(rightsNode, factory, mapper)
                for (right in rights.rights) {
                    rightsCtx.addString(right)
                }
            }
            "GoToProfileData" -> {
                val data = it as GoToProfileData
                val location = data.location
                if (location != null) {
                    ctx.putString("location", location.id)
                }
                // maxMatchedLanguageName is a nested object written by writeTD_ProfileLanguage,
                // which takes no registry. It is omitted entirely when null.
                val language = data.maxMatchedLanguageName
                if (language != null) {
                    val languageValue = ctx.field("maxMatchedLanguageName")
                    val languageFactory = languageValue.factory
                    val languageNode = ObjectNode(languageFactory)
                    writeTD_ProfileLanguage(language, JsonBuilderContext(languageNode, languageFactory, languageValue.mapper))
                    languageValue.consumer(languageNode)
                }
                ctx.putBoolean(data.maxMatchedUsername, "maxMatchedUsername")
                ctx.putString("membership", data.membership.id)
                ctx.putString("profile", data.profile.id)
                ctx.putBoolean(data.recent, "recent")
                ctx.putBoolean(data.starred, "starred")
                ctx.putBoolean(data.starredTeamMember, "starredTeamMember")
                ctx.putBoolean(data.unread, "unread")
                // unreadCount is optional and null omits its key, while the unread flag above is
                // always written.
                val unreadCount = data.unreadCount
                if (unreadCount != null) {
                    ctx.putInt(unreadCount, "unreadCount")
                }
            }
            "GoToEverythingItemProjectDetails" -> {
                writeGoToEverythingItemProjectDetails(it as GoToEverythingItemProjectDetails, ctx, registry)
            }
            "EmojiReaction" -> {
                val reaction = it as EmojiReaction
                // count, emoji and meReacted are all written unconditionally. meReacted uses the
                // value-first putBoolean order.
                ctx.putInt(reaction.count, "count")
                ctx.putString("emoji", reaction.emoji)
                ctx.putBoolean(reaction.meReacted, "meReacted")
            }
            "DocumentFolderItems" -> {
                writeDocumentFolderItems(it as DocumentFolderItems, ctx, registry)
            }
            "GoToChannelData" -> {
                writeGoToChannelData(it as GoToChannelData, ctx, registry)
            }
            "GoToEverythingProfileData" -> {
                writeGoToEverythingProfileData(it as GoToEverythingProfileData, ctx, registry)
            }
            "M2ChannelContentApplication" -> {
                writeM2ChannelContentApplication(it as M2ChannelContentApplication, ctx, registry)
            }
            "DocumentFolderRecord" -> {
                writeDocumentFolderRecord(it as DocumentFolderRecord, ctx, registry)
            }
            "M2ChannelArchivedItemDetails" -> {
                // This branch only checks the cast and writes no fields, the same as
                // GlobalPermissionContext.
                it as M2ChannelArchivedItemDetails
            }
            "GoToEverythingChannelData" -> {
                writeGoToEverythingChannelData(it as GoToEverythingChannelData, ctx, registry)
            }
            "EventSubjectInfoDTO" -> {
                writeEventSubjectInfoDTO(it as EventSubjectInfoDTO, ctx, registry)
            }
            "ES_RefreshToken" -> {
                // Calling writeES_RefreshToken with the top-level ctx yields the same fields as
                // each element of ES_OAuthConsent's refreshTokens array.
                writeES_RefreshToken(it as ES_RefreshToken, ctx, registry)
            }
            "GoToChannelDataMatch" -> {
                writeGoToChannelDataMatch(it as GoToChannelDataMatch, ctx, registry)
            }
            "GoToEverythingChannelReaderData" -> {
                writeGoToEverythingChannelReaderData(it as GoToEverythingChannelReaderData, ctx, registry)
            }
            "ImageAttachmentMeta" -> {
                writeImageAttachmentMeta(it as ImageAttachmentMeta, ctx, registry)
            }
            "ImageAttachment" -> {
                writeImageAttachment(it as ImageAttachment, ctx, registry)
            }
            "Guest" -> {
                // Guest, LightGuest and GlobalAdmin each cast to a nested GlobalRole subclass and
                // have their own helper. The "GlobalRole" hint goes to writeGlobalRole, and
                // GlobalMember writes nothing.
                writeGuest(it as GlobalRole.Guest, ctx, registry)
            }
            "ExactEntityFilterBuilder" -> {
                writeExactEntityFilterBuilder(it as ExactEntityFilterBuilder, ctx, registry)
            }
            "DocumentChange" -> {
                writeDocumentChange(it as DocumentChange, ctx, registry)
            }
            "DocumentPermissionContext" -> {
                writeDocumentPermissionContext(it as DocumentPermissionContext, ctx, registry)
            }
            "GlobalPermissionContextIdentifier" -> {
                writeGlobalPermissionContextIdentifier(it as GlobalPermissionContextIdentifier, ctx, registry)
            }
            "DocumentHistoryUnfurlDetails" -> {
                writeDocumentHistoryUnfurlDetails(it as DocumentHistoryUnfurlDetails, ctx, registry)
            }
            "FrequentlyUsedEmojisRecord" -> {
                writeFrequentlyUsedEmojisRecord(it as FrequentlyUsedEmojisRecord, ctx, registry)
            }
            "DocumentFolder" -> {
                writeDocumentFolder(it as DocumentFolder, ctx, registry)
            }
            "KMetaMod" -> {
                writeKMetaMod(it as KMetaMod, ctx, registry)
            }
            "ExternalIssueIdOut" -> {
                writeExternalIssueIdOut(it as ExternalIssueIdOut, ctx, registry)
            }
            "EditMessage" -> {
                writeEditMessage(it as EditMessage, ctx, registry)
            }
            "ImportMessage" -> {
                writeImportMessage(it as ImportMessage, ctx, registry)
            }
            "IssueCodeChangesMCExtension" -> {
                writeIssueCodeChangesMCExtension(it as IssueCodeChangesMCExtension, ctx, registry)
            }
            "GrazieLang" -> {
                writeGrazieLang(it as GrazieLang, ctx, registry)
            }
            "M2AbsenceItemApprovedContent" -> {
                writeM2AbsenceItemApprovedContent(it as M2AbsenceItemApprovedContent, ctx, registry)
            }
            "GoToLocationData" -> {
                writeGoToLocationData(it as GoToLocationData, ctx, registry)
            }
            "EventTypeParametersInfoDTO" -> {
                writeEventTypeParametersInfoDTO(it as EventTypeParametersInfoDTO, ctx, registry)
            }
            "ImageAttachmentVariant" -> {
                writeImageAttachmentVariant(it as ImageAttachmentVariant, ctx, registry)
            }
            "EntityMention" -> {
                writeEntityMention(it as EntityMention, ctx, registry)
            }
            "EmojiReactionRecord" -> {
                writeEmojiReactionRecord(it as EmojiReactionRecord, ctx, registry)
            }
            "InaccessibleContainerInfo" -> {
                writeInaccessibleContainerInfo(it as InaccessibleContainerInfo, ctx, registry)
            }
            "M2AbsenceItemUpdatedContent" -> {
                writeM2AbsenceItemUpdatedContent(it as M2AbsenceItemUpdatedContent, ctx, registry)
            }
            "GlobalAdmin" -> {
                writeGlobalAdmin(it as GlobalRole.GlobalAdmin, ctx, registry)
            }
            "DummyContentChangeDetails" -> {
                writeDummyContentChangeDetails(it as DummyContentChangeDetails, ctx, registry)
            }
            "DocumentWithBody" -> {
                writeDocumentWithBody(it as DocumentWithBody, ctx, registry)
            }
            "M2AbsenceItemContent" -> {
                writeM2AbsenceItemContent(it as M2AbsenceItemContent, ctx, registry)
            }
            "DocumentChangeBaseline" -> {
                writeDocumentChangeBaseline(it as DocumentChangeBaseline, ctx, registry)
            }
            "M2ChannelContactThread" -> {
                writeM2ChannelContactThread(it as M2ChannelContactThread, ctx, registry)
            }
            "IntSettingDTO" -> {
                writeIntSettingDTO(it as IntSettingDTO, ctx, registry)
            }
            "GlobalRole" -> {
                writeGlobalRole(it as GlobalRole, ctx, registry)
            }
            "ExternalIssueEventQueueItem" -> {
                writeExternalIssueEventQueueItem(it as ExternalIssueEventQueueItem, ctx, registry)
            }
            "EventTypeInfoDTO" -> {
                writeEventTypeInfoDTO(it as EventTypeInfoDTO, ctx, registry)
            }
            "GlobalPermissionTarget" -> {
                writeGlobalPermissionTarget(it as GlobalPermissionTarget, ctx, registry)
            }
            "ES_ApprovedScope" -> {
                // writeES_ApprovedScope is shared with the approvedScopes array of
                // ES_OAuthConsent, so a change to it alters both outputs.
                writeES_ApprovedScope(it as ES_ApprovedScope, ctx, registry)
            }
            "GrazieTranslation" -> {
                writeGrazieTranslation(it as GrazieTranslation, ctx, registry)
            }
            "DocumentsStars" -> {
                writeDocumentsStars(it as DocumentsStars, ctx, registry)
            }
            "DocumentsStats" -> {
                writeDocumentsStats(it as DocumentsStats, ctx, registry)
            }
            "DocumentUserMeta" -> {
                writeDocumentUserMeta(it as DocumentUserMeta, ctx, registry)
            }
            "ExternalIssueId" -> {
                writeExternalIssueId(it as ExternalIssueId, ctx, registry)
            }
            "EmojisMetaDTO" -> {
                writeEmojisMetaDTO(it as EmojisMetaDTO, ctx, registry)
            }
            "DocumentChangeGroupsBatch" -> {
                writeDocumentChangeGroupsBatch(it as DocumentChangeGroupsBatch, ctx, registry)
            }
            "ExternalEntityInfoRecord" -> {
                writeExternalEntityInfoRecord(it as ExternalEntityInfoRecord, ctx, registry)
            }
            "DocumentFolderPermissionContext" -> {
                writeDocumentFolderPermissionContext(it as DocumentFolderPermissionContext, ctx, registry)
            }
            "GoToEverythingTeamData" -> {
                writeGoToEverythingTeamData(it as GoToEverythingTeamData, ctx, registry)
            }
            "EventTypeParameterInfoDTO" -> {
                writeEventTypeParameterInfoDTO(it as EventTypeParameterInfoDTO, ctx, registry)
            }
            "LightGuest" -> {
                writeLightGuest(it as GlobalRole.LightGuest, ctx, registry)
            }
            "FolderAccessRecipient" -> {
                writeFolderAccessRecipient(it as FolderAccessRecipient, ctx, registry)
            }
            "GoToEverythingApplicationData" -> {
                writeGoToEverythingApplicationData(it as GoToEverythingApplicationData, ctx, registry)
            }
            "LocationHitDetails" -> {
                writeLocationHitDetails(it as LocationHitDetails, ctx, registry)
            }
            "DocumentFolderWithChildren" -> {
                writeDocumentFolderWithChildren(it as DocumentFolderWithChildren, ctx, registry)
            }
            "GoToEverythingItemProjectData" -> {
                writeGoToEverythingItemProjectData(it as GoToEverythingItemProjectData, ctx, registry)
            }
            "M2AbsenceItemDeletedContent" -> {
                writeM2AbsenceItemDeletedContent(it as M2AbsenceItemDeletedContent, ctx, registry)
            }
            "HolidaysEvent" -> {
                writeHolidaysEvent(it as HolidaysEvent, ctx, registry)
            }
            "DocumentAccessRecipientIdentifier" -> {
                writeDocumentAccessRecipientIdentifier(it as DocumentAccessRecipientIdentifier, ctx, registry)
            }
            "FolderAccessRecipientIdentifier" -> {
                writeFolderAccessRecipientIdentifier(it as FolderAccessRecipientIdentifier, ctx, registry)
            }
            else -> throw IllegalArgumentException("type ${typeHint} is not registered")
        }
    }
}
