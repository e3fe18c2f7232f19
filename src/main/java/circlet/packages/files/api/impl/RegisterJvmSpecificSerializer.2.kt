/*
 * Turns API model objects into JSON by switching on a type name. invoke receives the value, a
 * builder context that wraps the object node being filled, the type name and a serialization
 * registry, and the when on the name picks one branch. Many branches hand the value to a
 * serializeX function with the same context and registry. The rest write fields inline through the
 * context's add helpers. Nested objects are built as fresh ObjectNodes, filled through a new
 * JsonBuilderContext and attached with sink. Polymorphic values get a className tag holding the
 * runtime simple class name. A name with no branch ends in IllegalArgumentException.
 */
package circlet.packages.files.api.impl

import com.fasterxml.jackson.databind.JsonNode
import circlet.platform.api.dateTimeValue
import circlet.client.api.impl.serializeAction
import circlet.client.api.impl.serializeActionExecutionDataContextMessage
import circlet.client.api.impl.serializeActionExecutionDataContextUnfurl
import circlet.client.api.impl.serializeAppActionResult
import circlet.client.api.impl.serializeAppInstallFromLink
import circlet.client.api.impl.serializeAppInstallFromMarketplace
import circlet.client.api.impl.serializeAppInstallIncorrectParams
import circlet.client.api.impl.serializeAppInstallManualEntry
import circlet.client.api.impl.serializeAppParameter
import circlet.client.api.impl.serializeAppPublicationCheckPayload
import circlet.client.api.impl.serializeAppUiEnabledState
import circlet.client.api.impl.serializeAppUserActionExecutionResult
import circlet.client.api.impl.serializeApplicationError
import circlet.client.api.impl.serializeApplicationExecutionResult
import circlet.client.api.impl.serializeApplicationHomepageUiExtensionApi
import circlet.client.api.impl.serializeApplicationHomepageUiExtensionIn
import circlet.client.api.impl.serializeApplicationSuccess
import circlet.client.api.impl.serializeApplicationSuccessEmpty
import circlet.client.api.impl.serializeApplicationUnfurlContent
import circlet.client.api.impl.serializeApplicationUnfurlQueueItem
import circlet.client.api.impl.serializeApplicationUninstalledPayload
import circlet.client.api.impl.serializeAutomationServiceMetadata
import circlet.client.api.impl.serializeChangeServerUrlPayload
import circlet.client.api.impl.serializeChannelMessageMenuActionContext
import circlet.client.api.impl.serializeChatBotUiExtensionIn
import circlet.client.api.impl.serializeChatBotUiExtensionInternal
import circlet.client.api.impl.serializeChatMessageEditableByMe
import circlet.client.api.impl.serializeChatMessageMenuItemUiExtensionApi
import circlet.client.api.impl.serializeChatMessageUnfurlContext
import circlet.client.api.impl.serializeCommandDetail
import circlet.client.api.impl.serializeCommands
import circlet.client.api.impl.serializeConfigurePermissionsAction
import circlet.client.api.impl.serializeContextMenuItemUiExtensionApi
import circlet.client.api.impl.serializeDateTimeViewParams
import circlet.client.api.impl.serializeES_App
import circlet.client.api.impl.serializeES_AppSettings
import circlet.client.api.impl.serializeES_AppUiExtData
import circlet.client.api.impl.serializeES_AppUnfurlPatterns
import circlet.client.api.impl.serializeES_SshKey
import circlet.client.api.impl.serializeExternalIssueTrackerUiExtensionApi
import circlet.client.api.impl.serializeExternalIssueTrackerUiExtensionIn
import circlet.client.api.impl.serializeExternalIssueTrackerUiExtensionInternal
import circlet.client.api.impl.serializeGettingStartedUiExtensionIn
import circlet.client.api.impl.serializeGettingStartedUiExtensionInternal
import circlet.client.api.impl.serializeMarketplaceAppMetadata
import circlet.client.api.impl.serializeMeetingMenuItemUiExtensionApi
import circlet.client.api.impl.serializeMeetingMenuItemUiExtensionIn
import circlet.client.api.impl.serializeMenuActionPayload
import circlet.client.api.impl.serializeMenuItemUiExtensionApi
import circlet.client.api.impl.serializeMenuItemUiExtensionIn
import circlet.client.api.impl.serializeMessageActionPayload
import circlet.client.api.impl.serializeMessageContext
import circlet.client.api.impl.serializeMessagePayload
import circlet.client.api.impl.serializeMpAppCapabilityApi
import circlet.client.api.impl.serializeNewExternalIssueEventPayload
import circlet.client.api.impl.serializeNewUnfurlQueueItemsPayload
import circlet.client.api.impl.serializePermissionContextApi
import circlet.client.api.impl.serializeRefreshTokenPayload
import circlet.client.api.impl.serializeSubscriptionMetadata
import circlet.client.api.impl.serializeTodoItemUnfurlContext
import circlet.client.api.impl.serializeTopLevelPageUiExtensionApi
import circlet.client.api.impl.serializeTopLevelPageUiExtensionIn
import circlet.client.api.impl.serializeUnfurlDetailsDraft
import circlet.client.api.impl.serializeUnfurlDetailsImage
import circlet.client.api.impl.serializeUnfurlDetailsIssueTopic
import circlet.client.api.impl.serializeUnfurlDetailsLocation
import circlet.client.api.impl.serializeUnfurlDetailsMC
import circlet.client.api.impl.serializeUnfurlDetailsRole
import circlet.client.api.impl.serializeUnfurlDetailsTeam
import circlet.client.api.impl.serializeUnfurlDetailsTextDiff
import circlet.client.api.impl.serializeVaultConnectionRecord
import circlet.client.api.impl.serializeVaultConnectionTestResult
import circlet.client.api.impl.serializeVoteGroup
import circlet.client.api.impl.serializeWebhookRecord
import circlet.client.api.impl.serializeXScopeApi

