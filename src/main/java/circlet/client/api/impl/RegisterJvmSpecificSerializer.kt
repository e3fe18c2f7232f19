/*
 * Turns API values into JSON object fields by switching on a type-name string. invoke takes the
 * value, its type name, a JsonBuilderContext whose node is the target object, and the
 * serialization registry. Each branch casts the value to the named class. It then writes the
 * fields inline with put calls, passes the same context and registry to a serializeX or writeX
 * helper, or writes nothing at all. Nested objects are built in a fresh ObjectNode wrapped in its
 * own JsonBuilderContext and handed back through a field context's sink. Arrays are attached to
 * the parent node first and then filled through a JsonArrayBuilderContext. Some polymorphic values
 * get a "className" key from the Kotlin simple name; their other fields come from
 * registry.serialize or from an inline when over the subclasses.
 */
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
import circlet.client.api.UnfurlDetailsDateTimeRange
import circlet.client.api.UnfurlDetailsDraft
import circlet.client.api.UnfurlDetailsFolder
import circlet.client.api.UnfurlDetailsImage
import circlet.client.api.UnfurlDetailsIssueTopic
import circlet.client.api.UnfurlDetailsLocation
import circlet.client.api.UnfurlDetailsMC
import circlet.client.api.UnfurlDetailsProfile
import circlet.client.api.UnfurlDetailsProject
import circlet.client.api.UnfurlDetailsRole
import circlet.client.api.UnfurlDetailsTeam
import circlet.client.api.UnfurlDetailsTextDiff
import circlet.client.api.UnreadMessage
import circlet.client.api.UserTutorialState
import circlet.client.api.VaultConnectionRecord
import circlet.client.api.VaultConnectionTestResult
import circlet.client.api.VideoAttachment
import circlet.client.api.VoteGroup
import circlet.client.api.WebhookRecord
import circlet.client.api.XScopeApi
import circlet.client.api.apps.Action
import circlet.client.api.apps.ActionExecutionDataContextMessage
import circlet.client.api.apps.ActionExecutionDataContextUnfurl
import circlet.client.api.apps.AdHocConnectedAppMetadata
import circlet.client.api.apps.AppActionResult
import circlet.client.api.apps.AppInstallFromLink
import circlet.client.api.apps.AppInstallFromMarketplace
import circlet.client.api.apps.AppInstallIncorrectParams
import circlet.client.api.apps.AppInstallManualEntry
import circlet.client.api.apps.AppParameter
import circlet.client.api.apps.AppPublicationCheckPayload
import circlet.client.api.apps.AppUiEnabledState
import circlet.client.api.apps.AppUserActionExecutionResult
import circlet.client.api.apps.ApplicationError
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationHomepageUiExtensionApi
import circlet.client.api.apps.ApplicationHomepageUiExtensionIn
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ApplicationSuccess
import circlet.client.api.apps.ApplicationSuccessEmpty
import circlet.client.api.apps.ApplicationUnfurl
import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.client.api.apps.ApplicationUnfurlDomain
import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.client.api.apps.ApplicationUninstalledPayload
import circlet.client.api.apps.AutomationServiceMetadata
import circlet.client.api.apps.CalendarEventPreviewMenuActionContext
import circlet.client.api.apps.ChangeClientSecretPayload
import circlet.client.api.apps.ChangeServerUrlPayload
import circlet.client.api.apps.ChannelMessageMenuActionContext
import circlet.client.api.apps.ChatBotUiExtensionApi
import circlet.client.api.apps.ChatBotUiExtensionIn
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.ChatMessageEditableByMe
import circlet.client.api.apps.ChatMessageMenuItemUiExtensionApi
import circlet.client.api.apps.ChatMessageMenuItemUiExtensionIn
import circlet.client.api.apps.ChatMessageUnfurlContext
import circlet.client.api.apps.CommandDetail
import circlet.client.api.apps.Commands
import circlet.client.api.apps.ConfigurePermissionsAction
import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.client.api.apps.CreateExternalIssueRequestPayload
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.ES_AppSettings
import circlet.client.api.apps.ES_AppUiExtData
import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.client.api.apps.ES_SshKey
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionApi
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionIn
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal
import circlet.client.api.apps.GettingStartedUiExtensionApi
import circlet.client.api.apps.GettingStartedUiExtensionIn
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.InitPayload
import circlet.client.api.apps.ListCommandsPayload
import circlet.client.api.apps.MarketplaceAppMetadata
import circlet.client.api.apps.MeetingMenuItemUiExtensionApi
import circlet.client.api.apps.MeetingMenuItemUiExtensionIn
import circlet.client.api.apps.MenuActionPayload
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.apps.MenuItemUiExtensionInternal
import circlet.client.api.apps.MessageActionPayload
import circlet.client.api.apps.MessageContext
import circlet.client.api.apps.MessagePayload
import circlet.client.api.apps.MpAppCapabilityApi
import circlet.client.api.apps.NewExternalIssueEventPayload
import circlet.client.api.apps.NewUnfurlQueueItemsPayload
import circlet.client.api.apps.PostUnfurlContentResult
import circlet.client.api.apps.RefreshTokenPayload
import circlet.client.api.apps.SubscriptionMetadata
import circlet.client.api.apps.TodoItemUnfurlContext
import circlet.client.api.apps.TopLevelPageUiExtensionApi
import circlet.client.api.apps.TopLevelPageUiExtensionIn
import circlet.platform.api.toEpochMillis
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
import com.fasterxml.jackson.databind.JsonNode
import circlet.packages.api.impl.serializePackageType
import circlet.platform.api.toIsoString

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
     * Writes the fields of value into builderContext's node according to typeName. The caller must
     * pass the bare simple name of value's class, such as "Guest" for GlobalRole.Guest or "Id" for
     * IssueStatusIn.Id. A name that matches a branch but not the value's class makes the cast
     * throw ClassCastException. A name with no branch reaches the else and throws
     * IllegalArgumentException naming the type. Nothing is returned, and keys are added to
     * whatever the node already holds.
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
        // The branches below name the arguments as bean/context/__builder/__registry too.
        val bean = value
        // The four aliases name the same two objects: bean is value, context and __builder are
        // builderContext, and __registry is registry. A write through any of them lands in the
        // same node, so a branch written in one alias style gives the same output as in another.
        val context = builderContext
        val __builder = builderContext
        val __registry = registry
        // Matching uses exact, case-sensitive string equality, and only the first equal branch
        // runs. Because the keys are simple names, each string stands for one class here: "Name"
        // always means IssueStatusIn.Name and "Guest" always means GlobalRole.Guest. A new type
        // needs its name added as a branch, or the else throws for it.
        when (typeName) {
            "GlobalMember" -> {
                // GlobalMember has no fields to write, so the node is left as the caller gave it.
                // The cast still rejects a value of any other class with ClassCastException.
                value as GlobalRole.GlobalMember
            }

            "ES_OAuthInternalApp" -> {
                value as ES_OAuthInternalApp
                // Both keys are always written. Most branches put their keys in alphabetical order
                // of key name. Jackson's ObjectNode keeps insertion order, so this sequence is the
                // order readers see in the JSON text.
                builderContext.putString("clientId", value.clientId)
                builderContext.putString("name", value.name)
            }

            "ES_OAuthUserApp" -> {
                value as ES_OAuthUserApp
                // The app reference goes out as the single string from fullId(), not as a nested
                // object.
                builderContext.putString("app", value.app.fullId())
            }

            "GlobalPermissionContext" -> {
                // Like GlobalMember, this branch writes nothing and serves only to check the
                // class.
                value as GlobalPermissionContext
            }

            "GlobalRights" -> {
                value as GlobalRights
                // The array node is attached under "rights" before any element is added, so an
                // empty rights collection still yields "rights": [] and never a missing key.
                // replace also overwrites any "rights" value already in the node.
                val rightsNode = ArrayNode(builderContext.factory)
                builderContext.node.replace("rights", rightsNode)
                val rightsArray = JsonArrayBuilderContext(rightsNode, builderContext.factory, builderContext.mapper)
                for (rightElement in value.rights) {
                    // Each right is appended as a plain JSON string in collection order; rights
                    // ["a","b"] give "rights": ["a","b"].
                    rightsArray.addString(rightElement)
                }
            }

            "GoToProfileData" -> {
                value as GoToProfileData
                // location is optional: when it is null the key is left out entirely, whereas the
                // boolean flags below are always written, false included.
                value.location?.let { it1 ->
                    builderContext.putString("location", it1.fullId())
                }
                // This is the nested-object pattern used throughout. field gives a context for the
                // key, and a fresh ObjectNode is wrapped in its own JsonBuilderContext sharing
                // that context's factory and mapper. serializeTDProfileLanguage fills it, and sink
                // hands it back. The whole block sits inside let, so a null maxMatchedLanguageName
                // omits the key.
                value.maxMatchedLanguageName?.let { it1 ->
                    val languageContext = builderContext.field("maxMatchedLanguageName")
                    val languageFactory = languageContext.factory
                    val languageNode = ObjectNode(languageFactory)
                    serializeTDProfileLanguage(
                        it1,
                        JsonBuilderContext(languageNode, languageFactory, languageContext.mapper),
                        registry
                    )
                    languageContext.sink(languageNode)
                }
                // putBoolean and putNumber take the value first and the key second. putString,
                // putLong, putValue and putDouble take the key first.
                builderContext.putBoolean(value.maxMatchedUsername, "maxMatchedUsername")
                builderContext.putString("membership", value.membership.fullId())
                builderContext.putString("profile", value.profile.fullId())
                builderContext.putBoolean(value.recent, "recent")
                builderContext.putBoolean(value.starred, "starred")
                builderContext.putBoolean(value.starredTeamMember, "starredTeamMember")
                builderContext.putBoolean(value.unread, "unread")
                // unreadCount is written only when non-null. Null leaves the key out, while 0 is
                // written as "unreadCount": 0, so a missing key and zero are different states for
                // a reader.
                value.unreadCount?.let { it1 ->
                    builderContext.putNumber(it1, "unreadCount")
                }
            }

            "GlobalRole" -> {
                // The GlobalRole type and its nested roles Guest, LightGuest and GlobalAdmin each
                // go to their own helper; GlobalMember, the one nested role handled inline, writes
                // nothing.
                serializeGlobalRole(value as GlobalRole, builderContext, registry)
            }

            "GlobalPermissionContextIdentifier" -> {
                serializeGlobalPermissionContextIdentifier(value as GlobalPermissionContextIdentifier, builderContext, registry)
            }

            "GoToTeamData" -> {
                value as GoToTeamData
                // membersCount follows the same rule: null omits the key, and any number including
                // 0 is written.
                value.membersCount?.let { it1 ->
                    builderContext.putNumber(it1, "membersCount")
                }
                builderContext.putBoolean(value.starred, "starred")
                // team goes out as its fullId string; starred is always written.
                builderContext.putString("team", value.team.fullId())
            }

            "IssueViewIn" -> {
                value as IssueViewIn
                builderContext.putString("name", value.name)
                // The project is written under the key "projectIdentifier", not "project", and
                // only when present; a null project leaves that key out.
                value.project?.let { it1 ->
                    val projectContext = builderContext.field("projectIdentifier")
                    val projectFactory = projectContext.factory
                    val projectNode = ObjectNode(projectFactory)
                    serializeProjectIdentifier(
                        it1,
                        JsonBuilderContext(projectNode, projectFactory, projectContext.mapper),
                        registry
                    )
                    projectContext.sink(projectNode)
                }
                // Unlike the project above, the search expression object is created and sunk
                // outside the null check. A value whose searchExpression is null therefore still
                // produces "searchExpression": {} rather than no key.
                val expressionContext = builderContext.field("searchExpression")
                val expressionFactory = expressionContext.factory
                val expressionNode = ObjectNode(expressionFactory)
                val expressionBuilder = JsonBuilderContext(expressionNode, expressionFactory, expressionContext.mapper)
                value.searchExpression?.let { expressionValue ->
                    serializeIssueSearchExpression(expressionValue, expressionBuilder, registry)
                }
                expressionContext.sink(expressionNode)
            }

            "Guest" -> {
                serializeGuest(value as GlobalRole.Guest, builderContext, registry)
            }

            "InlineDiff" -> {
                value as InlineDiff
                // hasFilteredFragments is always written. Of the other InlineDiff parts,
                // lineEndingDiff and scopes are optional and lines is always present.
                builderContext.putBoolean(value.hasFilteredFragments, "hasFilteredFragments")
                // lineEndingDiff becomes a nested object whose "new" and "old" keys hold the enum
                // constant names of the two line endings. addString is called for a side only when
                // that side is non-null. The whole object is omitted when lineEndingDiff itself is
                // null.
                value.lineEndingDiff?.let { it1 ->
                    val diffContext = builderContext.field("lineEndingDiff")
                    val diffFactory = diffContext.factory
                    val diffNode = ObjectNode(diffFactory)
                    val diffBuilder = JsonBuilderContext(diffNode, diffFactory, diffContext.mapper)
                    val newContext = diffBuilder.field("new")
                    it1.new?.let { ending ->
                        newContext.addString(ending.name)
                    }
                    val oldContext = diffBuilder.field("old")
                    it1.old?.let { ending ->
                        oldContext.addString(ending.name)
                    }
                    diffContext.sink(diffNode)
                }
                // lines is always attached as an array, empty or not. Each line becomes its own
                // object filled by serializeInlineDiffLine, in list order.
                val linesNode = ArrayNode(builderContext.factory)
                builderContext.node.replace("lines", linesNode)
                val linesArray = JsonArrayBuilderContext(linesNode, builderContext.factory, builderContext.mapper)
                for (lineElement in value.lines) {
                    // newElement gives a per-element context. The element's object is built
                    // separately and handed back through sink, the array counterpart of the
                    // field/sink pattern.
                    val lineContext = linesArray.newElement()
                    val lineFactory = lineContext.factory
                    val lineNode = ObjectNode(lineFactory)
                    serializeInlineDiffLine(
                        lineElement,
                        JsonBuilderContext(lineNode, lineFactory, lineContext.mapper),
                        registry
                    )
                    lineContext.sink(lineNode)
                }
                // scopes has three states: null leaves the "scopes" key out, an empty list writes
                // "scopes": [], and otherwise one object per scope is appended in list order.
                value.scopes?.let { scopes ->
                    val scopesNode = ArrayNode(builderContext.factory)
                    builderContext.node.replace("scopes", scopesNode)
                    val scopesArray = JsonArrayBuilderContext(scopesNode, builderContext.factory, builderContext.mapper)
                    for (scopeElement in scopes) {
                        val scopeContext = scopesArray.newElement()
                        val scopeFactory = scopeContext.factory
                        val scopeNode = ObjectNode(scopeFactory)
                        val scopeBuilder = JsonBuilderContext(scopeNode, scopeFactory, scopeContext.mapper)
                        // startLine and endLine are always present for each scope; depth is
                        // omitted when null.
                        scopeBuilder.putNumber(scopeElement.endLine, "endLine")
                        // A scope with startLine 3, endLine 7 and depth null becomes
                        // {"endLine":7,"startLine":3}; with depth 2 it becomes
                        // {"endLine":7,"depth":2,"startLine":3}.
                        scopeElement.depth?.let { depth ->
                            scopeBuilder.putNumber(depth, "depth")
                        }
                        scopeBuilder.putNumber(scopeElement.startLine, "startLine")
                        scopeContext.sink(scopeNode)
                    }
                }
                // type is written by enum constant name, and addString is called only when type is
                // non-null.
                val typeContext = builderContext.field("type")
                value.type?.let { it1 ->
                    typeContext.addString(it1.name)
                }
            }

            "DummyContentChangeDetails" -> {
                // This branch passes the same builderContext and registry to a serialize helper,
                // as do most one-line branches below. The helper therefore writes straight into
                // the caller's node rather than into a nested object.
                serializeDummyContentChangeDetails(value as DummyContentChangeDetails, builderContext, registry)
            }

            "DocumentWithBody" -> {
                serializeDocumentWithBody(value as DocumentWithBody, builderContext, registry)
            }

            "M2AbsenceItemApprovedContent" -> {
                serializeM2AbsenceItemApprovedContent(value as M2AbsenceItemApprovedContent, builderContext, registry)
            }

            "M2AbsenceItemApproveDeletedContent" -> {
                // absence and by are references written as fullId strings, and approve is always
                // written, so no key is optional for this type.
                value as M2AbsenceItemApproveDeletedContent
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
                // cause is the only optional key here and is written by enum name.
                value.cause?.let { it1 ->
                    builderContext.field("cause").addString(it1.name)
                }
                // The two capability flags are constants: this branch always writes false for
                // both, whatever the value holds.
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
                // Both id and prefix are always written as given; ExternalIssueIdIn has no
                // optional keys.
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
                // The folder string is the only key. DocumentPermissionContextIdentifier below has
                // the same one-key shape under "document".
                builderContext.putString("folder", value.folder)
            }

            "DocumentPermissionContext" -> {
                serializeDocumentPermissionContext(value as DocumentPermissionContext, builderContext, registry)
            }

            "DocumentPermissionContextIdentifier" -> {
                value as DocumentPermissionContextIdentifier
                builderContext.putString("document", value.document)
            }

            "IssueStatus" -> {
                value as IssueStatus
                // All six IssueStatus keys are always written; none is conditional.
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
                // The key names differ from the property names: bodyId goes out as "docBodyId" and
                // bodyType as "docBodyType". bodyType is written by enum name, and addString runs
                // only when it is non-null. A reader that looks for the property names finds
                // neither key.
                builderContext.putString("docBodyId", value.bodyId)
                val bodyTypeContext = builderContext.field("docBodyType")
                value.bodyType?.let { it1 ->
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
                // archived is written as the constant false, not read from the value.
                builderContext.putBoolean(false, "archived")
                builderContext.putString("arenaId", value.arenaId)
                builderContext.putString("id", "")
                val stateContext = builderContext.field("state")
                // state goes out by enum constant name, and only when non-null.
                value.state?.let { it1 ->
                    stateContext.addString(it1.name)
                }
                // warning is an inline nested object with linkHref, linkText and message, all
                // three always present inside it. A null warning leaves the "warning" key out
                // instead of writing an empty object.
                value.warning?.let { it1 ->
                    val warningContext = builderContext.field("warning")
                    val warningFactory = warningContext.factory
                    val warningNode = ObjectNode(warningFactory)
                    val warningBuilder = JsonBuilderContext(warningNode, warningFactory, warningContext.mapper)
                    warningBuilder.putString("linkHref", it1.linkHref)
                    warningBuilder.putString("linkText", it1.linkText)
                    warningBuilder.putString("message", it1.message)
                    warningContext.sink(warningNode)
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
                // approvedScopes is always an array, even when empty. Each element is built with
                // serializeESApprovedScope, the helper the "ES_ApprovedScope" branch uses, so a
                // scope has the same shape nested here as on its own.
                val approvedScopesNode = ArrayNode(builderContext.factory)
                builderContext.node.replace("approvedScopes", approvedScopesNode)
                val approvedScopesTmp = JsonArrayBuilderContext(approvedScopesNode, builderContext.factory, builderContext.mapper)
                for (approvedScopesElement in value.approvedScopes) {
                    val scopeContext = approvedScopesTmp.newElement()
                    val scopeFactory = scopeContext.factory
                    val scopeNode = ObjectNode(scopeFactory)
                    serializeESApprovedScope(
                        approvedScopesElement,
                        JsonBuilderContext(scopeNode, scopeFactory, scopeContext.mapper),
                        registry
                    )
                    scopeContext.sink(scopeNode)
                }
                // clientApplication is a polymorphic nested object. Its "className" is the Kotlin
                // simple name of its runtime class, and its other keys come from
                // registry.serialize for that class. The object is sunk outside the null check, so
                // a null clientApplication writes "clientApplication": {}.
                val clientApplicationContext = builderContext.field("clientApplication")
                val clientApplicationFactory = clientApplicationContext.factory
                val clientApplicationNode = ObjectNode(clientApplicationFactory)
                val clientApplicationBuilder = JsonBuilderContext(
                    clientApplicationNode,
                    clientApplicationFactory,
                    clientApplicationContext.mapper
                )
                // simpleName is null for anonymous classes, so the !! requires clientApplication
                // to be an instance of a named class. Otherwise NullPointerException is thrown
                // before anything goes into the nested node.
                value.clientApplication?.let { clientApplicationTmp ->
                    clientApplicationBuilder.putString(
                        "className",
                        clientApplicationTmp::class.simpleName!!
                    )
                    registry.serialize(
                        clientApplicationTmp,
                        clientApplicationTmp::class,
                        clientApplicationBuilder
                    )
                }
                clientApplicationContext.sink(clientApplicationNode)
                // refreshTokens is always an array, and each element uses serializeESRefreshToken.
                // The "ES_RefreshToken" branch uses the same helper, so a token has the same shape
                // alone or inside a consent.
                val refreshTokensNode = ArrayNode(builderContext.factory)
                builderContext.node.replace("refreshTokens", refreshTokensNode)
                val refreshTokens = JsonArrayBuilderContext(refreshTokensNode, builderContext.factory, builderContext.mapper)
                for (refreshTokensElement in value.refreshTokens) {
                    val tokenContext = refreshTokens.newElement()
                    val tokenFactory = tokenContext.factory
                    val tokenNode = ObjectNode(tokenFactory)
                    serializeESRefreshToken(
                        refreshTokensElement,
                        JsonBuilderContext(tokenNode, tokenFactory, tokenContext.mapper),
                        registry
                    )
                    tokenContext.sink(tokenNode)
                }
            }

            "ImportSource" -> {
                value as ImportSource
                // archived, arenaId, id and name are always written; importer is a nested
                // principal object.
                builderContext.putBoolean(value.archived, "archived")
                builderContext.putString("arenaId", value.arenaId)
                builderContext.putString("id", value.id)
                // The importer object is sunk even when importer is null, so the JSON holds
                // "importer": {} in that case. "name" is written after it, which keeps the keys in
                // alphabetical order.
                val importerContext = builderContext.field("importer")
                val importerFactory = importerContext.factory
                val importerNode = ObjectNode(importerFactory)
                val importerBuilder = JsonBuilderContext(importerNode, importerFactory, importerContext.mapper)
                value.importer?.let { it1 ->
                    serializeCPrincipal(it1, importerBuilder, registry)
                }
                importerContext.sink(importerNode)
                builderContext.putString("name", value.name)
            }

            "ImportTransactionRecord" -> {
                value as ImportTransactionRecord
                builderContext.putBoolean(value.archived, "archived")
                builderContext.putString("arenaId", value.arenaId)
                builderContext.putString("externalSource", value.externalSource)
                builderContext.putString("id", value.id)
                // The imported instant goes through toTimestamp and is stored with putValue. The
                // later search and push branches instead use toEpochMillis with putLong.
                builderContext.putValue("imported", value.imported.toTimestamp())
                // The same empty-object rule as ImportSource applies: a null importer still yields
                // "importer": {}.
                val importerContext = builderContext.field("importer")
                val importerFactory = importerContext.factory
                val importerNode = ObjectNode(importerFactory)
                val importerBuilder = JsonBuilderContext(importerNode, importerFactory, importerContext.mapper)
                value.importer?.let { it1 ->
                    serializeCPrincipal(it1, importerBuilder, registry)
                }
                importerContext.sink(importerNode)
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
                // ExternalLinkPattern writes all five keys unconditionally. linkReplacement and
                // prefix are the same two keys the "ApplicationUnfurlPatternRequest" branch
                // writes.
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
                // count goes through putNumber with the value first. count, emoji and meReacted
                // are all always present.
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
                // matchType is written by enum name when non-null, and matched only when non-null.
                // emoji is the only key always present.
                val matchTypeContext = builderContext.field("matchType")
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
                // sizeBytes is written with putValue here, whereas the VideoAttachment branch
                // writes its sizeBytes with putLong.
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
                // Only the channel reference is written, as its fullId string.
                builderContext.putString("channel", value.channel.fullId())
            }

            "GoToProfileEmailData" -> {
                value as GoToProfileEmailData
                // currentAbsence and location are each omitted when null. email, match,
                // membership, profile and starred are always written, match through putNumber.
                value.currentAbsence?.let { it1 ->
                    builderContext.putString("currentAbsence", it1.fullId())
                }
                builderContext.putString("email", value.email)
                value.location?.let { it1 ->
                    builderContext.putString("location", it1.fullId())
                }
                builderContext.putNumber(value.match, "match")
                builderContext.putString("membership", value.membership.fullId())
                builderContext.putString("profile", value.profile.fullId())
                builderContext.putBoolean(value.starred, "starred")
            }

            "GetMessagesResponse" -> {
                value as GetMessagesResponse
                // messages is always an array of fullId strings, one per message in list order.
                // Three messages give an array of three strings, and no messages give [].
                val messagesNode = ArrayNode(builderContext.factory)
                builderContext.node.replace("messages", messagesNode)
                val messagesArray = JsonArrayBuilderContext(messagesNode, builderContext.factory, builderContext.mapper)
                for (messageElement in value.messages) {
                    messagesArray.addString(messageElement.fullId())
                }
                // nextStartFromDate is left out when null; when set, it is converted with
                // toTimestamp and stored with putValue.
                value.nextStartFromDate?.let { it1 ->
                    builderContext.putValue("nextStartFromDate", it1.toTimestamp())
                }
                // orgLimitReached is always written, after the messages array.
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

            "VoteGroup" -> serializeVoteGroup(bean as VoteGroup, context, registry)
            "InitPayload" -> {
                // clientId, clientSecret and serverUrl are always written; state, userId and
                // verificationToken are each left out when null. ListCommandsPayload and
                // ChangeClientSecretPayload below split their own keys the same way.
                val payload = bean as InitPayload
                context.putString("clientId", payload.clientId)
                context.putString("clientSecret", payload.clientSecret)
                context.putString("serverUrl", payload.serverUrl)
                payload.state?.let { context.putString("state", it) }
                payload.userId?.let { context.putString("userId", it) }
                payload.verificationToken?.let { context.putString("verificationToken", it) }
            }
            "PostUnfurlContentResult" -> {
                val result = bean as PostUnfurlContentResult
                // Every PostUnfurlContentResult gets "className", its runtime simple name. Only
                // the four subclasses checked below also get "queueItemId"; any other subclass is
                // written as className alone.
                context.putString("className", result::class.simpleName!!)
                if (result is PostUnfurlContentResult.EntityNotFound
                    || result is PostUnfurlContentResult.NotApproved
                    || result is PostUnfurlContentResult.QueueItemNotFound
                    || result is PostUnfurlContentResult.Success
                ) {
                    context.putString("queueItemId", result.message)
                }
            }
            "ES_AppMetadata" -> {
                val esMetadata = bean as ES_AppMetadata
                // archived, arenaId and id are always written for ES_AppMetadata.
                context.putBoolean(esMetadata.archived, "archived")
                context.putString("arenaId", esMetadata.arenaId)
                esMetadata.hostname?.let { context.putString("description", it) }
                context.putString("id", esMetadata.id)
                // metadata is nested and polymorphic: it holds "className" plus whatever
                // registry.serialize writes for the runtime class. Unlike settings below, a null
                // metadata leaves the key out.
                esMetadata.metadata?.let { appMetadata ->
                    val metadataContext = context.field("metadata")
                    val metadataFactory = metadataContext.factory
                    val metadataNode = ObjectNode(metadataFactory)
                    val metadataBuilder = JsonBuilderContext(metadataNode, metadataFactory, metadataContext.mapper)
                    metadataBuilder.putString("className", appMetadata::class.simpleName!!)
                    registry.serialize(appMetadata, appMetadata::class, metadataBuilder)
                    metadataContext.sink(metadataNode)
                }
                // the settings object is written even when there are no settings
                val settingsContext = context.field("settings")
                val settingsFactory = settingsContext.factory
                val settingsNode = ObjectNode(settingsFactory)
                val settingsBuilder = JsonBuilderContext(settingsNode, settingsFactory, settingsContext.mapper)
                esMetadata.settings?.let { serializeES_AppSettings(it, settingsBuilder, registry) }
                settingsContext.sink(settingsNode)
            }
            "UnreadMessage" -> {
                val message = bean as UnreadMessage
                // The three capability booleans and firstAfterLimit are optional. contact and
                // message are always written, as plain .id strings rather than through fullId() as
                // in the GoTo branches.
                message.canAddReactions?.let { context.putBoolean(it, "canAddReactions") }
                message.canHaveThreads?.let { context.putBoolean(it, "canHaveThreads") }
                message.canViewReactions?.let { context.putBoolean(it, "canViewReactions") }
                context.putString("contact", message.contact.id)
                message.firstAfterLimit?.let { context.putBoolean(it, "firstAfterLimit") }
                context.putString("message", message.message.id)
            }
            "UnfurlDetailsProfile" -> {
                val profile = bean as UnfurlDetailsProfile
                // profile is always written as its id, and strikeThrough only when non-null, so
                // false and absent are different states.
                context.putString("profile", profile.profile.id)
                profile.strikeThrough?.let { context.putBoolean(it, "strikeThrough") }
            }
            "UnfurlDetailsProject" -> {
                val project = bean as UnfurlDetailsProject
                // Same shape as UnfurlDetailsProfile, with the key "project" instead of "profile".
                context.putString("project", project.project.id)
                project.strikeThrough?.let { context.putBoolean(it, "strikeThrough") }
            }
            "ApplicationHomepageUiExtensionInternal" -> {
                val extension = bean as ApplicationHomepageUiExtensionInternal
                context.putString("app", extension.app.id)
                // contexts is always attached as an array, even when empty. Each permission
                // context is an object filled by serializePermissionContextApi.
                val contextsNode = ArrayNode(context.factory)
                context.node.replace("contexts", contextsNode)
                val contextsBuilder = JsonArrayBuilderContext(contextsNode, context.factory, context.mapper)
                for (api in extension.contexts) {
                    val elementContext = contextsBuilder.newElement()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    serializePermissionContextApi(api, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                // disabledContexts uses the same element builder, so enabled and disabled contexts
                // have the same per-element shape. Both arrays are always present.
                val disabledNode = ArrayNode(context.factory)
                context.node.replace("disabledContexts", disabledNode)
                val disabledBuilder = JsonArrayBuilderContext(disabledNode, context.factory, context.mapper)
                for (api in extension.disabledContexts) {
                    val elementContext = disabledBuilder.newElement()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    serializePermissionContextApi(api, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                // iframeUrl is the only optional key and comes last.
                extension.iframeUrl?.let { context.putString("iframeUrl", it) }
            }
            "ListCommandsPayload" -> {
                val payload = bean as ListCommandsPayload
                // clientId is always written; userId and verificationToken only when non-null.
                context.putString("clientId", payload.clientId)
                payload.userId?.let { context.putString("userId", it) }
                payload.verificationToken?.let { context.putString("verificationToken", it) }
            }
            "UnfurlDetailsFolder" -> {
                val folder = bean as UnfurlDetailsFolder
                // folder is optional and written as its id. name and root are always present, so a
                // value with no folder reference still writes both.
                folder.folder?.let { context.putString("folder", it.id) }
                context.putString("name", folder.name)
                context.putBoolean(folder.root, "root")
            }
            "VideoAttachment" -> {
                val attachment = bean as VideoAttachment
                // height and width use putInt with the value first, while sizeBytes uses putLong
                // with the key first. height, width, name and previewBytes are each omitted when
                // null.
                attachment.height?.let { context.putInt(it, "height") }
                context.putString("id", attachment.id)
                attachment.name?.let { context.putString("name", it) }
                attachment.previewBytes?.let { context.putString("previewBytes", it) }
                context.putLong("sizeBytes", attachment.sizeBytes)
                attachment.width?.let { context.putInt(it, "width") }
            }
            "ContextMenuItemUiExtensionIn" -> {
                val extension = bean as ContextMenuItemUiExtensionIn
                // "className" and the registry's fields land in the same flat object.
                // registry.serialize receives this branch's own context here, not a nested one as
                // in the ES_AppMetadata metadata case.
                context.putString("className", extension::class.simpleName!!)
                registry.serialize(extension, extension::class, context)
            }
            "ChangeClientSecretPayload" -> {
                val payload = bean as ChangeClientSecretPayload
                // clientId and newClientSecret are always written; userId and verificationToken
                // only when non-null.
                context.putString("clientId", payload.clientId)
                context.putString("newClientSecret", payload.newClientSecret)
                payload.userId?.let { context.putString("userId", it) }
                payload.verificationToken?.let { context.putString("verificationToken", it) }
            }
            "ES_AppUnfurlDomains" -> {
                val domains = bean as ES_AppUnfurlDomains
                // archived is the constant false here, as in ExternalCalendarStateRecord.
                context.putBoolean(false, "archived")
                context.putString("arenaId", domains.arenaId)
                // domains is always an array. Each domain object is built by
                // writeApplicationUnfurlDomain, which the "ApplicationUnfurlDomain" branch also
                // uses. id is written after the array.
                val domainsNode = ArrayNode(context.factory)
                context.node.replace("domains", domainsNode)
                val domainsBuilder = JsonArrayBuilderContext(domainsNode, context.factory, context.mapper)
                for (domain in domains.domains) {
                    val elementContext = domainsBuilder.newElement()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    writeApplicationUnfurlDomain(domain, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                context.putString("id", domains.id)
            }
            "AdHocConnectedAppMetadata" -> {
                val metadata = bean as AdHocConnectedAppMetadata
                // All four keys are optional. The two statuses are written by enum name, and
                // uninstallationStartedAt is converted to epoch milliseconds and stored as a long.
                metadata.connectionStatus?.let { context.field("connectionStatus").addString(it.name) }
                metadata.lastSentServerUrl?.let { context.putString("lastSentServerUrl", it) }
                metadata.uninstallationStartedAt?.let { context.putLong("uninstallationStartedAt", it.toEpochMillis()) }
                metadata.uninstallationStatus?.let { context.field("uninstallationStatus").addString(it.name) }
            }
            "ApplicationUnfurlContent" -> serializeApplicationUnfurlContent(bean as ApplicationUnfurlContent, context, registry)
            "CalendarEventPreviewMenuActionContext" -> context.putString("eventId", (bean as CalendarEventPreviewMenuActionContext).eventId)
            "MenuItemUiExtensionInternal" -> {
                // Built like ApplicationHomepageUiExtensionInternal: app as its id, then contexts
                // and disabledContexts arrays through serializePermissionContextApi. The optional
                // description sits between the two arrays, which keeps alphabetical order.
                val extension = bean as MenuItemUiExtensionInternal
                context.putString("app", extension.app.id)
                val contextsNode = ArrayNode(context.factory)
                context.node.replace("contexts", contextsNode)
                val contextsBuilder = JsonArrayBuilderContext(contextsNode, context.factory, context.mapper)
                for (api in extension.contexts) {
                    val elementContext = contextsBuilder.newElement()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    serializePermissionContextApi(api, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                extension.description?.let { context.putString("description", it) }
                val disabledNode = ArrayNode(context.factory)
                context.node.replace("disabledContexts", disabledNode)
                val disabledBuilder = JsonArrayBuilderContext(disabledNode, context.factory, context.mapper)
                for (api in extension.disabledContexts) {
                    val elementContext = disabledBuilder.newElement()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    serializePermissionContextApi(api, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                // menuId, menuItemName and menuItemUniqueCode are always written.
                context.putString("menuId", extension.menuId)
                context.putString("menuItemName", extension.menuItemName)
                context.putString("menuItemUniqueCode", extension.menuItemUniqueCode)
                // visibilityFilters here is an array of plain strings, always present. In
                // ChatMessageMenuItemUiExtensionIn, by contrast, filters become objects with a
                // className.
                val filtersNode = ArrayNode(context.factory)
                context.node.replace("visibilityFilters", filtersNode)
                val filtersBuilder = JsonArrayBuilderContext(filtersNode, context.factory, context.mapper)
                for (filter in extension.visibilityFilters) {
                    filtersBuilder.addString(filter)
                }
            }
            "GettingStartedUiExtensionApi" -> {
                val api = bean as GettingStartedUiExtensionApi
                // The title, domain and display name go out as the getting-started title, url and
                // type name.
                context.putString("gettingStartedTitle", api.title)
                context.putString("gettingStartedUrl", api.domain)
                // openInNewTab is optional; the three renamed keys are always present.
                api.openInNewTab?.let { context.putBoolean(it, "openInNewTab") }
                context.putString("typeName", api.displayName)
            }
            "CreateExternalIssueRequestPayload" -> {
                val payload = bean as CreateExternalIssueRequestPayload
                context.putString("clientId", payload.clientId)
                // description is left out when null, as is verificationToken.
                payload.description?.let { context.putString("description", it) }
                // The project key, user id and title go out as issuePrefix, spaceUserId and summary.
                context.putString("issuePrefix", payload.projectKey)
                // userId is optional and, when present, goes out under the renamed key.
                payload.userId?.let { context.putString("spaceUserId", it) }
                context.putString("summary", payload.title)
                payload.verificationToken?.let { context.putString("verificationToken", it) }
            }
            "ChatMessageMenuItemUiExtensionIn" -> {
                val extension = bean as ChatMessageMenuItemUiExtensionIn
                // description is optional; displayName and menuItemUniqueCode are always written.
                extension.description?.let { context.putString("description", it) }
                context.putString("displayName", extension.displayName)
                context.putString("menuItemUniqueCode", extension.menuItemUniqueCode)
                // Each visibility filter becomes an object holding its "className". The when below
                // has a branch only for ChatMessageEditableByMe, and that branch adds nothing. So
                // every filter element is {"className": ...} with no other keys, whatever its
                // class.
                val filtersNode = ArrayNode(context.factory)
                context.node.replace("visibilityFilters", filtersNode)
                val filtersBuilder = JsonArrayBuilderContext(filtersNode, context.factory, context.mapper)
                for (filter in extension.visibilityFilters) {
                    val elementContext = filtersBuilder.newElement()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    val elementBuilder = JsonBuilderContext(elementNode, elementFactory, elementContext.mapper)
                    elementBuilder.putString("className", filter::class.simpleName!!)
                    when (filter) {
                        // this filter has no fields to write
                        is ChatMessageEditableByMe -> {}
                    }
                    elementContext.sink(elementNode)
                }
            }
            // this type has no fields to write
            "ChatBotUiExtensionApi" -> bean as ChatBotUiExtensionApi
            "UserTutorialState" -> {
                val state = bean as UserTutorialState
                // archived, arenaId, id, profile (as its id) and temporaryId are always written.
                context.putBoolean(state.archived, "archived")
                context.putString("arenaId", state.arenaId)
                context.putString("id", state.id)
                context.putString("profile", state.profile.id)
                // state is written by enum name when non-null.
                val stateContext = context.field("state")
                state.state?.let { stateContext.addString(it.name) }
                context.putString("temporaryId", state.temporaryId)
                // tutorial is passed to writeTutorial with the field context itself, without the
                // ObjectNode and sink steps that other nested values use. What appears under
                // "tutorial" is therefore decided by writeTutorial.
                val tutorialContext = context.field("tutorial")
                state.tutorial?.let { writeTutorial(it, tutorialContext, registry) }
                // updated is optional. When present, it is written as the string from toIsoString
                // rather than as a number.
                state.updated?.let { context.putString("updated", it.toIsoString()) }
            }
            "UnfurlDetailsDateTimeRange" -> {
                val range = bean as UnfurlDetailsDateTimeRange
                // params is nested and omitted when null; serializeDateTimeViewParams takes no
                // registry argument.
                range.params?.let { params ->
                    val paramsContext = context.field("params")
                    val paramsFactory = paramsContext.factory
                    val paramsNode = ObjectNode(paramsFactory)
                    serializeDateTimeViewParams(params, JsonBuilderContext(paramsNode, paramsFactory, paramsContext.mapper))
                    paramsContext.sink(paramsNode)
                }
                // since and till are written as longs exactly as stored, with no conversion, and
                // both are always present.
                context.putLong("since", range.since)
                context.putLong("till", range.till)
            }
            "UnfurlDetailsLocation" -> serializeUnfurlDetailsLocation(bean as UnfurlDetailsLocation, context, registry)
            "ActionExecutionDataContextUnfurl" -> serializeActionExecutionDataContextUnfurl(bean as ActionExecutionDataContextUnfurl, context, registry)
            "ChatMessageEditableByMe" -> serializeChatMessageEditableByMe(bean as ChatMessageEditableByMe, context, registry)
            "ES_AppUnfurlPatterns" -> serializeES_AppUnfurlPatterns(bean as ES_AppUnfurlPatterns, context, registry)
            "MessagePayload" -> serializeMessagePayload(bean as MessagePayload, context, registry)
            "ConfigurePermissionsAction" -> serializeConfigurePermissionsAction(bean as ConfigurePermissionsAction, context, registry)
            "ChatMessageUnfurlContext" -> serializeChatMessageUnfurlContext(bean as ChatMessageUnfurlContext, context, registry)
            "ApplicationHomepageUiExtensionApi" -> serializeApplicationHomepageUiExtensionApi(bean as ApplicationHomepageUiExtensionApi, context, registry)
            "ApplicationError" -> serializeApplicationError(bean as ApplicationError, context, registry)
            "ExternalIssueTrackerUiExtensionIn" -> serializeExternalIssueTrackerUiExtensionIn(bean as ExternalIssueTrackerUiExtensionIn, context, registry)
            "UnfurlDetailsMC" -> serializeUnfurlDetailsMC(bean as UnfurlDetailsMC, context, registry)
            "MenuItemUiExtensionApi" -> serializeMenuItemUiExtensionApi(bean as MenuItemUiExtensionApi, context, registry)
            "ES_AppUiExtData" -> serializeES_AppUiExtData(bean as ES_AppUiExtData, context, registry)
            "ES_SshKey" -> serializeES_SshKey(bean as ES_SshKey, context, registry)
            "ApplicationUnfurl" -> {
                val unfurl = bean as ApplicationUnfurl
                // the content object is written even when there is no content
                val contentContext = context.field("content")
                val contentFactory = contentContext.factory
                val contentNode = ObjectNode(contentFactory)
                val contentBuilder = JsonBuilderContext(contentNode, contentFactory, contentContext.mapper)
                unfurl.content?.let { serializeApplicationUnfurlContent(it, contentBuilder, registry) }
                contentContext.sink(contentNode)
                // queueItemId is always written, after the content object.
                context.putString("queueItemId", unfurl.queueItemId)
            }
            "AppUserActionExecutionResult" -> serializeAppUserActionExecutionResult(bean as AppUserActionExecutionResult, context, registry)
            "XScopeApi" -> serializeXScopeApi(bean as XScopeApi, context, registry)
            "Commands" -> serializeCommands(bean as Commands, context, registry)
            "AppParameter" -> serializeAppParameter(bean as AppParameter, context, registry)
            "MenuItemUiExtensionIn" -> serializeMenuItemUiExtensionIn(bean as MenuItemUiExtensionIn, context, registry)
            "TodoItemUnfurlContext" -> serializeTodoItemUnfurlContext(bean as TodoItemUnfurlContext, context, registry)
            "SubscriptionMetadata" -> serializeSubscriptionMetadata(bean as SubscriptionMetadata, context, registry)
            "MeetingMenuItemUiExtensionIn" -> serializeMeetingMenuItemUiExtensionIn(bean as MeetingMenuItemUiExtensionIn, context, registry)
            "AppInstallFromLink" -> serializeAppInstallFromLink(bean as AppInstallFromLink, context, registry)
            "ExternalIssueTrackerUiExtensionApi" -> serializeExternalIssueTrackerUiExtensionApi(bean as ExternalIssueTrackerUiExtensionApi, context, registry)
            "ES_AppSettings" -> serializeES_AppSettings(bean as ES_AppSettings, context, registry)
            "ChangeServerUrlPayload" -> serializeChangeServerUrlPayload(bean as ChangeServerUrlPayload, context, registry)
            "AppPublicationCheckPayload" -> serializeAppPublicationCheckPayload(bean as AppPublicationCheckPayload, context, registry)
            "ApplicationUnfurlDomain" -> writeApplicationUnfurlDomain(bean as ApplicationUnfurlDomain, context, registry)
            "AppInstallManualEntry" -> serializeAppInstallManualEntry(bean as AppInstallManualEntry, context, registry)
            "ChannelMessageMenuActionContext" -> serializeChannelMessageMenuActionContext(bean as ChannelMessageMenuActionContext, context, registry)
            "AppUiEnabledState" -> serializeAppUiEnabledState(bean as AppUiEnabledState, context, registry)
            "MeetingMenuItemUiExtensionApi" -> serializeMeetingMenuItemUiExtensionApi(bean as MeetingMenuItemUiExtensionApi, context, registry)
            "UnfurlDetailsTextDiff" -> serializeUnfurlDetailsTextDiff(bean as UnfurlDetailsTextDiff, context, registry)
            "ChatMessageMenuItemUiExtensionApi" -> serializeChatMessageMenuItemUiExtensionApi(bean as ChatMessageMenuItemUiExtensionApi, context, registry)
            "ApplicationUninstalledPayload" -> serializeApplicationUninstalledPayload(bean as ApplicationUninstalledPayload, context, registry)
            "UnfurlDetailsRole" -> serializeUnfurlDetailsRole(bean as UnfurlDetailsRole, context, registry)
            "UnfurlDetailsTeam" -> serializeUnfurlDetailsTeam(bean as UnfurlDetailsTeam, context, registry)
            "ApplicationHomepageUiExtensionIn" -> serializeApplicationHomepageUiExtensionIn(bean as ApplicationHomepageUiExtensionIn, context, registry)
            "CommandDetail" -> serializeCommandDetail(bean as CommandDetail, context, registry)
            "NewUnfurlQueueItemsPayload" -> serializeNewUnfurlQueueItemsPayload(bean as NewUnfurlQueueItemsPayload, context, registry)
            "ApplicationSuccess" -> serializeApplicationSuccess(bean as ApplicationSuccess, context, registry)
            "ExternalIssueTrackerApi" -> writeExternalIssueTrackerApi(bean as MpAppCapabilityApi.ExternalIssueTrackerApi, context, registry)
            "MessageContext" -> serializeMessageContext(bean as MessageContext, context, registry)
            "ApplicationSuccessEmpty" -> serializeApplicationSuccessEmpty(bean as ApplicationSuccessEmpty, context, registry)
            "ApplicationUnfurlPattern" -> writeApplicationUnfurlPattern(bean as ApplicationUnfurlPattern, context, registry)
            "ApplicationUnfurlQueueItem" -> serializeApplicationUnfurlQueueItem(bean as ApplicationUnfurlQueueItem, context, registry)
            "ExternalIssueTrackerUiExtensionInternal" -> serializeExternalIssueTrackerUiExtensionInternal(bean as ExternalIssueTrackerUiExtensionInternal, context, registry)
            "MpAppCapabilityApi" -> serializeMpAppCapabilityApi(bean as MpAppCapabilityApi, context, registry)
            "VaultConnectionTestResult" -> serializeVaultConnectionTestResult(bean as VaultConnectionTestResult, context, registry)
            "AppInstallFromMarketplace" -> serializeAppInstallFromMarketplace(bean as AppInstallFromMarketplace, context, registry)
            "GettingStartedUiExtensionIn" -> serializeGettingStartedUiExtensionIn(bean as GettingStartedUiExtensionIn, context, registry)
            "UnfurlDetailsIssueTopic" -> serializeUnfurlDetailsIssueTopic(bean as UnfurlDetailsIssueTopic, context, registry)
            "GettingStartedUiExtensionInternal" -> serializeGettingStartedUiExtensionInternal(bean as GettingStartedUiExtensionInternal, context, registry)
            "WebhookRecord" -> serializeWebhookRecord(bean as WebhookRecord, context, registry)
            "ChatBotUiExtensionIn" -> serializeChatBotUiExtensionIn(bean as ChatBotUiExtensionIn, context, registry)
            "RefreshTokenPayload" -> serializeRefreshTokenPayload(bean as RefreshTokenPayload, context, registry)
            "MarketplaceAppMetadata" -> serializeMarketplaceAppMetadata(bean as MarketplaceAppMetadata, context, registry)
            "AppActionResult" -> serializeAppActionResult(bean as AppActionResult, context, registry)
            "ApplicationUnfurlPatternRequest" -> {
                val request = bean as ApplicationUnfurlPatternRequest
                // Both keys are always written. They are the same two keys as ExternalLinkPattern,
                // without the record fields.
                context.putString("linkReplacement", request.linkReplacement)
                context.putString("prefix", request.prefix)
            }
            "NewExternalIssueEventPayload" -> serializeNewExternalIssueEventPayload(bean as NewExternalIssueEventPayload, context, registry)
            "ChatBotUiExtensionInternal" -> serializeChatBotUiExtensionInternal(bean as ChatBotUiExtensionInternal, context, registry)
            "ContextMenuItemUiExtensionApi" -> serializeContextMenuItemUiExtensionApi(bean as ContextMenuItemUiExtensionApi, context, registry)
            "MessageActionPayload" -> serializeMessageActionPayload(bean as MessageActionPayload, context, registry)
            "ActionExecutionDataContextMessage" -> serializeActionExecutionDataContextMessage(bean as ActionExecutionDataContextMessage, context, registry)
            "MenuActionPayload" -> serializeMenuActionPayload(bean as MenuActionPayload, context, registry)
            "TopLevelPageUiExtensionApi" -> serializeTopLevelPageUiExtensionApi(bean as TopLevelPageUiExtensionApi, context, registry)
            "UnfurlDetailsDraft" -> serializeUnfurlDetailsDraft(bean as UnfurlDetailsDraft, context, registry)
            "UnfurlDetailsImage" -> serializeUnfurlDetailsImage(bean as UnfurlDetailsImage, context, registry)
            "ApplicationExecutionResult" -> serializeApplicationExecutionResult(bean as ApplicationExecutionResult, context, registry)
            "Action" -> serializeAction(bean as Action, context, registry)
            "TopLevelPageUiExtensionIn" -> serializeTopLevelPageUiExtensionIn(bean as TopLevelPageUiExtensionIn, context, registry)
            "VaultConnectionRecord" -> serializeVaultConnectionRecord(bean as VaultConnectionRecord, context, registry)
            "ES_App" -> serializeES_App(bean as ES_App, context, registry)
            "AutomationServiceMetadata" -> serializeAutomationServiceMetadata(bean as AutomationServiceMetadata, context, registry)
            "AppInstallIncorrectParams" -> serializeAppInstallIncorrectParams(bean as AppInstallIncorrectParams, context, registry)
            "DateTimeFilterValue" -> {
                value as DateTimeFilterValue
                // A null value leaves the node empty. Otherwise the instant is written as epoch
                // milliseconds, so an instant one second after the epoch becomes "value": 1000.
                val it = value.value
                if (it != null) {
                    __builder.putLong("value", it.toEpochMillis())
                }
            }
            "VulnerabilityResponse" -> {
                // From here on the branches use the __builder and __registry aliases, which are
                // the same objects as builderContext and registry.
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
                // factory.arrayNode() and node.set do the same job as the ArrayNode constructor
                // and replace above. The array is attached first, so empty reasons give "reasons":
                // [].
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
                // NotSet has nothing to write; the cast is its only check.
                value as NotSet
            }
            "Resolved" -> {
                // The three short names map to nested classes of IssueStatusIn. They are matched
                // exactly as written, so a caller passing "IssueStatusIn.Id" reaches the else
                // branch.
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
                // The "value" object is sunk outside the null check, so a BooleanFilter with a
                // null value writes "value": {}. A non-null value is filled by
                // serializeBooleanFilterValue, the helper the "BooleanFilterValue" branch uses.
                val v = __builder.field("value")
                val valueNode = v.factory.objectNode()
                val valueContext = JsonBuilderContext(valueNode, v.factory, v.mapper)
                val it = value.value
                if (it != null) {
                    serializeBooleanFilterValue(it, valueContext, __registry)
                }
                v.sink(valueNode)
            }
            "BooleanFilterValue" -> {
                serializeBooleanFilterValue(value as BooleanFilterValue, __builder, __registry)
            }
            "DateRangeFilter" -> {
                value as DateRangeFilter
                // The same empty-object rule as BooleanFilter applies: null gives "value": {}. A
                // present range is filled by serializeDateRangeIn, matching the "DateRangeIn"
                // branch.
                val v = __builder.field("value")
                val valueNode = v.factory.objectNode()
                val valueContext = JsonBuilderContext(valueNode, v.factory, v.mapper)
                val it = value.value
                if (it != null) {
                    serializeDateRangeIn(it, valueContext, __registry)
                }
                v.sink(valueNode)
            }
            "DateRangeIn" -> {
                serializeDateRangeIn(value as DateRangeIn, __builder, __registry)
            }
            "AnyOfFilter" -> {
                serializeAnyOfFilter(value as AnyOfFilter, __builder, __registry)
            }
            "DateTimeSearchField" -> {
                value as DateTimeSearchField
                // displayName and key are both always written.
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
                // displayName, entityKey and key are always written; placeholder only when
                // non-null.
                __builder.putString("displayName", value.displayName)
                __builder.putString("entityKey", value.entityKey)
                __builder.putString("key", value.key)
                val it = value.placeholder
                if (it != null) {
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
                // The table id goes out under the key "id", not "tableId".
                val it = value.tableId
                if (it != null) {
                    // A null table id yields an empty object for TableIdFilterValue.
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
                // lastVersion, name, repository, updated and versions are always written, updated
                // and versions as longs.
                __builder.putString("lastVersion", value.lastVersion)
                __builder.putString("name", value.name)
                __builder.putString("repository", value.repository)
                // The "type" object is sunk even when type is null, giving "type": {}. Otherwise
                // serializePackageType from the packages implementation fills it.
                val v = __builder.field("type")
                val typeNode = v.factory.objectNode()
                val typeContext = JsonBuilderContext(typeNode, v.factory, v.mapper)
                val it = value.type
                if (it != null) {
                    serializePackageType(it, typeContext, __registry)
                }
                v.sink(typeNode)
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
                // diskSize, packageVersions and packages are always written. For example, diskSize
                // 500, diskSizeInPercent 12.5, packageVersions 4, packages 2 and the other two
                // sizes null give
                // {"diskSize":500,"diskSizeInPercent":12.5,"packageVersions":4,"packages":2}.
                __builder.putLong("diskSize", value.diskSize)
                val it = value.diskSizeInPercent
                if (it != null) {
                    // diskSizeInPercent is a double written through putDouble. The total and used
                    // sizes are longs, each written only when non-null.
                    __builder.putDouble("diskSizeInPercent", it)
                }
                val it3 = value.diskSizeTotal
                if (it3 != null) {
                    __builder.putLong("diskSizeTotal", it3)
                }
                val it2 = value.diskSizeUsed
                if (it2 != null) {
                    __builder.putLong("diskSizeUsed", it2)
                }
                __builder.putInt((value.packageVersions), "packageVersions")
                __builder.putInt((value.packages), "packages")
            }
            "PackageStats" -> {
                value as PackageStats
                // All three PackageStats counters are always written as longs.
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
                // className is the runtime simple name, so PackageOrigin.Build writes "className":
                // "Build". The when below then adds the subclass's own keys.
                __builder.putString("className", value::class.simpleName!!)
                when (value) {
                    is PackageOrigin.Build -> {
                        val it = value.name
                        if (it != null) {
                            __builder.putString("name", it)
                        }
                        // When url is null, the elvis return leaves invoke at once. This is the
                        // last step for Build, so the only effect is that "url" is omitted. A
                        // Build with name and url both null is written as {"className":"Build"}.
                        __builder.putString("url", value.url ?: return)
                    }
                    is PackageOrigin.Url -> {
                        // For the Url subclass, url is always written.
                        __builder.putString("url", value.url)
                    }
                }
            }
            "PackageVulnerability" -> {
                serializePackageVulnerability(value as PackageVulnerability, __builder, __registry)
            }
            "PackageRepositoryConnection" -> {
                value as PackageRepositoryConnection
                // className is "Remote" or "Space", and the two subclasses write different key
                // sets. Only Remote carries credentials, secrets, settings and url.
                __builder.putString("className", value::class.simpleName!!)
                when (value) {
                    is PackageRepositoryConnection.Remote -> {
                        // credentials is written by enum name, and addString runs only when
                        // credentials is non-null.
                        __builder.field("credentials").run {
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
                        // For packageNameFilters, null leaves the key out, an empty list writes
                        // [], and otherwise each filter is a string element.
                        val it3 = value.packageNameFilters
                        if (it3 != null) {
                            val filtersNode = __builder.factory.arrayNode()
                            __builder.node.set<JsonNode>("packageNameFilters", filtersNode)
                            val filters = JsonArrayBuilderContext(filtersNode, __builder.factory, __builder.mapper)
                            for (it in it3) {
                                filters.addString(it)
                            }
                        }
                        __builder.putBoolean(value.rememberDownloaded, "rememberDownloaded")
                        // secretId and secretValue are each written only when non-null.
                        val it4 = value.secretId
                        if (it4 != null) {
                            __builder.putString("secretId", it4)
                        }
                        val it5 = value.secretValue
                        if (it5 != null) {
                            __builder.putString("secretValue", it5)
                        }
                        // settings is nested and omitted when null. When present, it is filled by
                        // the helper the "PackageRepositoryConnectionSettings" branch uses.
                        val it2 = value.settings
                        if (it2 != null) {
                            val v = __builder.field("settings")
                            val settingsNode = v.factory.objectNode()
                            serializePackageRepositoryConnectionSettings(it2, JsonBuilderContext(settingsNode, v.factory, v.mapper), __registry)
                            v.sink(settingsNode)
                        }
                        // url is always written for Remote, last in order.
                        __builder.putString("url", value.url)
                    }
                    is PackageRepositoryConnection.Space -> {
                        // Space shares description, enabled, id, packageNameFilters and
                        // rememberDownloaded with Remote, with the same null handling.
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
                        // Only the repository's id is written, not the whole repository object.
                        __builder.putString("repository", value.repository.id)
                    }
                }
            }
            "PackageRepositoryConnectionSettings" -> {
                serializePackageRepositoryConnectionSettings(value as PackageRepositoryConnectionSettings, __builder, __registry)
            }
            "MessageOutlineElements" -> {
                value as MessageOutlineElements
                // elements is always an array. Each inline element is its own object filled by
                // serializeMessageInlineElement, in list order.
                val elementsNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("elements", elementsNode)
                val elements = JsonArrayBuilderContext(elementsNode, __builder.factory, __builder.mapper)
                for (it in value.elements) {
                    val element = elements.newElement()
                    val elementNode = element.factory.objectNode()
                    serializeMessageInlineElement(it, JsonBuilderContext(elementNode, element.factory, element.mapper), __registry)
                    element.sink(elementNode)
                }
            }
            "MessageText" -> {
                serializeMessageText(value as MessageText, __builder, __registry)
            }
            "MessageTimestamp" -> {
                value as MessageTimestamp
                // format is written by enum name and only when non-null.
                val it = value.format
                if (it != null) {
                    __builder.field("format").run {
                        addString(it.name)
                    }
                }
                __builder.putBoolean(value.strikethrough, "strikethrough")
                // When style is non-null, it is passed to serializeMessageStyle with the "style"
                // field context itself, without a separate ObjectNode and sink. Nothing is written
                // for a null style.
                val it2 = value.style
                if (it2 != null) {
                    serializeMessageStyle(it2, __builder.field("style"), __registry)
                }
                // strikethrough and ts are always written, ts as the stored long.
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
                // children is always an array. Each item goes through serializeRtListItem, the
                // helper the "RtListItem" branch uses, so list items have the same shape nested
                // and alone.
                val childrenNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("children", childrenNode)
                val children = JsonArrayBuilderContext(childrenNode, __builder.factory, __builder.mapper)
                for (it in value.children) {
                    val element = children.newElement()
                    val itemNode = element.factory.objectNode()
                    serializeRtListItem(it, JsonBuilderContext(itemNode, element.factory, element.mapper), __registry)
                    element.sink(itemNode)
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
                // children is attached before any child is built, so code with no children writes
                // "children": [].
                val childrenNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("children", childrenNode)
                val children = JsonArrayBuilderContext(childrenNode, __builder.factory, __builder.mapper)
                for (it in value.children) {
                    val element = children.newElement()
                    val childNode = element.factory.objectNode()
                    val child = JsonBuilderContext(childNode, element.factory, element.mapper)
                    // Each code child object starts with its "className", and RtBreak and RtText
                    // children then get their marks and own keys. A child of any other class gets
                    // className alone, since the when has no other branch.
                    child.putString("className", it::class.simpleName!!)
                    when (it) {
                        is RtBreak -> {
                            // A break's marks are always written as an array, empty when it has
                            // none.
                            val marksNode = child.factory.arrayNode()
                            child.node.set<JsonNode>("marks", marksNode)
                            val marks = JsonArrayBuilderContext(marksNode, child.factory, child.mapper)
                            for (mark in it.marks) {
                                val markElement = marks.newElement()
                                val markNode = markElement.factory.objectNode()
                                // Marks are serialized with the registry, like the node
                                // serializers around them.
                                serializeRtDocumentMark(mark, JsonBuilderContext(markNode, markElement.factory, markElement.mapper), registry)
                                markElement.sink(markNode)
                            }
                            // soft, the opposite of hard, is written only when it is non-null. A
                            // missing key and false are therefore two different states for a reader.
                            val soft = it.hard?.not()
                            if (soft != null) {
                                child.putBoolean(soft, "soft")
                            }
                        }
                        is RtText -> {
                            // Written like the top-level "RtText" branch, marks array first and
                            // then "value", so a text node inside code has the same shape as one
                            // on its own.
                            val marksNode = child.factory.arrayNode()
                            child.node.set<JsonNode>("marks", marksNode)
                            val marks = JsonArrayBuilderContext(marksNode, child.factory, child.mapper)
                            for (mark in it.marks) {
                                val markElement = marks.newElement()
                                val markNode = markElement.factory.objectNode()
                                serializeRtDocumentMark(mark, JsonBuilderContext(markNode, markElement.factory, markElement.mapper), registry)
                                markElement.sink(markNode)
                            }
                            child.putString("value", it.value)
                        }
                    }
                    element.sink(childNode)
                }
                // lang is written after the children array and is always present.
                __builder.putString("lang", value.lang)
            }
            "RtHeading" -> {
                serializeRtHeading(value as RtHeading, __builder, __registry)
            }
            "RtTeamLinkDetails" -> {
                value as RtTeamLinkDetails
                // Only the id is written for team links.
                __builder.putString("id", value.id)
            }
            "RtProfileLinkDetails" -> {
                serializeRtProfileLinkDetails(value as RtProfileLinkDetails, __builder, __registry)
            }
            "RtPredefinedMentionLinkDetails" -> {
                value as RtPredefinedMentionLinkDetails
                // Only the value string is written.
                __builder.putString("value", value.value)
            }
            "RtBlockquote" -> {
                value as RtBlockquote
                // children is always an array. Each block child is filled by serializeRtBlockNode,
                // in list order.
                val childrenNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("children", childrenNode)
                val children = JsonArrayBuilderContext(childrenNode, __builder.factory, __builder.mapper)
                for (it in value.children) {
                    val element = children.newElement()
                    val childNode = element.factory.objectNode()
                    serializeRtBlockNode(it, JsonBuilderContext(childNode, element.factory, element.mapper), __registry)
                    element.sink(childNode)
                }
            }
            "RtText" -> {
                value as RtText
                // marks is always an array, empty for plain text, and "value" always follows it.
                val marksNode = __builder.factory.arrayNode()
                __builder.node.set<JsonNode>("marks", marksNode)
                val marks = JsonArrayBuilderContext(marksNode, __builder.factory, __builder.mapper)
                for (it in value.marks) {
                    val element = marks.newElement()
                    val markNode = element.factory.objectNode()
                    serializeRtDocumentMark(it, JsonBuilderContext(markNode, element.factory, element.mapper), registry)
                    element.sink(markNode)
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
                // author and contactKey are always written. authorAvatarKey, authorKey,
                // authorPictureId, isP2P, orgId, pushId and userId are each left out when null.
                __builder.putString("author", value.author)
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
                // timestamp is converted to epoch milliseconds and written as a long; it is always
                // present.
                __builder.putLong("timestamp", value.timestamp.toEpochMillis())
                val it3 = value.userId
                if (it3 != null) {
                    __builder.putString("userId", it3)
                }
            }
            "PushNotificationInfo" -> {
                value as PushNotificationInfo
                // deeplink, text and title are all always written.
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
                // This is the last registered name. Any typeName not matched by a branch falls
                // into the else, which throws IllegalArgumentException with the unmatched name in
                // its message.
                serializePackagesAccessRecipient(value as PackagesAccessRecipient, __builder, __registry)
            }
            else -> throw IllegalArgumentException("type $typeName is not registered")
        }
    }
}
