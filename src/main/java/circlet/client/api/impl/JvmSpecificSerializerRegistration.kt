/*
 * Writes JVM-side API objects as JSON by putting their fields into a Jackson-backed builder, and
 * picks the writer from the registered type name passed in rather than from the object's class.
 * The single invoke method switches on that name. Most names cast and forward to a per-type
 * function that writes straight into the current builder, and some write their fields inline. A
 * few write a className and then defer to the registry for the concrete class. Nested objects are
 * filled in a fresh ObjectNode through a field context and attached with sink, while lists become
 * ArrayNodes set on the current node with one newElement slot per item. Optional scalars are left
 * out when null, and any name without a branch throws IllegalArgumentException.
 */
package circlet.client.api.impl

import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.client.api.apps.UnfurlActionPayload
import circlet.client.api.apps.UnfurlDetailsApplication
import circlet.client.api.apps.WebhookRequestPayload
import circlet.client.api.apps.WellKnownExternalIssueTracker
import circlet.client.api.attachments.documents.DocumentAttachmentRecord
import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.client.api.auth.login.ThrottledLogin
import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.client.api.auth.modules.ES_DefaultProfileLoginDetails
import circlet.client.api.auth.modules.ES_ExternalPasswordAuthModuleSettings
import circlet.client.api.auth.modules.ES_FederatedAuthModuleSettings
import circlet.client.api.auth.modules.ES_HiddenAuthModuleSettings
import circlet.client.api.auth.modules.ES_OAuth2AuthModuleSettings
import circlet.client.api.auth.modules.ES_PasswordAuthModuleSettings
import circlet.client.api.auth.modules.ES_ProfileLogin
import circlet.client.api.auth.modules.ES_ProfileLoginDetails
import circlet.client.api.auth.modules.ES_TeamMapping
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.client.api.chat.ChatSettingsRecord
import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.chat.PostponedMessageWebNotificationEvent
import circlet.client.api.code.CodeSnippetAnchor
import circlet.client.api.code.UnfurlDetailsCodeDiffSnippet
import circlet.client.api.code.UnfurlDetailsCodeSnippet
import circlet.client.api.dashboard.DashboardItemState
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.client.api.dashboard.DashboardStateRecord
import circlet.client.api.dashboard.FollowedColleagueSettingsDTO
import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.drafts.DocumentEditableByMe
import circlet.client.api.drafts.DocumentFolderEditableByMe
import circlet.client.api.drafts.DocumentFolderMenuActionContext
import circlet.client.api.drafts.DocumentFolderMenuActionContextIn
import circlet.client.api.drafts.DocumentFolderMenuItemUiExtensionApi
import circlet.client.api.drafts.DocumentFolderMenuItemUiExtensionIn
import circlet.client.api.drafts.DocumentMenuActionContext
import circlet.client.api.drafts.DocumentMenuActionContextIn
import circlet.client.api.drafts.DocumentMenuItemUiExtensionApi
import circlet.client.api.drafts.DocumentMenuItemUiExtensionIn
import circlet.client.api.fields.CFAbsenceEntityType
import circlet.client.api.fields.CFAbsenceIdentifier
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFDeployTargetEntityType
import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFMembershipEntityType
import circlet.client.api.fields.CFMembershipIdentifier
import circlet.client.api.fields.CFProfileEntityType
import circlet.client.api.fields.CFProfileIdentifier
import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFTeamEntityType
import circlet.client.api.fields.CFTeamIdentifier
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.fields.type.AutonumberCFFilter
import circlet.client.api.fields.type.AutonumberCFParameters
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.AutonumberCFValue
import circlet.client.api.fields.type.BooleanCFFilter
import circlet.client.api.fields.type.BooleanCFType
import circlet.client.api.fields.type.BooleanCFValue
import circlet.client.api.fields.type.ContactCFFilter
import circlet.client.api.fields.type.ContactCFParameters
import circlet.client.api.fields.type.ContactCFType
import circlet.client.api.fields.type.ContactCFValue
import circlet.client.api.fields.type.ContactListCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.fields.type.DateCFConstraint
import circlet.client.api.fields.type.DateCFFilter
import circlet.client.api.fields.type.DateCFType
import circlet.client.api.fields.type.DateCFValue
import circlet.platform.api.formatDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import circlet.platform.api.formatDate
import circlet.platform.api.toIsoDateString
import circlet.platform.api.toEpochMillis

/**
 * Writes the fields of [target] into [builder] for the JVM-specific API type registered under [name].
 */
