package circlet.client.api.impl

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
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * A single stateless function object that writes one bean into the JSON context it is given,
 * choosing the fields by type name. It writes only the bean's own fields and never creates the
 * enclosing object, so the caller owns the target node.
 */
private object RegisterJvmSpecificSerializer : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    override operator fun invoke(
        bean: Any,
        context: JsonBuilderContext,
        name: String,
        registry: ExtendableSerializationRegistry,
    ) {
        // Dispatch is by the type name passed in, not by the runtime class of bean, so a name
        // paired with the wrong bean fails at the cast with a ClassCastException rather than
        // falling through. Any name not listed here reaches the final branch and throws
        // IllegalArgumentException, so every serializable type must have its own branch.
        when (name) {
            "VoteGroup" -> writeVoteGroup(bean as VoteGroup, context, registry)
            "InitPayload" -> {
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
                // The simple class name is written first so a reader can tell which subtype of the
                // result it has. The double-bang throws for an anonymous or local subclass, since
                // those have no simple name.
                context.putString("className", result::class.simpleName!!)
                // Only these four subtypes carry a queue item id. Any other subtype is written
                // with its class name alone, so a new subtype that has an id needs to be added to
                // this check.
                if (result is PostUnfurlContentResult.EntityNotFound
                    || result is PostUnfurlContentResult.NotApproved
                    || result is PostUnfurlContentResult.QueueItemNotFound
                    || result is PostUnfurlContentResult.Success
                ) {
                    context.putString("queueItemId", result.queueItemId)
                }
            }
            "ES_AppMetadata" -> {
                val esMetadata = bean as ES_AppMetadata
                // This writer takes the value first and the field name second, the reverse of
                // putString. Swapping the arguments will not compile for a Boolean, but it is easy
                // to misread when adding fields.
                context.putBoolean(esMetadata.archived, "archived")
                context.putString("arenaId", esMetadata.arenaId)
                esMetadata.description?.let { context.putString("description", it) }
                context.putString("id", esMetadata.id)
                // The metadata is polymorphic, so it goes into its own child object that starts
                // with the class name, and the rest of its fields are delegated to the registry.
                // When metadata is null the key is left out entirely, unlike settings below.
                esMetadata.metadata?.let { appMetadata ->
                    val metadataContext = context.field("metadata")
                    val metadataFactory = metadataContext.nodeFactory
                    val metadataNode = ObjectNode(metadataFactory)
                    val metadataBuilder = JsonBuilderContext(metadataNode, metadataFactory, metadataContext.mapper)
                    metadataBuilder.putString("className", appMetadata::class.simpleName!!)
                    registry.serialize(appMetadata, appMetadata::class, metadataBuilder)
                    // The child node is attached to the field only after it has been fully built.
                    // If this call is skipped, everything written into metadataBuilder is silently
                    // lost.
                    metadataContext.sink(metadataNode)
                }
                // the settings object is written even when there are no settings
                val settingsContext = context.field("settings")
                val settingsFactory = settingsContext.nodeFactory
                val settingsNode = ObjectNode(settingsFactory)
                val settingsBuilder = JsonBuilderContext(settingsNode, settingsFactory, settingsContext.mapper)
                esMetadata.settings?.let { writeES_AppSettings(it, settingsBuilder, registry) }
                settingsContext.sink(settingsNode)
            }
            "UnreadMessage" -> {
                val message = bean as UnreadMessage
                message.canAddReactions?.let { context.putBoolean(it, "canAddReactions") }
                message.canHaveThreads?.let { context.putBoolean(it, "canHaveThreads") }
                message.canViewReactions?.let { context.putBoolean(it, "canViewReactions") }
                // Referenced entities are written by id only, not as nested objects. The contact
                // and the message must be non-null, or the property access throws.
                context.putString("contact", message.contact.id)
                message.firstAfterLimit?.let { context.putBoolean(it, "firstAfterLimit") }
                context.putString("message", message.message.id)
            }
            "UnfurlDetailsProfile" -> {
                val profile = bean as UnfurlDetailsProfile
                context.putString("profile", profile.profile.id)
                profile.strikeThrough?.let { context.putBoolean(it, "strikeThrough") }
            }
            "UnfurlDetailsProject" -> {
                val project = bean as UnfurlDetailsProject
                context.putString("project", project.project.id)
                project.strikeThrough?.let { context.putBoolean(it, "strikeThrough") }
            }
            "ApplicationHomepageUiExtensionInternal" -> {
                val extension = bean as ApplicationHomepageUiExtensionInternal
                context.putString("app", extension.app.id)
                // The array node is attached to the parent before any elements are added, so later
                // appends show up in place. An empty contexts list still produces an empty array
                // and not a missing key.
                val contextsNode = ArrayNode(context.nodeFactory)
                context.node.Y("contexts", contextsNode)
                val contextsBuilder = JsonArrayBuilderContext(contextsNode, context.nodeFactory, context.mapper)
                for (api in extension.contexts) {
                    val elementContext = contextsBuilder.element()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    // Each permission context becomes a fresh object element that is built
                    // separately and then sunk into its array slot, the same pattern used for the
                    // single-object fields.
                    writePermissionContextApi(api, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                // Disabled contexts are written the same way as contexts, as an always-present
                // array that may be empty.
                val disabledNode = ArrayNode(context.nodeFactory)
                context.node.Y("disabledContexts", disabledNode)
                val disabledBuilder = JsonArrayBuilderContext(disabledNode, context.nodeFactory, context.mapper)
                for (api in extension.disabledContexts) {
                    val elementContext = disabledBuilder.element()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    writePermissionContextApi(api, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                extension.iframeUrl?.let { context.putString("iframeUrl", it) }
            }
            "ListCommandsPayload" -> {
                val payload = bean as ListCommandsPayload
                context.putString("clientId", payload.clientId)
                payload.userId?.let { context.putString("userId", it) }
                payload.verificationToken?.let { context.putString("verificationToken", it) }
            }
            "UnfurlDetailsFolder" -> {
                val folder = bean as UnfurlDetailsFolder
                folder.folder?.let { context.putString("folder", it.id) }
                context.putString("name", folder.name)
                context.putBoolean(folder.root, "root")
            }
            "VideoAttachment" -> {
                val attachment = bean as VideoAttachment
                // Height and width are narrowed with toInt. A value outside the Int range would
                // wrap around, so for example 2^31 would be written as -2147483648.
                attachment.height?.let { context.putInt(it.toInt(), "height") }
                context.putString("id", attachment.id)
                attachment.name?.let { context.putString("name", it) }
                attachment.previewBytes?.let { context.putString("previewBytes", it) }
                // The size is written as a Long even though height and width are narrowed to Int,
                // so large files do not wrap around.
                context.putLong("sizeBytes", attachment.sizeBytes)
                attachment.width?.let { context.putInt(it.toInt(), "width") }
            }
            "ContextMenuItemUiExtensionIn" -> {
                val extension = bean as ContextMenuItemUiExtensionIn
                // The class name goes into this same object before the registry writes the
                // subtype's fields, which flattens the discriminator and the fields into one
                // level.
                context.putString("className", extension::class.simpleName!!)
                registry.serialize(extension, extension::class, context)
            }
            "ChangeClientSecretPayload" -> {
                val payload = bean as ChangeClientSecretPayload
                context.putString("clientId", payload.clientId)
                context.putString("newClientSecret", payload.newClientSecret)
                payload.userId?.let { context.putString("userId", it) }
                payload.verificationToken?.let { context.putString("verificationToken", it) }
            }
            "ES_AppUnfurlDomains" -> {
                val domains = bean as ES_AppUnfurlDomains
                // Archived is always written as false here, whatever the domains record holds,
                // unlike ES_AppMetadata, which reads its flag from the bean.
                context.putBoolean(false, "archived")
                context.putString("arenaId", domains.arenaId)
                val domainsNode = ArrayNode(context.nodeFactory)
                context.node.Y("domains", domainsNode)
                val domainsBuilder = JsonArrayBuilderContext(domainsNode, context.nodeFactory, context.mapper)
                for (domain in domains.domains) {
                    val elementContext = domainsBuilder.element()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    writeApplicationUnfurlDomain(domain, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                context.putString("id", domains.id)
            }
            "AdHocConnectedAppMetadata" -> {
                val metadata = bean as AdHocConnectedAppMetadata
                // Enum values are written by their constant name, so renaming an enum constant
                // changes the JSON that is produced.
                metadata.connectionStatus?.let { context.field("connectionStatus").setString(it.name) }
                metadata.lastSentServerUrl?.let { context.putString("lastSentServerUrl", it) }
                // The timestamp is written as epoch milliseconds. This differs from
                // UserTutorialState.updated, which is written as an ISO date string.
                metadata.uninstallationStartedAt?.let { context.putLong("uninstallationStartedAt", toEpochMillis(it)) }
                metadata.uninstallationStatus?.let { context.field("uninstallationStatus").setString(it.name) }
            }
            "ApplicationUnfurlContent" -> writeApplicationUnfurlContent(bean as ApplicationUnfurlContent, context, registry)
            "CalendarEventPreviewMenuActionContext" -> context.putString("eventId", (bean as CalendarEventPreviewMenuActionContext).eventId)
            "MenuItemUiExtensionInternal" -> {
                val extension = bean as MenuItemUiExtensionInternal
                context.putString("app", extension.app.id)
                val contextsNode = ArrayNode(context.nodeFactory)
                context.node.Y("contexts", contextsNode)
                val contextsBuilder = JsonArrayBuilderContext(contextsNode, context.nodeFactory, context.mapper)
                for (api in extension.contexts) {
                    val elementContext = contextsBuilder.element()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    writePermissionContextApi(api, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                extension.description?.let { context.putString("description", it) }
                val disabledNode = ArrayNode(context.nodeFactory)
                context.node.Y("disabledContexts", disabledNode)
                val disabledBuilder = JsonArrayBuilderContext(disabledNode, context.nodeFactory, context.mapper)
                for (api in extension.disabledContexts) {
                    val elementContext = disabledBuilder.element()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    writePermissionContextApi(api, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), registry)
                    elementContext.sink(elementNode)
                }
                context.putString("menuId", extension.menuId)
                context.putString("menuItemName", extension.menuItemName)
                context.putString("menuItemUniqueCode", extension.menuItemUniqueCode)
                val filtersNode = ArrayNode(context.nodeFactory)
                context.node.Y("visibilityFilters", filtersNode)
                val filtersBuilder = JsonArrayBuilderContext(filtersNode, context.nodeFactory, context.mapper)
                for (filter in extension.visibilityFilters) {
                    // Visibility filters here are plain strings added straight to the array. In
                    // ChatMessageMenuItemUiExtensionIn they are typed objects that carry a class
                    // name.
                    filtersBuilder.addString(filter)
                }
            }
            "GettingStartedUiExtensionApi" -> {
                val api = bean as GettingStartedUiExtensionApi
                context.putString("gettingStartedTitle", api.gettingStartedTitle)
                context.putString("gettingStartedUrl", api.gettingStartedUrl)
                api.openInNewTab?.let { context.putBoolean(it, "openInNewTab") }
                context.putString("typeName", api.typeName)
            }
            "CreateExternalIssueRequestPayload" -> {
                val payload = bean as CreateExternalIssueRequestPayload
                context.putString("clientId", payload.clientId)
                payload.description?.let { context.putString("description", it) }
                payload.issuePrefix?.let { context.putString("issuePrefix", it) }
                payload.requestId?.let { context.putString("requestId", it) }
                context.putString("spaceUserId", payload.spaceUserId)
                payload.summary?.let { context.putString("summary", it) }
                payload.verificationToken?.let { context.putString("verificationToken", it) }
            }
            "ChatMessageMenuItemUiExtensionIn" -> {
                val extension = bean as ChatMessageMenuItemUiExtensionIn
                extension.description?.let { context.putString("description", it) }
                context.putString("displayName", extension.displayName)
                context.putString("menuItemUniqueCode", extension.menuItemUniqueCode)
                val filtersNode = ArrayNode(context.nodeFactory)
                context.node.Y("visibilityFilters", filtersNode)
                val filtersBuilder = JsonArrayBuilderContext(filtersNode, context.nodeFactory, context.mapper)
                for (filter in extension.visibilityFilters) {
                    val elementContext = filtersBuilder.element()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    val elementBuilder = JsonBuilderContext(elementNode, elementFactory, elementContext.mapper)
                    // Each filter element gets its class name so that subtypes can be told apart.
                    // The when below lists the known subtypes that have extra fields, and
                    // currently none of them do.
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
                context.putBoolean(state.archived, "archived")
                context.putString("arenaId", state.arenaId)
                context.putString("id", state.id)
                context.putString("profile", state.profile.id)
                // The state field is claimed even when the state is null. What an unset field
                // produces is up to JsonBuilderContext.
                val stateContext = context.field("state")
                state.state?.let { stateContext.setString(it.name) }
                context.putString("temporaryId", state.temporaryId)
                // As with state, the tutorial field is obtained before the null check, and
                // writeTutorial writes into the field context directly rather than into a nested
                // builder.
                val tutorialContext = context.field("tutorial")
                state.tutorial?.let { writeTutorial(it, tutorialContext, registry) }
                // Unlike the epoch-millis timestamps, the updated time is written as an ISO
                // string.
                state.updated?.let { context.putDate(it.toIsoString(), "updated") }
            }
            "UnfurlDetailsDateTimeRange" -> {
                val range = bean as UnfurlDetailsDateTimeRange
                // The params object is written only when present. The since and till bounds are
                // always written as Long values.
                range.params?.let { params ->
                    val paramsContext = context.field("params")
                    val paramsFactory = paramsContext.nodeFactory
                    val paramsNode = ObjectNode(paramsFactory)
                    writeDateTimeViewParams(params, JsonBuilderContext(paramsNode, paramsFactory, paramsContext.mapper))
                    paramsContext.sink(paramsNode)
                }
                context.putLong("since", range.since)
                context.putLong("till", range.till)
            }
            "UnfurlDetailsLocation" -> writeUnfurlDetailsLocation(bean as UnfurlDetailsLocation, context, registry)
            "ActionExecutionDataContextUnfurl" -> writeActionExecutionDataContextUnfurl(bean as ActionExecutionDataContextUnfurl, context, registry)
            "ChatMessageEditableByMe" -> writeChatMessageEditableByMe(bean as ChatMessageEditableByMe, context, registry)
            "ES_AppUnfurlPatterns" -> writeES_AppUnfurlPatterns(bean as ES_AppUnfurlPatterns, context, registry)
            "MessagePayload" -> writeMessagePayload(bean as MessagePayload, context, registry)
            "ConfigurePermissionsAction" -> writeConfigurePermissionsAction(bean as ConfigurePermissionsAction, context, registry)
            "ChatMessageUnfurlContext" -> writeChatMessageUnfurlContext(bean as ChatMessageUnfurlContext, context, registry)
            "ApplicationHomepageUiExtensionApi" -> writeApplicationHomepageUiExtensionApi(bean as ApplicationHomepageUiExtensionApi, context, registry)
            "ApplicationError" -> writeApplicationError(bean as ApplicationError, context, registry)
            "ExternalIssueTrackerUiExtensionIn" -> writeExternalIssueTrackerUiExtensionIn(bean as ExternalIssueTrackerUiExtensionIn, context, registry)
            "UnfurlDetailsMC" -> writeUnfurlDetailsMC(bean as UnfurlDetailsMC, context, registry)
            "MenuItemUiExtensionApi" -> writeMenuItemUiExtensionApi(bean as MenuItemUiExtensionApi, context, registry)
            "ES_AppUiExtData" -> writeES_AppUiExtData(bean as ES_AppUiExtData, context, registry)
            "ES_SshKey" -> writeES_SshKey(bean as ES_SshKey, context, registry)
            "ApplicationUnfurl" -> {
                val unfurl = bean as ApplicationUnfurl
                // the content object is written even when there is no content
                val contentContext = context.field("content")
                val contentFactory = contentContext.nodeFactory
                val contentNode = ObjectNode(contentFactory)
                val contentBuilder = JsonBuilderContext(contentNode, contentFactory, contentContext.mapper)
                unfurl.content?.let { writeApplicationUnfurlContent(it, contentBuilder, registry) }
                contentContext.sink(contentNode)
                // The queue item id is written after the content object, and it is required, so a
                // null value would not reach here as a String.
                context.putString("queueItemId", unfurl.queueItemId)
            }
            "AppUserActionExecutionResult" -> writeAppUserActionExecutionResult(bean as AppUserActionExecutionResult, context, registry)
            "XScopeApi" -> writeXScopeApi(bean as XScopeApi, context, registry)
            "Commands" -> writeCommands(bean as Commands, context, registry)
            "AppParameter" -> writeAppParameter(bean as AppParameter, context, registry)
            "MenuItemUiExtensionIn" -> writeMenuItemUiExtensionIn(bean as MenuItemUiExtensionIn, context, registry)
            "TodoItemUnfurlContext" -> writeTodoItemUnfurlContext(bean as TodoItemUnfurlContext, context, registry)
            "SubscriptionMetadata" -> writeSubscriptionMetadata(bean as SubscriptionMetadata, context, registry)
            "MeetingMenuItemUiExtensionIn" -> writeMeetingMenuItemUiExtensionIn(bean as MeetingMenuItemUiExtensionIn, context, registry)
            "AppInstallFromLink" -> writeAppInstallFromLink(bean as AppInstallFromLink, context, registry)
            "ExternalIssueTrackerUiExtensionApi" -> writeExternalIssueTrackerUiExtensionApi(bean as ExternalIssueTrackerUiExtensionApi, context, registry)
            "ES_AppSettings" -> writeES_AppSettings(bean as ES_AppSettings, context, registry)
            "ChangeServerUrlPayload" -> writeChangeServerUrlPayload(bean as ChangeServerUrlPayload, context, registry)
            "AppPublicationCheckPayload" -> writeAppPublicationCheckPayload(bean as AppPublicationCheckPayload, context, registry)
            "ApplicationUnfurlDomain" -> writeApplicationUnfurlDomain(bean as ApplicationUnfurlDomain, context, registry)
            "AppInstallManualEntry" -> writeAppInstallManualEntry(bean as AppInstallManualEntry, context, registry)
            "ChannelMessageMenuActionContext" -> writeChannelMessageMenuActionContext(bean as ChannelMessageMenuActionContext, context, registry)
            "AppUiEnabledState" -> writeAppUiEnabledState(bean as AppUiEnabledState, context, registry)
            "MeetingMenuItemUiExtensionApi" -> writeMeetingMenuItemUiExtensionApi(bean as MeetingMenuItemUiExtensionApi, context, registry)
            "UnfurlDetailsTextDiff" -> writeUnfurlDetailsTextDiff(bean as UnfurlDetailsTextDiff, context, registry)
            "ChatMessageMenuItemUiExtensionApi" -> writeChatMessageMenuItemUiExtensionApi(bean as ChatMessageMenuItemUiExtensionApi, context, registry)
            "ApplicationUninstalledPayload" -> writeApplicationUninstalledPayload(bean as ApplicationUninstalledPayload, context, registry)
            "UnfurlDetailsRole" -> writeUnfurlDetailsRole(bean as UnfurlDetailsRole, context, registry)
            "UnfurlDetailsTeam" -> writeUnfurlDetailsTeam(bean as UnfurlDetailsTeam, context, registry)
            "ApplicationHomepageUiExtensionIn" -> writeApplicationHomepageUiExtensionIn(bean as ApplicationHomepageUiExtensionIn, context, registry)
            "CommandDetail" -> writeCommandDetail(bean as CommandDetail, context, registry)
            "NewUnfurlQueueItemsPayload" -> writeNewUnfurlQueueItemsPayload(bean as NewUnfurlQueueItemsPayload, context, registry)
            "ApplicationSuccess" -> writeApplicationSuccess(bean as ApplicationSuccess, context, registry)
            "ExternalIssueTrackerApi" -> writeExternalIssueTrackerApi(bean as MpAppCapabilityApi.ExternalIssueTrackerApi, context, registry)
            "MessageContext" -> writeMessageContext(bean as MessageContext, context, registry)
            "ApplicationSuccessEmpty" -> writeApplicationSuccessEmpty(bean as ApplicationSuccessEmpty, context, registry)
            "ApplicationUnfurlPattern" -> writeApplicationUnfurlPattern(bean as ApplicationUnfurlPattern, context, registry)
            "ApplicationUnfurlQueueItem" -> writeApplicationUnfurlQueueItem(bean as ApplicationUnfurlQueueItem, context, registry)
            "ExternalIssueTrackerUiExtensionInternal" -> writeExternalIssueTrackerUiExtensionInternal(bean as ExternalIssueTrackerUiExtensionInternal, context, registry)
            "MpAppCapabilityApi" -> writeMpAppCapabilityApi(bean as MpAppCapabilityApi, context, registry)
            "VaultConnectionTestResult" -> writeVaultConnectionTestResult(bean as VaultConnectionTestResult, context, registry)
            "AppInstallFromMarketplace" -> writeAppInstallFromMarketplace(bean as AppInstallFromMarketplace, context, registry)
            "GettingStartedUiExtensionIn" -> writeGettingStartedUiExtensionIn(bean as GettingStartedUiExtensionIn, context, registry)
            "UnfurlDetailsIssueTopic" -> writeUnfurlDetailsIssueTopic(bean as UnfurlDetailsIssueTopic, context, registry)
            "GettingStartedUiExtensionInternal" -> writeGettingStartedUiExtensionInternal(bean as GettingStartedUiExtensionInternal, context, registry)
            "WebhookRecord" -> writeWebhookRecord(bean as WebhookRecord, context, registry)
            "ChatBotUiExtensionIn" -> writeChatBotUiExtensionIn(bean as ChatBotUiExtensionIn, context, registry)
            "RefreshTokenPayload" -> writeRefreshTokenPayload(bean as RefreshTokenPayload, context, registry)
            "MarketplaceAppMetadata" -> writeMarketplaceAppMetadata(bean as MarketplaceAppMetadata, context, registry)
            "AppActionResult" -> writeAppActionResult(bean as AppActionResult, context, registry)
            "ApplicationUnfurlPatternRequest" -> {
                val request = bean as ApplicationUnfurlPatternRequest
                // Both fields are required strings. This request is written inline rather than
                // through a helper, which keeps its field set in this one place.
                context.putString("linkReplacement", request.linkReplacement)
                context.putString("prefix", request.prefix)
            }
            "NewExternalIssueEventPayload" -> writeNewExternalIssueEventPayload(bean as NewExternalIssueEventPayload, context, registry)
            "ChatBotUiExtensionInternal" -> writeChatBotUiExtensionInternal(bean as ChatBotUiExtensionInternal, context, registry)
            "ContextMenuItemUiExtensionApi" -> writeContextMenuItemUiExtensionApi(bean as ContextMenuItemUiExtensionApi, context, registry)
            "MessageActionPayload" -> writeMessageActionPayload(bean as MessageActionPayload, context, registry)
            "ActionExecutionDataContextMessage" -> writeActionExecutionDataContextMessage(bean as ActionExecutionDataContextMessage, context, registry)
            "MenuActionPayload" -> writeMenuActionPayload(bean as MenuActionPayload, context, registry)
            "TopLevelPageUiExtensionApi" -> writeTopLevelPageUiExtensionApi(bean as TopLevelPageUiExtensionApi, context, registry)
            "UnfurlDetailsDraft" -> writeUnfurlDetailsDraft(bean as UnfurlDetailsDraft, context, registry)
            "UnfurlDetailsImage" -> writeUnfurlDetailsImage(bean as UnfurlDetailsImage, context, registry)
            "ApplicationExecutionResult" -> writeApplicationExecutionResult(bean as ApplicationExecutionResult, context, registry)
            "Action" -> writeAction(bean as Action, context, registry)
            "TopLevelPageUiExtensionIn" -> writeTopLevelPageUiExtensionIn(bean as TopLevelPageUiExtensionIn, context, registry)
            "VaultConnectionRecord" -> writeVaultConnectionRecord(bean as VaultConnectionRecord, context, registry)
            "ES_App" -> writeES_App(bean as ES_App, context, registry)
            "AutomationServiceMetadata" -> writeAutomationServiceMetadata(bean as AutomationServiceMetadata, context, registry)
            "AppInstallIncorrectParams" -> writeAppInstallIncorrectParams(bean as AppInstallIncorrectParams, context, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }

}