/**
 * The object implements a four-argument function type, so it can be stored or passed wherever a
 * serializer callback of that shape is expected and called like a lambda. It keeps no state of its
 * own, so one instance serves every call.
 */
public object JvmSpecificSerializer4 : (kotlin.Any, runtime.json.JsonBuilderContext, kotlin.String, circlet.platform.api.serialization.ExtendableSerializationRegistry) -> Unit {
    /**
     * Writes into the node behind context in place and returns nothing. The caller must pass a
     * type name that matches the value's class. Each branch casts with as first, so a mismatched
     * pair fails with ClassCastException before any field is written. A name missing from the when
     * throws IllegalArgumentException.
     */
    override fun invoke(value: kotlin.Any, context: runtime.json.JsonBuilderContext, type: kotlin.String, registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) {
        // The mapper, the current node and the node factory are read once up front. The inline
        // branches that emit arrays use them to create ArrayNodes and attach them straight to the
        // current object.
        val mapper = context.mapper
        val __node__ = context.node
        val nodeFactory = context.nodeFactory
        when (type) {
            "VoteGroup" -> serializeVoteGroup(value as circlet.client.api.VoteGroup, context, registry)
            "InitPayload" -> {
                // clientId, clientSecret and serverUrl are always written. Each nullable field is
                // left out entirely rather than written as JSON null. For example, with state and
                // verificationToken null and userId set, the object gets exactly four keys.
                val _model = value as circlet.client.api.apps.InitPayload
                context.addString("clientId",  _model.clientId)
                context.addString("clientSecret",  _model.clientSecret)
                context.addString("serverUrl",  _model.serverUrl)
                if (_model.state !== null) {
                    context.addString("state",  _model.state!!)
                }
                if (_model.userId !== null) {
                    context.addString("userId",  _model.userId!!)
                }
                if (_model.verificationToken !== null) {
                    context.addString("verificationToken",  _model.verificationToken!!)
                }
            }
            "PostUnfurlContentResult" -> {
                val _model = value as circlet.client.api.apps.PostUnfurlContentResult
                // simpleName is null for anonymous and local classes. The non-null assertion
                // therefore requires every PostUnfurlContentResult passed here to be a named
                // class; otherwise it throws NullPointerException.
                val className = _model::class.simpleName!!
                // The className tag is written before the subtype's own fields. For example, a
                // Success result becomes an object with className Success followed by its
                // queueItemId.
                context.addString("className", className)
                // The when matches by runtime type. A subclass of one of the four listed subtypes
                // therefore takes that subtype's branch and writes queueItemId, while its tag
                // still carries the subclass's own simple name.
                when (_model) {
                    is circlet.client.api.apps.PostUnfurlContentResult.EntityNotFound ->  { 
                    context.addString("queueItemId",  _model.queueItemId)
                    }
                    is circlet.client.api.apps.PostUnfurlContentResult.NotApproved ->  { 
                    context.addString("queueItemId",  _model.queueItemId)
                    }
                    is circlet.client.api.apps.PostUnfurlContentResult.QueueItemNotFound ->  { 
                    context.addString("queueItemId",  _model.queueItemId)
                    }
                    is circlet.client.api.apps.PostUnfurlContentResult.Success ->  { 
                    context.addString("queueItemId",  _model.queueItemId)
                    }
                    // the other results carry no fields besides className
                    else -> {
                    }
                }
            }
            "ES_AppMetadata" -> {
                val _model = value as circlet.client.api.apps.ES_AppMetadata
                // archived is a non-nullable Boolean and is always written. addBoolean takes the
                // value first and the key second, the reverse of addString.
                context.addBoolean(_model.archived,  "archived")
                context.addString("arenaId",  _model.arenaId)
                if (_model.description !== null) {
                    context.addString("description",  _model.description!!)
                }
                context.addString("id",  _model.id)
                // metadata is polymorphic. A fresh ObjectNode is tagged with its runtime
                // className, filled by the registry and then attached under the metadata key. When
                // metadata is null, the key is omitted altogether.
                if (_model.metadata !== null) {
                    val context0 = context.fieldContext("metadata")
                    val factory = context0.nodeFactory
                    val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                    val context1 = runtime.json.JsonBuilderContext(node, factory, context0.mapper)
                    val className = _model.metadata!!::class.simpleName!!
                    context1.addString("className", className)
                    // The registry receives the runtime KClass, so it picks the serializer by the
                    // concrete subtype, not by the declared type of the property.
                    registry.serialize(_model.metadata!!, _model.metadata!!::class, context1)
                    // sink comes after the node is filled and places the finished node under
                    // metadata in the parent object.
                    context0.sink(node)
                }
                // Unlike metadata, the settings field context and node are created before the null
                // check, so sink always runs. A null settings value still yields settings as an
                // empty object {} instead of a missing key.
                val context0 = context.fieldContext("settings")
                val factory = context0.nodeFactory
                val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                val context1 = runtime.json.JsonBuilderContext(node, factory, context0.mapper)
                if (_model.settings !== null) {
                    // serializeES_AppSettings writes into the child context, not the parent, so
                    // its fields land inside the settings object.
                    serializeES_AppSettings(_model.settings!!, context1, registry)
                }
                context0.sink(node)
            }
            "UnreadMessage" -> {
                val _model = value as circlet.client.api.UnreadMessage
                // Each nullable Boolean flag is written only when it is set. This keeps false and
                // absent distinguishable in the output.
                if (_model.canAddReactions !== null) {
                    context.addBoolean(_model.canAddReactions!!, "canAddReactions")
                }
                if (_model.canHaveThreads !== null) {
                    context.addBoolean(_model.canHaveThreads!!, "canHaveThreads")
                }
                if (_model.canViewReactions !== null) {
                    context.addBoolean(_model.canViewReactions!!, "canViewReactions")
                }
                // contact and message are written as their fullId strings, a reference form,
                // rather than as nested objects with their own fields.
                context.addString("contact",  _model.contact.fullId())
                if (_model.firstAfterLimit !== null) {
                    context.addBoolean(_model.firstAfterLimit!!, "firstAfterLimit")
                }
                context.addString("message",  _model.message.fullId())
            }
            "UnfurlDetailsProfile" -> {
                val _model = value as circlet.client.api.UnfurlDetailsProfile
                // The profile reference is stored as its fullId string. strikeThrough appears only
                // when it is non-null.
                context.addString("profile",  _model.profile.fullId())
                if (_model.strikeThrough !== null) {
                    context.addBoolean(_model.strikeThrough!!, "strikeThrough")
                }
            }
            "UnfurlDetailsProject" -> {
                val _model = value as circlet.client.api.UnfurlDetailsProject
                // Same shape as UnfurlDetailsProfile, with a project reference in place of the
                // profile reference.
                context.addString("project",  _model.project.fullId())
                if (_model.strikeThrough !== null) {
                    context.addBoolean(_model.strikeThrough!!, "strikeThrough")
                }
            }
            "ApplicationHomepageUiExtensionInternal" -> {
                val _model = value as circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
                // app is emitted as a reference string through fullId, not as an embedded object.
                context.addString("app",  _model.app.fullId())
                // The ArrayNode is attached to the current object before it is filled, and later
                // appends go into that same node. contexts is therefore always present, and an
                // empty list yields contexts as [].
                val arrayNode0 = com.fasterxml.jackson.databind.node.ArrayNode(nodeFactory)
                __node__.set<JsonNode>("contexts", arrayNode0)
                val ctx = runtime.json.JsonArrayBuilderContext(arrayNode0, nodeFactory, mapper)
                for (it in _model.contexts) {
                    // addObject yields a context for the next array slot. The element is built in
                    // its own ObjectNode and placed into the slot by sink, so elements keep their
                    // list order.
                    val context0 = ctx.addObject()
                    val factory = context0.nodeFactory
                    val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                    // A new JsonBuilderContext wraps the element node, so
                    // serializePermissionContextApi writes into the element and never into the
                    // parent object.
                    serializePermissionContextApi(it, runtime.json.JsonBuilderContext(node, factory, context0.mapper), registry)
                    context0.sink(node)
                }
                // disabledContexts follows the same pattern with a second array and its own
                // builder context. Both arrays appear in the output even when empty.
                val arrayNode1 = com.fasterxml.jackson.databind.node.ArrayNode(nodeFactory)
                __node__.set<JsonNode>("disabledContexts", arrayNode1)
                val ctx0 = runtime.json.JsonArrayBuilderContext(arrayNode1, nodeFactory, mapper)
                for (it in _model.disabledContexts) {
                    val context0 = ctx0.addObject()
                    val factory = context0.nodeFactory
                    val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                    serializePermissionContextApi(it, runtime.json.JsonBuilderContext(node, factory, context0.mapper), registry)
                    context0.sink(node)
                }
                // iframeUrl is the only field of this type that can be missing from the output;
                // app and both arrays are always written.
                if (_model.iframeUrl !== null) {
                    context.addString("iframeUrl",  _model.iframeUrl!!)
                }
            }
            "ListCommandsPayload" -> {
                // clientId is required. With userId and verificationToken both null, the object
                // reduces to clientId alone.
                val _model = value as circlet.client.api.apps.ListCommandsPayload
                context.addString("clientId",  _model.clientId)
                if (_model.userId !== null) {
                    context.addString("userId",  _model.userId!!)
                }
                if (_model.verificationToken !== null) {
                    context.addString("verificationToken",  _model.verificationToken!!)
                }
            }
            "UnfurlDetailsFolder" -> {
                val _model = value as circlet.client.api.UnfurlDetailsFolder
                // folder is a nullable reference written as its fullId. name and root are always
                // written, so an object with folder null still carries both.
                if (_model.folder !== null) {
                    context.addString("folder",  _model.folder!!.fullId())
                }
                context.addString("name",  _model.name)
                context.addBoolean(_model.root,  "root")
            }
            "VideoAttachment" -> {
                val _model = value as circlet.client.api.VideoAttachment
                // height and width are nullable Ints, each written only when set, so a video with
                // unknown dimensions simply lacks those keys. id and sizeBytes are always present.
                if (_model.height !== null) {
                    context.addInt(_model.height!!, "height")
                }
                context.addString("id",  _model.id)
                if (_model.name !== null) {
                    context.addString("name",  _model.name!!)
                }
                if (_model.previewBytes !== null) {
                    // previewBytes is written as a string field exactly as held, with no encoding
                    // step applied here.
                    context.addString("previewBytes",  _model.previewBytes!!)
                }
                // sizeBytes is non-nullable and always written, through addValue rather than a
                // typed add helper.
                context.addValue("sizeBytes", _model.sizeBytes)
                if (_model.width !== null) {
                    context.addInt(_model.width!!, "width")
                }
            }
            "ContextMenuItemUiExtensionIn" -> {
                val _model = value as circlet.client.api.apps.ContextMenuItemUiExtensionIn
                // The className tag is written first. The registry then serializes the value by
                // its runtime class into this same context, so the subtype's fields sit beside
                // className in one flat object instead of a nested one. The simpleName assertion
                // again requires a named class.
                val className = _model::class.simpleName!!
                context.addString("className", className)
                registry.serialize(_model, _model::class, context)
            }
            "ChangeClientSecretPayload" -> {
                val _model = value as circlet.client.api.apps.ChangeClientSecretPayload
                // Same optional-field handling as ListCommandsPayload, with newClientSecret as an
                // extra required string written beside clientId.
                context.addString("clientId",  _model.clientId)
                context.addString("newClientSecret",  _model.newClientSecret)
                if (_model.userId !== null) {
                    context.addString("userId",  _model.userId!!)
                }
                if (_model.verificationToken !== null) {
                    context.addString("verificationToken",  _model.verificationToken!!)
                }
            }
            "ES_AppUnfurlDomains" -> {
                val _model = value as circlet.client.api.apps.ES_AppUnfurlDomains
                // archived is always written as the literal false; the model is not consulted for
                // it.
                context.addBoolean(false,  "archived")
                context.addString("arenaId",  _model.arenaId)
                val arrayNode0 = com.fasterxml.jackson.databind.node.ArrayNode(nodeFactory)
                __node__.set<JsonNode>("domains", arrayNode0)
                val ctx = runtime.json.JsonArrayBuilderContext(arrayNode0, nodeFactory, mapper)
                // Each domain is written through serializeApplicationUnfurlDomain, the same
                // function the ApplicationUnfurlDomain branch uses. A domain therefore has the
                // same JSON shape whether it stands alone or sits in this array.
                for (it in _model.domains) {
                    val context0 = ctx.addObject()
                    val factory = context0.nodeFactory
                    val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                    serializeApplicationUnfurlDomain(it, runtime.json.JsonBuilderContext(node, factory, context0.mapper), registry)
                    context0.sink(node)
                }
                context.addString("id",  _model.id)
            }
            "AdHocConnectedAppMetadata" -> {
                val _model = value as circlet.client.api.apps.AdHocConnectedAppMetadata
                if (_model.connectionStatus !== null) {
                    // An enum value is written through a field context as its constant name. When
                    // the value is null, the key is left out.
                    context.fieldContext("connectionStatus").addString(_model.connectionStatus!!.name)
                }
                if (_model.lastSentServerUrl !== null) {
                    context.addString("lastSentServerUrl",  _model.lastSentServerUrl!!)
                }
                if (_model.uninstallationStartedAt !== null) {
                    // The timestamp goes through dateTimeValue before addValue, so its JSON form
                    // is whatever dateTimeValue produces. A null timestamp omits the key.
                    context.addValue("uninstallationStartedAt", dateTimeValue(_model.uninstallationStartedAt!!))
                }
                if (_model.uninstallationStatus !== null) {
                    context.fieldContext("uninstallationStatus").addString(_model.uninstallationStatus!!.name)
                }
            }
            "ApplicationUnfurlContent" -> serializeApplicationUnfurlContent(value as circlet.client.api.apps.ApplicationUnfurlContent, context, registry)
            "CalendarEventPreviewMenuActionContext" -> {
                val _model = value as circlet.client.api.apps.CalendarEventPreviewMenuActionContext
                context.addString("eventId",  _model.eventId)
            }
            "MenuItemUiExtensionInternal" -> {
                val _model = value as circlet.client.api.apps.MenuItemUiExtensionInternal
                // As in ApplicationHomepageUiExtensionInternal, app is a fullId reference, and
                // contexts and disabledContexts are always-present arrays of
                // serializePermissionContextApi objects.
                context.addString("app",  _model.app.fullId())
                val arrayNode0 = com.fasterxml.jackson.databind.node.ArrayNode(nodeFactory)
                __node__.set<JsonNode>("contexts", arrayNode0)
                val ctx = runtime.json.JsonArrayBuilderContext(arrayNode0, nodeFactory, mapper)
                for (it in _model.contexts) {
                    val context0 = ctx.addObject()
                    val factory = context0.nodeFactory
                    val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                    serializePermissionContextApi(it, runtime.json.JsonBuilderContext(node, factory, context0.mapper), registry)
                    context0.sink(node)
                }
                if (_model.description !== null) {
                    context.addString("description",  _model.description!!)
                }
                val arrayNode1 = com.fasterxml.jackson.databind.node.ArrayNode(nodeFactory)
                __node__.set<JsonNode>("disabledContexts", arrayNode1)
                val ctx0 = runtime.json.JsonArrayBuilderContext(arrayNode1, nodeFactory, mapper)
                for (it in _model.disabledContexts) {
                    val context0 = ctx0.addObject()
                    val factory = context0.nodeFactory
                    val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                    serializePermissionContextApi(it, runtime.json.JsonBuilderContext(node, factory, context0.mapper), registry)
                    context0.sink(node)
                }
                // menuId, menuItemName and menuItemUniqueCode are required strings, written after
                // the optional description and the two context arrays.
                context.addString("menuId",  _model.menuId)
                context.addString("menuItemName",  _model.menuItemName)
                context.addString("menuItemUniqueCode",  _model.menuItemUniqueCode)
                val arrayNode2 = com.fasterxml.jackson.databind.node.ArrayNode(nodeFactory)
                __node__.set<JsonNode>("visibilityFilters", arrayNode2)
                val ctx1 = runtime.json.JsonArrayBuilderContext(arrayNode2, nodeFactory, mapper)
                // visibilityFilters here holds plain strings, appended one by one in iteration
                // order. The output array mirrors the collection's order and is [] when the
                // collection is empty.
                val iterator = _model.visibilityFilters.iterator()
                while (iterator.hasNext()) {
                    ctx1.addString(iterator.next())
                }
            }
            "GettingStartedUiExtensionApi" -> {
                val _model = value as circlet.client.api.apps.GettingStartedUiExtensionApi
                // The title, URL and typeName are always written. openInNewTab is written only
                // when non-null, so an unset value stays distinct from false.
                context.addString("gettingStartedTitle",  _model.gettingStartedTitle)
                context.addString("gettingStartedUrl",  _model.gettingStartedUrl)
                if (_model.openInNewTab !== null) {
                    context.addBoolean(_model.openInNewTab!!, "openInNewTab")
                }
                context.addString("typeName",  _model.typeName)
            }
            "CreateExternalIssueRequestPayload" -> {
                val _model = value as circlet.client.api.apps.CreateExternalIssueRequestPayload
                // Only clientId and spaceUserId are required. The five other fields are each
                // omitted when null, so the smallest output has just those two keys.
                context.addString("clientId",  _model.clientId)
                if (_model.description !== null) {
                    context.addString("description",  _model.description!!)
                }
                if (_model.issuePrefix !== null) {
                    context.addString("issuePrefix",  _model.issuePrefix!!)
                }
                if (_model.requestId !== null) {
                    context.addString("requestId",  _model.requestId!!)
                }
                context.addString("spaceUserId",  _model.spaceUserId)
                if (_model.summary !== null) {
                    context.addString("summary",  _model.summary!!)
                }
                if (_model.verificationToken !== null) {
                    context.addString("verificationToken",  _model.verificationToken!!)
                }
            }
            "ChatMessageMenuItemUiExtensionIn" -> {
                val _model = value as circlet.client.api.apps.ChatMessageMenuItemUiExtensionIn
                if (_model.description !== null) {
                    context.addString("description",  _model.description!!)
                }
                context.addString("displayName",  _model.displayName)
                context.addString("menuItemUniqueCode",  _model.menuItemUniqueCode)
                // Unlike the string filters of MenuItemUiExtensionInternal, these
                // visibilityFilters are objects. Each one gets its own ObjectNode tagged with its
                // runtime className.
                val arrayNode0 = com.fasterxml.jackson.databind.node.ArrayNode(nodeFactory)
                __node__.set<JsonNode>("visibilityFilters", arrayNode0)
                val ctx = runtime.json.JsonArrayBuilderContext(arrayNode0, nodeFactory, mapper)
                for (it in _model.visibilityFilters) {
                    val context0 = ctx.addObject()
                    val factory = context0.nodeFactory
                    val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                    val context1 = runtime.json.JsonBuilderContext(node, factory, context0.mapper)
                    val className = it::class.simpleName!!
                    context1.addString("className", className)
                    // The when is used as a statement, so it need not cover every subtype.
                    // ChatMessageEditableByMe adds nothing, and any other filter type also ends up
                    // with only its className tag.
                    when (it) {
                        // this filter has no fields besides className
                        is circlet.client.api.apps.ChatMessageEditableByMe ->  {
                        }
                    }
                    // sink runs after the tag is written and attaches the finished element to its
                    // array slot in list order.
                    context0.sink(node)
                }
            }
            "ChatBotUiExtensionApi" -> {
                // Only the cast runs, so nothing is written and the object stays empty. A value of
                // another class still fails the cast with ClassCastException.
                val _model = value as circlet.client.api.apps.ChatBotUiExtensionApi
            }
            "UserTutorialState" -> {
                val _model = value as circlet.client.api.UserTutorialState
                // archived, arenaId, id, profile and temporaryId are always written, with profile
                // as its fullId reference.
                context.addBoolean(_model.archived,  "archived")
                context.addString("arenaId",  _model.arenaId)
                context.addString("id",  _model.id)
                context.addString("profile",  _model.profile.fullId())
                // The field contexts for state and tutorial are taken before their null checks.
                // Each enum is written by name through its context only when it is non-null.
                val context0 = context.fieldContext("state")
                if ((_model.state) !== null) {
                    // The string template over name gives the enum constant's name as a JSON
                    // string value.
                    context0!!.addString("${(_model.state)!!.name}")
                }
                context.addString("temporaryId",  _model.temporaryId)
                val context1 = context.fieldContext("tutorial")
                if ((_model.tutorial) !== null) {
                    context1!!.addString("${(_model.tutorial)!!.name}")
                }
                // updated is a nullable date. When set, its isoString form is written with addDate
                // under updated; when null, the key is omitted.
                if (_model.updated !== null) {
                    val localDate = _model.updated!!
                    val dateRegex0 = circlet.platform.api.dateRegex
                    context.addDate(localDate.isoString(), "updated")
                }
            }
            "UnfurlDetailsDateTimeRange" -> {
                val _model = value as circlet.client.api.UnfurlDetailsDateTimeRange
                // When params is set, it becomes a nested object filled by
                // serializeDateTimeViewParams, which takes no registry. When params is null, the
                // key is left out.
                if (_model.params !== null) {
                    val context0 = context.fieldContext("params")
                    val factory = context0.nodeFactory
                    val node = com.fasterxml.jackson.databind.node.ObjectNode(factory)
                    serializeDateTimeViewParams(_model.params!!, runtime.json.JsonBuilderContext(node, factory, context0.mapper))
                    context0.sink(node)
                }
                // since and till are non-nullable and always written through addValue, with since
                // before till.
                context.addValue("since", _model.since)
                context.addValue("till", _model.till)
            }
            "UnfurlDetailsLocation" -> serializeUnfurlDetailsLocation(value as circlet.client.api.UnfurlDetailsLocation, context, registry)
            "ActionExecutionDataContextUnfurl" -> serializeActionExecutionDataContextUnfurl(value as circlet.client.api.apps.ActionExecutionDataContextUnfurl, context, registry)
            "ChatMessageEditableByMe" -> serializeChatMessageEditableByMe(value as circlet.client.api.apps.ChatMessageEditableByMe, context, registry)
            "ES_AppUnfurlPatterns" -> serializeES_AppUnfurlPatterns(value as circlet.client.api.apps.ES_AppUnfurlPatterns, context, registry)
            "MessagePayload" -> serializeMessagePayload(value as circlet.client.api.apps.MessagePayload, context, registry)
            "ConfigurePermissionsAction" -> serializeConfigurePermissionsAction(value as circlet.client.api.apps.ConfigurePermissionsAction, context, registry)
            "ChatMessageUnfurlContext" -> serializeChatMessageUnfurlContext(value as circlet.client.api.apps.ChatMessageUnfurlContext, context, registry)
            "ApplicationHomepageUiExtensionApi" -> serializeApplicationHomepageUiExtensionApi(value as circlet.client.api.apps.ApplicationHomepageUiExtensionApi, context, registry)
            "ApplicationError" -> serializeApplicationError(value as circlet.client.api.apps.ApplicationError, context, registry)
            "ExternalIssueTrackerUiExtensionIn" -> serializeExternalIssueTrackerUiExtensionIn(value as circlet.client.api.apps.ExternalIssueTrackerUiExtensionIn, context, registry)
            "UnfurlDetailsMC" -> serializeUnfurlDetailsMC(value as circlet.client.api.UnfurlDetailsMC, context, registry)
            "MenuItemUiExtensionApi" -> serializeMenuItemUiExtensionApi(value as circlet.client.api.apps.MenuItemUiExtensionApi, context, registry)
            "ES_AppUiExtData" -> serializeES_AppUiExtData(value as circlet.client.api.apps.ES_AppUiExtData, context, registry)
            "ES_SshKey" -> serializeES_SshKey(value as circlet.client.api.apps.ES_SshKey, context, registry)
            "ApplicationUnfurl" -> serializeApplicationUnfurl(value as circlet.client.api.apps.ApplicationUnfurl, context, registry)
            "AppUserActionExecutionResult" -> serializeAppUserActionExecutionResult(value as circlet.client.api.apps.AppUserActionExecutionResult, context, registry)
            "XScopeApi" -> serializeXScopeApi(value as circlet.client.api.XScopeApi, context, registry)
            "Commands" -> serializeCommands(value as circlet.client.api.apps.Commands, context, registry)
            "AppParameter" -> serializeAppParameter(value as circlet.client.api.apps.AppParameter, context, registry)
            "MenuItemUiExtensionIn" -> serializeMenuItemUiExtensionIn(value as circlet.client.api.apps.MenuItemUiExtensionIn, context, registry)
            "TodoItemUnfurlContext" -> serializeTodoItemUnfurlContext(value as circlet.client.api.apps.TodoItemUnfurlContext, context, registry)
            "SubscriptionMetadata" -> serializeSubscriptionMetadata(value as circlet.client.api.apps.SubscriptionMetadata, context, registry)
            "MeetingMenuItemUiExtensionIn" -> serializeMeetingMenuItemUiExtensionIn(value as circlet.client.api.apps.MeetingMenuItemUiExtensionIn, context, registry)
            "AppInstallFromLink" -> serializeAppInstallFromLink(value as circlet.client.api.apps.AppInstallFromLink, context, registry)
            "ExternalIssueTrackerUiExtensionApi" -> serializeExternalIssueTrackerUiExtensionApi(value as circlet.client.api.apps.ExternalIssueTrackerUiExtensionApi, context, registry)
            "ES_AppSettings" -> serializeES_AppSettings(value as circlet.client.api.apps.ES_AppSettings, context, registry)
            "ChangeServerUrlPayload" -> serializeChangeServerUrlPayload(value as circlet.client.api.apps.ChangeServerUrlPayload, context, registry)
            "AppPublicationCheckPayload" -> serializeAppPublicationCheckPayload(value as circlet.client.api.apps.AppPublicationCheckPayload, context, registry)
            "ApplicationUnfurlDomain" -> serializeApplicationUnfurlDomain(value as circlet.client.api.apps.ApplicationUnfurlDomain, context, registry)
            "AppInstallManualEntry" -> serializeAppInstallManualEntry(value as circlet.client.api.apps.AppInstallManualEntry, context, registry)
            "ChannelMessageMenuActionContext" -> serializeChannelMessageMenuActionContext(value as circlet.client.api.apps.ChannelMessageMenuActionContext, context, registry)
            "AppUiEnabledState" -> serializeAppUiEnabledState(value as circlet.client.api.apps.AppUiEnabledState, context, registry)
            "MeetingMenuItemUiExtensionApi" -> serializeMeetingMenuItemUiExtensionApi(value as circlet.client.api.apps.MeetingMenuItemUiExtensionApi, context, registry)
            "UnfurlDetailsTextDiff" -> serializeUnfurlDetailsTextDiff(value as circlet.client.api.UnfurlDetailsTextDiff, context, registry)
            "ChatMessageMenuItemUiExtensionApi" -> serializeChatMessageMenuItemUiExtensionApi(value as circlet.client.api.apps.ChatMessageMenuItemUiExtensionApi, context, registry)
            "ApplicationUninstalledPayload" -> serializeApplicationUninstalledPayload(value as circlet.client.api.apps.ApplicationUninstalledPayload, context, registry)
            "UnfurlDetailsRole" -> serializeUnfurlDetailsRole(value as circlet.client.api.UnfurlDetailsRole, context, registry)
            "UnfurlDetailsTeam" -> serializeUnfurlDetailsTeam(value as circlet.client.api.UnfurlDetailsTeam, context, registry)
            "ApplicationHomepageUiExtensionIn" -> serializeApplicationHomepageUiExtensionIn(value as circlet.client.api.apps.ApplicationHomepageUiExtensionIn, context, registry)
            "CommandDetail" -> serializeCommandDetail(value as circlet.client.api.apps.CommandDetail, context, registry)
            "NewUnfurlQueueItemsPayload" -> serializeNewUnfurlQueueItemsPayload(value as circlet.client.api.apps.NewUnfurlQueueItemsPayload, context, registry)
            "ApplicationSuccess" -> serializeApplicationSuccess(value as circlet.client.api.apps.ApplicationSuccess, context, registry)
            "ExternalIssueTrackerApi" -> serializeExternalIssueTrackerApi(value as circlet.client.api.apps.MpAppCapabilityApi.ExternalIssueTrackerApi, context, registry)
            "MessageContext" -> serializeMessageContext(value as circlet.client.api.apps.MessageContext, context, registry)
            "ApplicationSuccessEmpty" -> serializeApplicationSuccessEmpty(value as circlet.client.api.apps.ApplicationSuccessEmpty, context, registry)
            "ApplicationUnfurlPattern" -> serializeApplicationUnfurlPattern(value as circlet.client.api.apps.ApplicationUnfurlPattern, context, registry)
            "ApplicationUnfurlQueueItem" -> serializeApplicationUnfurlQueueItem(value as circlet.client.api.apps.ApplicationUnfurlQueueItem, context, registry)
            "ExternalIssueTrackerUiExtensionInternal" -> serializeExternalIssueTrackerUiExtensionInternal(value as circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal, context, registry)
            "MpAppCapabilityApi" -> serializeMpAppCapabilityApi(value as circlet.client.api.apps.MpAppCapabilityApi, context, registry)
            "VaultConnectionTestResult" -> serializeVaultConnectionTestResult(value as circlet.client.api.VaultConnectionTestResult, context, registry)
            "AppInstallFromMarketplace" -> serializeAppInstallFromMarketplace(value as circlet.client.api.apps.AppInstallFromMarketplace, context, registry)
            "GettingStartedUiExtensionIn" -> serializeGettingStartedUiExtensionIn(value as circlet.client.api.apps.GettingStartedUiExtensionIn, context, registry)
            "UnfurlDetailsIssueTopic" -> serializeUnfurlDetailsIssueTopic(value as circlet.client.api.UnfurlDetailsIssueTopic, context, registry)
            "GettingStartedUiExtensionInternal" -> serializeGettingStartedUiExtensionInternal(value as circlet.client.api.apps.GettingStartedUiExtensionInternal, context, registry)
            "WebhookRecord" -> serializeWebhookRecord(value as circlet.client.api.WebhookRecord, context, registry)
            "ChatBotUiExtensionIn" -> serializeChatBotUiExtensionIn(value as circlet.client.api.apps.ChatBotUiExtensionIn, context, registry)
            "RefreshTokenPayload" -> serializeRefreshTokenPayload(value as circlet.client.api.apps.RefreshTokenPayload, context, registry)
            "MarketplaceAppMetadata" -> serializeMarketplaceAppMetadata(value as circlet.client.api.apps.MarketplaceAppMetadata, context, registry)
            "AppActionResult" -> serializeAppActionResult(value as circlet.client.api.apps.AppActionResult, context, registry)
            "ApplicationUnfurlPatternRequest" -> serializeApplicationUnfurlPatternRequest(value as circlet.client.api.apps.ApplicationUnfurlPatternRequest, context, registry)
            "NewExternalIssueEventPayload" -> serializeNewExternalIssueEventPayload(value as circlet.client.api.apps.NewExternalIssueEventPayload, context, registry)
            "ChatBotUiExtensionInternal" -> serializeChatBotUiExtensionInternal(value as circlet.client.api.apps.ChatBotUiExtensionInternal, context, registry)
            "ContextMenuItemUiExtensionApi" -> serializeContextMenuItemUiExtensionApi(value as circlet.client.api.apps.ContextMenuItemUiExtensionApi, context, registry)
            "MessageActionPayload" -> serializeMessageActionPayload(value as circlet.client.api.apps.MessageActionPayload, context, registry)
            "ActionExecutionDataContextMessage" -> serializeActionExecutionDataContextMessage(value as circlet.client.api.apps.ActionExecutionDataContextMessage, context, registry)
            "MenuActionPayload" -> serializeMenuActionPayload(value as circlet.client.api.apps.MenuActionPayload, context, registry)
            "TopLevelPageUiExtensionApi" -> serializeTopLevelPageUiExtensionApi(value as circlet.client.api.apps.TopLevelPageUiExtensionApi, context, registry)
            "UnfurlDetailsDraft" -> serializeUnfurlDetailsDraft(value as circlet.client.api.UnfurlDetailsDraft, context, registry)
            "UnfurlDetailsImage" -> serializeUnfurlDetailsImage(value as circlet.client.api.UnfurlDetailsImage, context, registry)
            "ApplicationExecutionResult" -> serializeApplicationExecutionResult(value as circlet.client.api.apps.ApplicationExecutionResult, context, registry)
            "Action" -> serializeAction(value as circlet.client.api.apps.Action, context, registry)
            "TopLevelPageUiExtensionIn" -> serializeTopLevelPageUiExtensionIn(value as circlet.client.api.apps.TopLevelPageUiExtensionIn, context, registry)
            "VaultConnectionRecord" -> serializeVaultConnectionRecord(value as circlet.client.api.VaultConnectionRecord, context, registry)
            "ES_App" -> serializeES_App(value as circlet.client.api.apps.ES_App, context, registry)
            "AutomationServiceMetadata" -> serializeAutomationServiceMetadata(value as circlet.client.api.apps.AutomationServiceMetadata, context, registry)
            "AppInstallIncorrectParams" -> serializeAppInstallIncorrectParams(value as circlet.client.api.apps.AppInstallIncorrectParams, context, registry)
            else -> throw IllegalArgumentException("type ${type} is not registered")
        }
    }
}