internal object JvmSpecificSerializerRegistration : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * Implementing the four-argument function type lets this object be passed wherever such a
     * serializer function is expected. The call returns nothing, so its whole result is what it
     * writes into builder's node and the child nodes it attaches there.
     */
    override operator fun invoke(
        target: Any,
        builder: JsonBuilderContext,
        name: String,
        registry: ExtendableSerializationRegistry
    ) {
        // The outer mapper, node and factory are read once here. Only the list-writing branches
        // use them directly, to build ArrayNodes and set them on the current object. Nested
        // objects go through builder.field and get their factory and mapper from that field
        // context instead.
        val mapper = builder.mapper
        val node = builder.node
        val factory = builder.factory
        // The switch is on the name string, not on target's runtime class, so each name must agree
        // with the cast in its branch. A mismatched pair fails at the cast with
        // ClassCastException. A name with no branch reaches the else branch, which throws
        // IllegalArgumentException with the name in the message.
        when (name) {
            "CFEnumValueModification" -> serializeCFEnumValueModification(target as CFEnumValueModification, builder, registry)
            "InvitationLinkRecord" -> {
                val typed = target as InvitationLinkRecord
                // The link's id is read once and written twice: once on the top-level object and
                // once more inside the nested "link" object, so both places always hold the same
                // value.
                val link = typed.link
                // The top-level "archived" flag is the record's deleted flag. The nested "link" object
                // writes the same value again as "deleted".
                builder.putBoolean(typed.deleted, "archived")
                // putString and putLong take the key first, but putBoolean and putInt take the
                // value first and the key second. Keep each call's argument order as shown when
                // editing, because two string arguments would still compile if they were swapped.
                builder.putString("arenaId", typed.arenaId)
                val id = link.id
                builder.putString("id", id)
                // The nested "link" object is built in its own ObjectNode through a separate
                // builder. linkContext.sink attaches it only after every link field is written,
                // which is why that sink call ends the branch.
                val linkContext = builder.field("link")
                val linkFactory = linkContext.factory
                val linkNode = ObjectNode(linkFactory)
                val linkBuilder = JsonBuilderContext(linkNode, linkFactory, linkContext.mapper)
                linkBuilder.putLong("createdAt", link.createdAt.toEpochMillis())
                // The createdBy object is created and sunk whether or not link.createdBy is null.
                // For a null creator, sink receives an empty node, and serializeCPrincipal is
                // skipped.
                val createdByContext = linkBuilder.field("createdBy")
                val createdByFactory = createdByContext.factory
                val createdByNode = ObjectNode(createdByFactory)
                val createdByBuilder = JsonBuilderContext(createdByNode, createdByFactory, createdByContext.mapper)
                run {
                    val newValue = link.createdBy
                    if (newValue != null) {
                        serializeCPrincipal(newValue, createdByBuilder, registry)
                    }
                }
                createdByContext.sink(createdByNode)
                linkBuilder.putBoolean(typed.deleted, "deleted")
                run {
                    // expiresAt is optional. When present it is written as epoch milliseconds, and
                    // when null the key is left out of the link object.
                    val newValue = link.expiresAt
                    if (newValue != null) {
                        linkBuilder.putLong("expiresAt", newValue.toEpochMillis())
                    }
                }
                run {
                    // Unlike createdBy and projectRole, the globalRole field context is opened and
                    // sunk only inside the null check. A null role therefore attaches nothing at
                    // all, rather than an empty object.
                    val newValue = link.globalRole
                    if (newValue != null) {
                        val roleContext = linkBuilder.field("globalRole")
                        val roleFactory = roleContext.factory
                        val roleNode = ObjectNode(roleFactory)
                        serializeGlobalRole(newValue, JsonBuilderContext(roleNode, roleFactory, roleContext.mapper), registry)
                        roleContext.sink(roleNode)
                    }
                }
                linkBuilder.putString("id", id)
                // Two fields are renamed on output: maxUses becomes "inviteeLimit" and usedCount
                // becomes "inviteeUsage". Both are written every time as plain ints.
                linkBuilder.putInt(link.maxUses, "inviteeLimit")
                linkBuilder.putInt(link.usedCount, "inviteeUsage")
                run {
                    val newValue = link.message
                    if (newValue != null) {
                        linkBuilder.putString("message", newValue)
                    }
                }
                linkBuilder.putString("name", link.name)
                run {
                    // The role is written under the key "position" as its fullId string, not as a
                    // nested object. project and team below are written the same way, and each is
                    // left out when null.
                    val newValue = link.role
                    if (newValue != null) {
                        linkBuilder.putString("position", newValue.fullId())
                    }
                }
                run {
                    val newValue = link.project
                    if (newValue != null) {
                        linkBuilder.putString("project", newValue.fullId())
                    }
                }
                // projectRole follows the createdBy pattern: its node is always attached, and it
                // stays empty when link.projectRole is null.
                val projectRoleContext = linkBuilder.field("projectRole")
                val projectRoleFactory = projectRoleContext.factory
                val projectRoleNode = ObjectNode(projectRoleFactory)
                val projectRoleBuilder = JsonBuilderContext(projectRoleNode, projectRoleFactory, projectRoleContext.mapper)
                run {
                    val newValue = link.projectRole
                    if (newValue != null) {
                        serializeProjectTeamRole(newValue, projectRoleBuilder, registry)
                    }
                }
                projectRoleContext.sink(projectRoleNode)
                run {
                    val newValue = link.team
                    if (newValue != null) {
                        linkBuilder.putString("team", newValue.fullId())
                    }
                }
                linkContext.sink(linkNode)
            }
            "DocumentFolderMenuItemUiExtensionIn" -> {
                // Only description is optional here. displayName and menuItemUniqueCode are always
                // written as strings.
                val typed = target as DocumentFolderMenuItemUiExtensionIn
                run {
                    val newValue = typed.description
                    if (newValue != null) {
                        builder.putString("description", newValue)
                    }
                }
                builder.putString("displayName", typed.displayName)
                builder.putString("menuItemUniqueCode", typed.menuItemUniqueCode)
                // The array is built with the outer factory and set with node.replace. In Jackson,
                // replace overwrites any value already stored under "visibilityFilters" instead of
                // adding a second entry. An empty filter list still produces an empty array.
                val filtersNode = ArrayNode(factory)
                node.replace("visibilityFilters", filtersNode)
                val filtersContext = JsonArrayBuilderContext(filtersNode, factory, mapper)
                for (filter in typed.visibilityFilters) {
                    val filterContext = filtersContext.newElement()
                    val filterFactory = filterContext.factory
                    val filterNode = ObjectNode(filterFactory)
                    val filterBuilder = JsonBuilderContext(filterNode, filterFactory, filterContext.mapper)
                    // The className comes from the element's KClass.simpleName. The !! throws
                    // NullPointerException for a class with no simple name, such as an anonymous
                    // object.
                    filterBuilder.putString("className", filter::class.simpleName!!)
                    // Neither branch writes anything, so every filter element ends up holding only
                    // its className.
                    when (filter) {
                        is DocumentFolderEditableByMe -> {}
                        else -> {}
                    }
                    // Each element object is appended through its own newElement() slot, so
                    // elements keep the list order.
                    filterContext.sink(filterNode)
                }
            }
            "DocumentAttachmentRecord" -> {
                val typed = target as DocumentAttachmentRecord
                // archived, arenaId, contentType, createdAt, id and size are always written. Only
                // name and temporaryId are dropped when null. size goes through putValue rather
                // than one of the typed put calls.
                builder.putBoolean(typed.archived, "archived")
                builder.putString("arenaId", typed.arenaId)
                builder.putString("contentType", typed.contentType)
                // Timestamps are written as epoch milliseconds, the form their readers read.
                builder.putLong("createdAt", typed.createdAt.toEpochMillis())
                builder.putString("id", typed.id)
                run {
                    val newValue = typed.name
                    if (newValue != null) {
                        builder.putString("name", newValue)
                    }
                }
                builder.putValue("size", typed.size)
                run {
                    val newValue = typed.temporaryId
                    if (newValue != null) {
                        builder.putString("temporaryId", newValue)
                    }
                }
            }
            "ES_ProfileLoginDetails" -> serializeES_ProfileLoginDetails(target as ES_ProfileLoginDetails, builder, registry)
            "UnfurlDetailsCodeSnippet" -> {
                val typed = target as UnfurlDetailsCodeSnippet
                // The anchor node is attached even when typed.anchor is null. In that case
                // serializeCodeSnippetAnchor is skipped and "anchor" receives an empty object.
                val anchorContext = builder.field("anchor")
                val anchorFactory = anchorContext.factory
                val anchorNode = ObjectNode(anchorFactory)
                val anchorBuilder = JsonBuilderContext(anchorNode, anchorFactory, anchorContext.mapper)
                run {
                    val newValue = typed.anchor
                    if (newValue != null) {
                        serializeCodeSnippetAnchor(newValue, anchorBuilder, registry)
                    }
                }
                anchorContext.sink(anchorNode)
                // Each code line gets its own element slot and ObjectNode, which writeCodeLine
                // fills. For example, three lines give an array of three objects, and an empty
                // list gives an empty "lines" array.
                val linesNode = ArrayNode(factory)
                node.replace("lines", linesNode)
                val linesContext = JsonArrayBuilderContext(linesNode, factory, mapper)
                for (line in typed.lines) {
                    val lineContext = linesContext.newElement()
                    val lineFactory = lineContext.factory
                    val lineNode = ObjectNode(lineFactory)
                    writeCodeLine(line, JsonBuilderContext(lineNode, lineFactory, lineContext.mapper), registry)
                    lineContext.sink(lineNode)
                }
            }
            "ES_ExternalPasswordAuthModuleSettings" -> {
                val typed = target as ES_ExternalPasswordAuthModuleSettings
                // The className is written first. registry.serialize then writes the rest using
                // the concrete runtime class (typed::class), so which fields appear depends on the
                // registry's entry for that subclass, not on code in this object.
                builder.putString("className", typed::class.simpleName!!)
                registry.serialize(typed, typed::class, builder)
            }
            "DateCFConstraint" -> {
                val typed = target as DateCFConstraint
                run {
                    // message sits between max and min and follows the same rule: it is written
                    // only when non-null.
                    val newValue = typed.max
                    if (newValue != null) {
                        // The min and max bounds are written as ISO date text,
                        // and each is left out when null.
                        builder.putString("max", newValue.toIsoDateString())
                    }
                }
                run {
                    val newValue = typed.message
                    if (newValue != null) {
                        builder.putString("message", newValue)
                    }
                }
                run {
                    val newValue = typed.min
                    if (newValue != null) {
                        builder.putString("min", newValue.toIsoDateString())
                    }
                }
                // The tag node is always attached. When typed.tag is null, serializeCFTag is
                // skipped and "tag" holds an empty object.
                val tagContext = builder.field("tag")
                val tagFactory = tagContext.factory
                val tagNode = ObjectNode(tagFactory)
                val tagBuilder = JsonBuilderContext(tagNode, tagFactory, tagContext.mapper)
                run {
                    val newValue = typed.tag
                    if (newValue != null) {
                        serializeCFTag(newValue, tagBuilder, registry)
                    }
                }
                tagContext.sink(tagNode)
            }
            "DocumentMenuActionContext" -> {
                val typed = target as DocumentMenuActionContext
                // documentId is always written. The projectIdentifier object is created and
                // attached only when it is non-null, so a null identifier leaves no key behind.
                builder.putString("documentId", typed.documentId)
                run {
                    val newValue = typed.projectIdentifier
                    if (newValue != null) {
                        val projectContext = builder.field("projectIdentifier")
                        val projectFactory = projectContext.factory
                        val projectNode = ObjectNode(projectFactory)
                        serializeProjectIdentifier(newValue, JsonBuilderContext(projectNode, projectFactory, projectContext.mapper), registry)
                        projectContext.sink(projectNode)
                    }
                }
            }
            "UnfurlDetailsApplication" -> {
                val typed = target as UnfurlDetailsApplication
                // The app is written as its fullId string under "app", and this is the only field
                // the type writes.
                builder.putString("app", typed.app.fullId())
            }
            "ContactCFValue" -> {
                val typed = target as ContactCFValue
                // isEmpty is always written as its own flag, separately from value, which is left
                // out when null. The tag object after it is attached either way.
                builder.putBoolean(typed.isEmpty, "isEmpty")
                run {
                    val newValue = typed.value
                    if (newValue != null) {
                        builder.putString("value", newValue)
                    }
                }
                val tagContext = builder.field("tag")
                val tagFactory = tagContext.factory
                val tagNode = ObjectNode(tagFactory)
                val tagBuilder = JsonBuilderContext(tagNode, tagFactory, tagContext.mapper)
                run {
                    val newValue = typed.tag
                    if (newValue != null) {
                        serializeCFTag(newValue, tagBuilder, registry)
                    }
                }
                tagContext.sink(tagNode)
            }
            "UnfurlDetailsCodeDiffSnippet" -> {
                val typed = target as UnfurlDetailsCodeDiffSnippet
                // The header is a nested object filled by serializeMCMessage. It is attached even
                // when typed.header is null, in which case it stays empty.
                val headerContext = builder.field("header")
                val headerFactory = headerContext.factory
                val headerNode = ObjectNode(headerFactory)
                val headerBuilder = JsonBuilderContext(headerNode, headerFactory, headerContext.mapper)
                run {
                    val newValue = typed.header
                    if (newValue != null) {
                        serializeMCMessage(newValue, headerBuilder, registry)
                    }
                }
                headerContext.sink(headerNode)
                // Both headerAttachments and lines become arrays built with the outer factory and
                // set through node.replace. For example, two attachment infos give a two-element
                // "headerAttachments" array, each element filled by serializeAttachmentInfo.
                val attachmentsNode = ArrayNode(factory)
                node.replace("headerAttachments", attachmentsNode)
                val attachmentsContext = JsonArrayBuilderContext(attachmentsNode, factory, mapper)
                for (info in typed.headerAttachments) {
                    val infoContext = attachmentsContext.newElement()
                    val infoFactory = infoContext.factory
                    val infoNode = ObjectNode(infoFactory)
                    serializeAttachmentInfo(info, JsonBuilderContext(infoNode, infoFactory, infoContext.mapper), registry)
                    infoContext.sink(infoNode)
                }
                val linesNode = ArrayNode(factory)
                node.replace("lines", linesNode)
                val linesContext = JsonArrayBuilderContext(linesNode, factory, mapper)
                for (line in typed.lines) {
                    val lineContext = linesContext.newElement()
                    val lineFactory = lineContext.factory
                    val lineNode = ObjectNode(lineFactory)
                    serializeInlineDiffLine(line, JsonBuilderContext(lineNode, lineFactory, lineContext.mapper), registry)
                    lineContext.sink(lineNode)
                }
                // selectedLineIndex and selectedLinesCount are written as plain ints exactly as
                // the object holds them. The source and target branch names that follow are left
                // out when null.
                builder.putInt(typed.selectedLineIndex, "selectedLineIndex")
                builder.putInt(typed.selectedLinesCount, "selectedLinesCount")
                run {
                    val newValue = typed.sourceBranch
                    if (newValue != null) {
                        builder.putString("sourceBranch", newValue)
                    }
                }
                run {
                    val newValue = typed.targetBranch
                    if (newValue != null) {
                        builder.putString("targetBranch", newValue)
                    }
                }
            }
            "DateCFValue" -> serializeDateCFValue(target as DateCFValue, builder, registry)
            "UnfurlActionPayload" -> {
                val typed = target as UnfurlActionPayload
                // actionId and actionValue are required strings. The "context" object is always
                // attached and stays empty when typed.context is null.
                builder.putString("actionId", typed.actionId)
                builder.putString("actionValue", typed.actionValue)
                val contextContext = builder.field("context")
                val contextFactory = contextContext.factory
                val contextNode = ObjectNode(contextFactory)
                val contextBuilder = JsonBuilderContext(contextNode, contextFactory, contextContext.mapper)
                run {
                    val newValue = typed.context
                    if (newValue != null) {
                        serializeApplicationUnfurlContext(newValue, contextBuilder, registry)
                    }
                }
                contextContext.sink(contextNode)
                // link, messageId and channelId are non-null and are always written. Only
                // description is optional.
                builder.putString("link", typed.link)
                builder.putString("messageId", typed.messageId)
                builder.putString("channelId", typed.channelId)
                run {
                    val newValue = typed.description
                    if (newValue != null) {
                        builder.putString("description", newValue)
                    }
                }
            }
            "ES_AuthModuleSettings" -> serializeES_AuthModuleSettings(target as ES_AuthModuleSettings, builder, registry)
            "ES_DefaultProfileLoginDetails" -> {
                // The cast checks for the default subtype, but the value is typed as the
                // ES_ProfileLoginDetails supertype, so every field is read through that supertype.
                // isEmailVerified is written under the key "emailVerified", and all the other
                // fields are dropped when null.
                val typed: ES_ProfileLoginDetails = target as ES_DefaultProfileLoginDetails
                run {
                    val newValue = typed.avatarUrl
                    if (newValue != null) {
                        builder.putString("avatarUrl", newValue)
                    }
                }
                run {
                    val newValue = typed.email
                    if (newValue != null) {
                        builder.putString("email", newValue)
                    }
                }
                builder.putBoolean(typed.isEmailVerified, "emailVerified")
                run {
                    val newValue = typed.firstName
                    if (newValue != null) {
                        builder.putString("firstName", newValue)
                    }
                }
                run {
                    val newValue = typed.lastName
                    if (newValue != null) {
                        builder.putString("lastName", newValue)
                    }
                }
                run {
                    val newValue = typed.login
                    if (newValue != null) {
                        builder.putString("login", newValue)
                    }
                }
            }
            "CFDeployTargetEntityType" -> {
                // This branch only performs the cast and writes no fields. Its effect is to accept
                // the name and to fail with ClassCastException if target is some other type.
                target as CFDeployTargetEntityType
            }
            "ContactCFFilter" -> {
                val typed = target as ContactCFFilter
                // query is the single field and is always written as a string.
                builder.putString("query", typed.query)
            }
            "ES_FederatedAuthModuleSettings" -> {
                val typed = target as ES_FederatedAuthModuleSettings
                builder.putString("className", typed::class.simpleName!!)
                registry.serialize(typed, typed::class, builder)
            }
            "PostponedChannelItem" -> {
                val typed = target as PostponedChannelItem
                // archived, arenaId, channelId, etag, id, message and postpone are always written.
                // attachments is written as an array, empty when there are none.
                builder.putBoolean(typed.archived, "archived")
                builder.putString("arenaId", typed.arenaId)
                val attachmentsNode = ArrayNode(factory)
                node.replace("attachments", attachmentsNode)
                val attachmentsContext = JsonArrayBuilderContext(attachmentsNode, factory, mapper)
                for (info in typed.attachments) {
                    val infoContext = attachmentsContext.newElement()
                    val infoFactory = infoContext.factory
                    val infoNode = ObjectNode(infoFactory)
                    serializeAttachmentInfo(info, JsonBuilderContext(infoNode, infoFactory, infoContext.mapper), registry)
                    infoContext.sink(infoNode)
                }
                builder.putString("channelId", typed.channelId)
                run {
                    val newValue = typed.contactKey
                    if (newValue != null) {
                        builder.putString("contactKey", newValue)
                    }
                }
                builder.putValue("etag", typed.etag)
                builder.putString("id", typed.id)
                run {
                    // markdown is a nullable Boolean, written only when non-null. Output with no
                    // "markdown" key is therefore different from output with "markdown": false.
                    val newValue = typed.markdown
                    if (newValue != null) {
                        builder.putBoolean(newValue, "markdown")
                    }
                }
                builder.putString("message", typed.message)
                run {
                    val newValue = typed.parentId
                    if (newValue != null) {
                        builder.putString("parentId", newValue)
                    }
                }
                // postpone is required and always written as epoch milliseconds. time is optional
                // and is left out when null.
                builder.putLong("postpone", typed.postpone.toEpochMillis())
                run {
                    val newValue = typed.time
                    if (newValue != null) {
                        builder.putLong("time", newValue.toEpochMillis())
                    }
                }
            }
            "ContactCFParameters" -> {
                val typed = target as ContactCFParameters
                run {
                    // contactKind is nested only when non-null. It is filled by
                    // serializeTD_ContactKind in its own node, so a null kind leaves no key.
                    val newValue = typed.contactKind
                    if (newValue != null) {
                        val kindContext = builder.field("contactKind")
                        val kindFactory = kindContext.factory
                        val kindNode = ObjectNode(kindFactory)
                        serializeTD_ContactKind(newValue, JsonBuilderContext(kindNode, kindFactory, kindContext.mapper), registry)
                        kindContext.sink(kindNode)
                    }
                }
            }
            "ChatHideResolvedContactsSetting" -> {
                // This branch and most that follow only cast and forward, passing the same builder
                // and registry. The type's fields therefore land directly in the current object,
                // not in a nested one.
                serializeChatHideResolvedContactsSetting(target as ChatHideResolvedContactsSetting, builder, registry)
            }
            "ChatSettingsRecord" -> {
                serializeChatSettingsRecord(target as ChatSettingsRecord, builder, registry)
            }
            "ES_ApplicationPermanentToken" -> {
                val typed = target as ES_ApplicationPermanentToken
                // The application is written by its id, not by fullId as some other references
                // here are. The apiScope node is always attached and stays empty when apiScope is
                // null.
                builder.putString("application", typed.application.id)
                val scopeContext = builder.field("apiScope")
                val scopeFactory = scopeContext.factory
                val scopeNode = ObjectNode(scopeFactory)
                val scopeBuilder = JsonBuilderContext(scopeNode, scopeFactory, scopeContext.mapper)
                run {
                    val newValue = typed.apiScope
                    if (newValue != null) {
                        serializeXScopeApi(newValue, scopeBuilder, registry)
                    }
                }
                scopeContext.sink(scopeNode)
                builder.putLong("created", typed.created.toEpochMillis())
                run {
                    val newValue = typed.time
                    if (newValue != null) {
                        // Two fields are renamed on output: the optional time becomes "expires",
                        // and the optional record becomes a nested "lastAccess" object. Each is
                        // left out entirely when null.
                        builder.putLong("expires", newValue.toEpochMillis())
                    }
                }
                builder.putString("id", typed.id)
                run {
                    val newValue = typed.record
                    if (newValue != null) {
                        val accessContext = builder.field("lastAccess")
                        val accessFactory = accessContext.factory
                        val accessNode = ObjectNode(accessFactory)
                        serializeAccessRecord(newValue, JsonBuilderContext(accessNode, accessFactory, accessContext.mapper), registry)
                        accessContext.sink(accessNode)
                    }
                }
                builder.putString("name", typed.name)
                builder.putString("scope", typed.scope)
            }
            "Invitation" -> {
                serializeInvitation(target as Invitation, builder, registry)
            }
            "WebhookRequestPayload" -> {
                serializeWebhookRequestPayload(target as WebhookRequestPayload, builder, registry)
            }
            "ContactListCFValue" -> {
                serializeContactListCFValue(target as ContactListCFValue, builder, registry)
            }
            "DocumentFolderMenuActionContextIn" -> {
                serializeDocumentFolderMenuActionContextIn(target as DocumentFolderMenuActionContextIn, builder, registry)
            }
            "CFMembershipIdentifier" -> {
                serializeCFMembershipIdentifier(target as CFMembershipIdentifier, builder, registry)
            }
            "DateCFFilter" -> {
                serializeDateCFFilter(target as DateCFFilter, builder, registry)
            }
            "ChatContactsGroupOrderRecord" -> {
                serializeChatContactsGroupOrderRecord(target as ChatContactsGroupOrderRecord, builder, registry)
            }
            "DocumentFolderItem" -> {
                serializeDocumentFolderItem(target as DocumentFolderItem, builder, registry)
            }
            "ProfileLoginsRecord" -> {
                serializeProfileLoginsRecord(target as ProfileLoginsRecord, builder, registry)
            }
            "DocumentMenuActionContextIn" -> {
                serializeDocumentMenuActionContextIn(target as DocumentMenuActionContextIn, builder, registry)
            }
            "CFMembershipEntityType" -> {
                serializeCFMembershipEntityType(target as CFMembershipEntityType, builder, registry)
            }
            "AutonumberCFFilter" -> {
                writeAutonumberCFFilter(target as AutonumberCFFilter, builder, registry)
            }
            "ChatContactBridgeRecord" -> {
                writeChatContactBridgeRecord(target as ChatContactBridgeRecord, builder, registry)
            }
            "WellKnownExternalIssueTracker" -> {
                serializeWellKnownExternalIssueTracker(target as WellKnownExternalIssueTracker, builder, registry)
            }
            "DocumentMenuItemUiExtensionIn" -> {
                serializeDocumentMenuItemUiExtensionIn(target as DocumentMenuItemUiExtensionIn, builder, registry)
            }
            "CustomFieldsRecord" -> {
                serializeCustomFieldsRecord(target as CustomFieldsRecord, builder, registry)
            }
            "TwoFactorAuthenticationRequirement" -> {
                serializeTwoFactorAuthenticationRequirement(target as TwoFactorAuthenticationRequirement, builder, registry)
            }
            "BooleanCFFilter" -> {
                writeBooleanCFFilter(target as BooleanCFFilter, builder, registry)
            }
            "DocumentFolderMenuActionContext" -> {
                serializeDocumentFolderMenuActionContext(target as DocumentFolderMenuActionContext, builder, registry)
            }
            "ES_AuthModule" -> {
                serializeES_AuthModule(target as ES_AuthModule, builder, registry)
            }
            "Required" -> {
                // The key here is the short name of the nested
                // TwoFactorAuthenticationRequirement.Required class. The outer requirement type
                // has its own key and forwarder, and NotRequired is handled the same way.
                writeRequired(target as TwoFactorAuthenticationRequirement.Required, builder, registry)
            }
            "M2UnreadStatus" -> {
                serializeM2UnreadStatus(target as M2UnreadStatus, builder, registry)
            }
            "ES_PasswordAuthModuleSettings" -> {
                // Password module settings go to a dedicated function. The external-password and
                // federated settings above instead write a className and defer to the registry.
                serializeES_PasswordAuthModuleSettings(target as ES_PasswordAuthModuleSettings, builder, registry)
            }
            "CustomField" -> {
                serializeCustomField(target as CustomField, builder, registry)
            }
            "ES_OAuth2AuthModuleSettings" -> {
                serializeES_OAuth2AuthModuleSettings(target as ES_OAuth2AuthModuleSettings, builder, registry)
            }
            "CustomFieldValue" -> {
                serializeCustomFieldValue(target as CustomFieldValue, builder, registry)
            }
            "CodeSnippetAnchor" -> {
                serializeCodeSnippetAnchor(target as CodeSnippetAnchor, builder, registry)
            }
            "DashboardPreferencesRecord" -> {
                writeDashboardPreferencesRecord(target as DashboardPreferencesRecord, builder, registry)
            }
            "CFTag" -> {
                serializeCFTag(target as CFTag, builder, registry)
            }
            "CFEntityIdentifier" -> {
                // As with the auth module settings, the className records the concrete subtype,
                // and the registry writes that subtype's fields into this same builder after it.
                val typed = target as CFEntityIdentifier
                builder.putString("className", typed::class.simpleName!!)
                registry.serialize(typed, typed::class, builder)
            }
            "Profile2FARequirement" -> {
                serializeProfile2FARequirement(target as Profile2FARequirement, builder, registry)
            }
            "Profile2FAStatusRecord" -> {
                serializeProfile2FAStatusRecord(target as Profile2FAStatusRecord, builder, registry)
            }
            "ES_PersonalToken" -> {
                writeES_PersonalToken(target as ES_PersonalToken, builder, registry)
            }
            "DocumentMenuItemUiExtensionApi" -> {
                serializeDocumentMenuItemUiExtensionApi(target as DocumentMenuItemUiExtensionApi, builder, registry)
            }
            "FollowedColleagueSettingsDTO" -> {
                serializeFollowedColleagueSettingsDTO(target as FollowedColleagueSettingsDTO, builder, registry)
            }
            "CFProfileIdentifier" -> {
                serializeCFProfileIdentifier(target as CFProfileIdentifier, builder, registry)
            }
            "DashboardItemState" -> {
                serializeDashboardItemState(target as DashboardItemState, builder, registry)
            }
            "ContactListCFType" -> {
                serializeContactListCFType(target as ContactListCFType, builder, registry)
            }
            "CFProfileEntityType" -> {
                serializeCFProfileEntityType(target as CFProfileEntityType, builder, registry)
            }
            "PostponedMessageWebNotificationEvent" -> {
                serializePostponedMessageWebNotificationEvent(target as PostponedMessageWebNotificationEvent, builder, registry)
            }
            "AcceptedInvitationLinkCounter" -> {
                serializeAcceptedInvitationLinkCounter(target as AcceptedInvitationLinkCounter, builder, registry)
            }
            "CFConstraint" -> {
                serializeCFConstraint(target as CFConstraint, builder, registry)
            }
            "DocumentEditableByMe" -> {
                serializeDocumentEditableByMe(target as DocumentEditableByMe, builder, registry)
            }
            "CFAbsenceIdentifier" -> {
                serializeCFAbsenceIdentifier(target as CFAbsenceIdentifier, builder, registry)
            }
            "CFEnumValueIdentifier" -> {
                serializeCFEnumValueIdentifier(target as CFEnumValueIdentifier, builder, registry)
            }
            "CFAbsenceEntityType" -> {
                serializeCFAbsenceEntityType(target as CFAbsenceEntityType, builder, registry)
            }
            "ChatContactsGroupRecord" -> {
                serializeChatContactsGroupRecord(target as ChatContactsGroupRecord, builder, registry)
            }
            "ContactCFType" -> {
                serializeContactCFType(target as ContactCFType, builder, registry)
            }
            "OrgThrottlingStatus" -> {
                writeOrgThrottlingStatus(target as OrgThrottlingStatus, builder, registry)
            }
            "CFTeamIdentifier" -> {
                serializeCFTeamIdentifier(target as CFTeamIdentifier, builder, registry)
            }
            "AutonumberCFValue" -> {
                serializeAutonumberCFValue(target as AutonumberCFValue, builder, registry)
            }
            "AutonumberCFType" -> {
                serializeAutonumberCFType(target as AutonumberCFType, builder, registry)
            }
            "ThrottledLogin" -> {
                writeThrottledLogin(target as ThrottledLogin, builder, registry)
            }
            "M2Draft" -> {
                serializeM2Draft(target as M2Draft, builder, registry)
            }
            "CFTeamEntityType" -> {
                serializeCFTeamEntityType(target as CFTeamEntityType, builder, registry)
            }
            "DocumentFolderMenuItemUiExtensionApi" -> {
                serializeDocumentFolderMenuItemUiExtensionApi(target as DocumentFolderMenuItemUiExtensionApi, builder, registry)
            }
            "TopLevelPageUiExtensionInternal" -> {
                serializeTopLevelPageUiExtensionInternal(target as TopLevelPageUiExtensionInternal, builder, registry)
            }
            "ES_ProfileLogin" -> {
                serializeES_ProfileLogin(target as ES_ProfileLogin, builder, registry)
            }
            "ES_TeamMapping" -> {
                serializeES_TeamMapping(target as ES_TeamMapping, builder, registry)
            }
            "DashboardStateRecord" -> {
                writeDashboardStateRecord(target as DashboardStateRecord, builder, registry)
            }
            "CFEnumValuesModification" -> {
                serializeCFEnumValuesModification(target as CFEnumValuesModification, builder, registry)
            }
            "BooleanCFValue" -> {
                serializeBooleanCFValue(target as BooleanCFValue, builder, registry)
            }
            "CFValue" -> {
                serializeCFValue(target as CFValue, builder, registry)
            }
            "CFEntityTypeIdentifier" -> {
                // Entity type identifiers use the same className-then-registry path, so their
                // fields depend on the registry entry for the runtime class.
                val typed = target as CFEntityTypeIdentifier
                builder.putString("className", typed::class.simpleName!!)
                registry.serialize(typed, typed::class, builder)
            }
            "WidgetSettingsRecord" -> {
                serializeWidgetSettingsRecord(target as WidgetSettingsRecord, builder, registry)
            }
            "ChannelTypeUnreadStatusRecord" -> {
                writeChannelTypeUnreadStatusRecord(target as ChannelTypeUnreadStatusRecord, builder, registry)
            }
            "AuthModuleUsage" -> {
                serializeAuthModuleUsage(target as AuthModuleUsage, builder, registry)
            }
            "M2ChatGroupUnreadStatusRecord" -> {
                serializeM2ChatGroupUnreadStatusRecord(target as M2ChatGroupUnreadStatusRecord, builder, registry)
            }
            "NotRequired" -> {
                // NotRequired is keyed by the nested class's short name and cast to
                // TwoFactorAuthenticationRequirement.NotRequired before it is forwarded.
                writeNotRequired(target as TwoFactorAuthenticationRequirement.NotRequired, builder, registry)
            }
            "DocumentFolderEditableByMe" -> {
                serializeDocumentFolderEditableByMe(target as DocumentFolderEditableByMe, builder, registry)
            }
            "AutonumberCFParameters" -> {
                serializeAutonumberCFParameters(target as AutonumberCFParameters, builder, registry)
            }
            "ES_HiddenAuthModuleSettings" -> {
                serializeES_HiddenAuthModuleSettings(target as ES_HiddenAuthModuleSettings, builder, registry)
            }
            "ChatContactRecord" -> {
                writeChatContactRecord(target as ChatContactRecord, builder, registry)
            }
            "CFType" -> {
                serializeCFType(target as CFType, builder, registry)
            }
            "DateCFType" -> {
                serializeDateCFType(target as DateCFType, builder, registry)
            }
            "BooleanCFType" -> {
                // This is the last registered name. Any other name, including a misspelled one,
                // falls to the else branch and throws IllegalArgumentException, so a new type
                // needs its own branch in this switch.
                serializeBooleanCFType(target as BooleanCFType, builder, registry)
            }
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
