/*
 * Writes API objects into a JSON builder, choosing how by a type name supplied by the caller. The
 * single object is itself the serializer function: invoke matches the name against a fixed set of
 * strings, casts the object to the matching type and writes that type's fields into the current
 * JSON context. Most branches hand the cast object, the builder and the registry to a per-type
 * serialize helper. The rest write fields inline, nesting values with addObject and addArray
 * blocks. The registry is passed on to nested helpers. Callers must pass a name that is listed and
 * an object of that type, or the call throws.
 */
package circlet.packages.files.api.impl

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
import circlet.platform.api.formatDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext
import circlet.client.api.impl.serializeAcceptedInvitationLinkCounter
import circlet.client.api.impl.serializeAccessRecord
import circlet.client.api.impl.serializeApplicationUnfurlContext
import circlet.client.api.impl.serializeAttachmentInfo
import circlet.client.api.impl.serializeAuthModuleUsage
import circlet.client.api.impl.serializeAutonumberCFParameters
import circlet.client.api.impl.serializeAutonumberCFType
import circlet.client.api.impl.serializeAutonumberCFValue
import circlet.client.api.impl.serializeBooleanCFType
import circlet.client.api.impl.serializeBooleanCFValue
import circlet.client.api.impl.serializeCFAbsenceEntityType
import circlet.client.api.impl.serializeCFAbsenceIdentifier
import circlet.client.api.impl.serializeCFConstraint
import circlet.client.api.impl.serializeCFEnumValueIdentifier
import circlet.client.api.impl.serializeCFEnumValueModification
import circlet.client.api.impl.serializeCFEnumValuesModification
import circlet.client.api.impl.serializeCFMembershipEntityType
import circlet.client.api.impl.serializeCFMembershipIdentifier
import circlet.client.api.impl.serializeCFProfileEntityType
import circlet.client.api.impl.serializeCFProfileIdentifier
import circlet.client.api.impl.serializeCFTag
import circlet.client.api.impl.serializeCFTeamEntityType
import circlet.client.api.impl.serializeCFTeamIdentifier
import circlet.client.api.impl.serializeCFType
import circlet.client.api.impl.serializeCFValue
import circlet.client.api.impl.serializeCPrincipal
import circlet.client.api.impl.serializeChatContactsGroupOrderRecord
import circlet.client.api.impl.serializeChatContactsGroupRecord
import circlet.client.api.impl.serializeChatHideResolvedContactsSetting
import circlet.client.api.impl.serializeChatSettingsRecord
import circlet.client.api.impl.serializeCodeSnippetAnchor
import circlet.client.api.impl.serializeContactCFType
import circlet.client.api.impl.serializeContactListCFType
import circlet.client.api.impl.serializeContactListCFValue
import circlet.client.api.impl.serializeCustomField
import circlet.client.api.impl.serializeCustomFieldValue
import circlet.client.api.impl.serializeCustomFieldsRecord
import circlet.client.api.impl.serializeDashboardItemState
import circlet.client.api.impl.serializeDateCFFilter
import circlet.client.api.impl.serializeDateCFType
import circlet.client.api.impl.serializeDateCFValue
import circlet.client.api.impl.serializeDocumentEditableByMe
import circlet.client.api.impl.serializeDocumentFolderEditableByMe
import circlet.client.api.impl.serializeDocumentFolderItem
import circlet.client.api.impl.serializeDocumentFolderMenuActionContext
import circlet.client.api.impl.serializeDocumentFolderMenuActionContextIn
import circlet.client.api.impl.serializeDocumentFolderMenuItemUiExtensionApi
import circlet.client.api.impl.serializeDocumentMenuActionContextIn
import circlet.client.api.impl.serializeDocumentMenuItemUiExtensionApi
import circlet.client.api.impl.serializeDocumentMenuItemUiExtensionIn
import circlet.client.api.impl.serializeES_AuthModule
import circlet.client.api.impl.serializeES_AuthModuleSettings
import circlet.client.api.impl.serializeES_HiddenAuthModuleSettings
import circlet.client.api.impl.serializeES_OAuth2AuthModuleSettings
import circlet.client.api.impl.serializeES_PasswordAuthModuleSettings
import circlet.client.api.impl.serializeES_ProfileLogin
import circlet.client.api.impl.serializeES_ProfileLoginDetails
import circlet.client.api.impl.serializeES_TeamMapping
import circlet.client.api.impl.serializeFollowedColleagueSettingsDTO
import circlet.client.api.impl.serializeGlobalRole
import circlet.client.api.impl.serializeInlineDiffLine
import circlet.client.api.impl.serializeInvitation
import circlet.client.api.impl.serializeM2ChatGroupUnreadStatusRecord
import circlet.client.api.impl.serializeM2Draft
import circlet.client.api.impl.serializeM2UnreadStatus
import circlet.client.api.impl.serializeMCMessage
import circlet.client.api.impl.serializePostponedMessageWebNotificationEvent
import circlet.client.api.impl.serializeProfile2FARequirement
import circlet.client.api.impl.serializeProfile2FAStatusRecord
import circlet.client.api.impl.serializeProfileLoginsRecord
import circlet.client.api.impl.serializeProjectTeamRole
import circlet.client.api.impl.serializeTopLevelPageUiExtensionInternal
import circlet.client.api.impl.serializeTwoFactorAuthenticationRequirement
import circlet.client.api.impl.serializeWebhookRequestPayload
import circlet.client.api.impl.serializeWellKnownExternalIssueTracker
import circlet.client.api.impl.serializeWidgetSettingsRecord
import circlet.client.api.impl.serializeXScopeApi
import circlet.client.api.impl.serializeProjectIdentifier

/**
 * A stateless singleton that implements the four-argument function type, so it can be passed
 * wherever a function of that shape is expected. It holds no fields, so concurrent calls share
 * nothing here beyond the builder and registry they are given.
 */
internal object ApiClassesJvmSpecificSerializer : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * __builder is the JSON object context that receives this object's fields; the branch never
     * opens its own enclosing object. The name alone selects the branch, not the runtime type of
     * obj.
     */
    override fun invoke(obj: Any, __builder: JsonBuilderContext, name: String, __registry: ExtendableSerializationRegistry) {
        // Keys are bare simple type names, so a nested type is reached by its short name; for
        // example TwoFactorAuthenticationRequirement.Required is matched by "Required". If name
        // and obj disagree, the cast in the chosen branch throws ClassCastException. A name that
        // matches no key reaches the else branch and throws IllegalArgumentException.
        return when(name) {
            "ES_AuthModuleSettings" -> serializeES_AuthModuleSettings(obj as ES_AuthModuleSettings, __builder, __registry)
            "ES_PasswordAuthModuleSettings" -> serializeES_PasswordAuthModuleSettings(obj as ES_PasswordAuthModuleSettings, __builder, __registry)
            "ES_ExternalPasswordAuthModuleSettings" -> {
                // Shadowing obj with a cast copy gives the rest of the block the concrete type
                // without repeating the cast.
                val obj = obj as ES_ExternalPasswordAuthModuleSettings
                // Writes the runtime class's simple name as a discriminator ahead of the fields.
                // The !! throws NullPointerException for a class that has no simple name, such as
                // an anonymous object.
                __builder.addString("className", obj::class.simpleName!!)
                // The remaining fields are left to the registry. It gets obj::class, the runtime
                // class, so the type handed over matches the className written just above.
                __registry.serialize(obj, obj::class, __builder)
            }
            "ES_OAuth2AuthModuleSettings" -> serializeES_OAuth2AuthModuleSettings(obj as ES_OAuth2AuthModuleSettings, __builder, __registry)
            "ES_HiddenAuthModuleSettings" -> serializeES_HiddenAuthModuleSettings(obj as ES_HiddenAuthModuleSettings, __builder, __registry)
            "ES_FederatedAuthModuleSettings" -> {
                // Follows the same pattern as the external-password branch: a className
                // discriminator, then the registry with the runtime class. Only the cast type
                // differs, so a change to one branch likely belongs in both.
                val obj = obj as ES_FederatedAuthModuleSettings
                __builder.addString("className", obj::class.simpleName!!)
                __registry.serialize(obj, obj::class, __builder)
            }
            "ES_AuthModule" -> serializeES_AuthModule(obj as ES_AuthModule, __builder, __registry)
            "ES_TeamMapping" -> serializeES_TeamMapping(obj as ES_TeamMapping, __builder, __registry)
            "ES_ApplicationPermanentToken" -> { val obj = obj as ES_ApplicationPermanentToken
                // addString takes the key first and the value second. addBoolean, addInt and
                // addDate used elsewhere take the value first and the key second, so the order
                // must be checked when copying a line.
                __builder.addString("application", obj.application)
                // addObject is called even when apiScope is null; the block then adds nothing, so
                // the key's presence does not show whether a scope exists. Compare expires and
                // lastAccess below, which are skipped entirely when null.
                __builder.addObject("apiScope") { obj.apiScope?.let { serializeXScopeApi(it, this, __registry) } }
                // created is required and is passed through formatDate before being written with
                // addValue. Every timestamp in this serializer takes this route, except the
                // constraint dates, which go through toIsoDate and addDate.
                __builder.addValue("created", formatDate(obj.created))
                // When expires is null, no "expires" key is written at all.
                obj.expires?.let { __builder.addValue("expires", formatDate(it)) }
                __builder.addString("id", obj.id)
                // When lastAccess is null, the whole key is skipped. serializeAccessRecord takes
                // no registry, unlike most nested helpers here.
                obj.lastAccess?.let { access -> __builder.addObject("lastAccess") { serializeAccessRecord(access, this) } }
                __builder.addString("name", obj.name)
                __builder.addString("scope", obj.scope) }
            "ES_PersonalToken" -> serializeES_PersonalToken(obj as ES_PersonalToken, __builder, __registry)
            "ES_DefaultProfileLoginDetails" -> { val obj = obj as ES_DefaultProfileLoginDetails
                // Each nullable string in this branch is written only when present. emailVerified
                // is the only key that is always written.
                obj.avatarUrl?.let { __builder.addString("avatarUrl", it) }
                obj.email?.let { __builder.addString("email", it) }
                // The value comes before the key here, the reverse of addString.
                __builder.addBoolean(obj.emailVerified, "emailVerified")
                obj.firstName?.let { __builder.addString("firstName", it) }
                obj.lastName?.let { __builder.addString("lastName", it) }
                obj.login?.let { __builder.addString("login", it) } }
            "ES_ProfileLoginDetails" -> serializeES_ProfileLoginDetails(obj as ES_ProfileLoginDetails, __builder, __registry)
            "ES_ProfileLogin" -> serializeES_ProfileLogin(obj as ES_ProfileLogin, __builder, __registry)
            "ProfileLoginsRecord" -> serializeProfileLoginsRecord(obj as ProfileLoginsRecord, __builder, __registry)
            "ChatContactBridgeRecord" -> serializeChatContactBridgeRecord(obj as ChatContactBridgeRecord, __builder, __registry)
            "ChatContactsGroupRecord" -> serializeChatContactsGroupRecord(obj as ChatContactsGroupRecord, __builder, __registry)
            "ChatContactsGroupOrderRecord" -> serializeChatContactsGroupOrderRecord(obj as ChatContactsGroupOrderRecord, __builder, __registry)
            "ChatContactRecord" -> serializeChatContactRecord(obj as ChatContactRecord, __builder, __registry)
            "ChatHideResolvedContactsSetting" -> serializeChatHideResolvedContactsSetting(obj as ChatHideResolvedContactsSetting, __builder, __registry)
            "ChatSettingsRecord" -> serializeChatSettingsRecord(obj as ChatSettingsRecord, __builder, __registry)
            "M2ChatGroupUnreadStatusRecord" -> serializeM2ChatGroupUnreadStatusRecord(obj as M2ChatGroupUnreadStatusRecord, __builder, __registry)
            "M2Draft" -> serializeM2Draft(obj as M2Draft, __builder, __registry)
            "M2UnreadStatus" -> serializeM2UnreadStatus(obj as M2UnreadStatus, __builder, __registry)
            "CustomFieldsRecord" -> serializeCustomFieldsRecord(obj as CustomFieldsRecord, __builder, __registry)
            "DashboardStateRecord" -> serializeDashboardStateRecord(obj as DashboardStateRecord, __builder, __registry)
            "DashboardPreferencesRecord" -> serializeDashboardPreferencesRecord(obj as DashboardPreferencesRecord, __builder, __registry)
            "ThrottledLogin" -> serializeThrottledLogin(obj as ThrottledLogin, __builder, __registry)
            "OrgThrottlingStatus" -> serializeOrgThrottlingStatus(obj as OrgThrottlingStatus, __builder, __registry)
            "DocumentAttachmentRecord" -> { val obj = obj as DocumentAttachmentRecord
                // archived, arenaId, contentType, createdAt, id and size are always written. name
                // and temporaryId appear only when they are non-null.
                __builder.addBoolean(obj.archived, "archived")
                __builder.addString("arenaId", obj.arenaId)
                __builder.addString("contentType", obj.contentType)
                // The creation time is formatted by formatDate, as with other timestamps.
                __builder.addValue("createdAt", formatDate(obj.createdAt))
                __builder.addString("id", obj.id)
                obj.name?.let { __builder.addString("name", it) }
                // size goes through addValue, so its encoding is left to the builder, not forced
                // to int.
                __builder.addValue("size", obj.size)
                // temporaryId is omitted when null, so readers must treat a missing key as no
                // temporary id.
                obj.temporaryId?.let { __builder.addString("temporaryId", it) } }
            "PostponedMessageWebNotificationEvent" -> serializePostponedMessageWebNotificationEvent(obj as PostponedMessageWebNotificationEvent, __builder, __registry)
            "ChannelTypeUnreadStatusRecord" -> serializeChannelTypeUnreadStatusRecord(obj as ChannelTypeUnreadStatusRecord, __builder, __registry)
            "AuthModuleUsage" -> serializeAuthModuleUsage(obj as AuthModuleUsage, __builder, __registry)
            "WidgetSettingsRecord" -> serializeWidgetSettingsRecord(obj as WidgetSettingsRecord, __builder, __registry)
            "FollowedColleagueSettingsDTO" -> serializeFollowedColleagueSettingsDTO(obj as FollowedColleagueSettingsDTO, __builder, __registry)
            "DashboardItemState" -> serializeDashboardItemState(obj as DashboardItemState, __builder, __registry)
            "WellKnownExternalIssueTracker" -> serializeWellKnownExternalIssueTracker(obj as WellKnownExternalIssueTracker, __builder, __registry)
            "CFConstraint" -> serializeCFConstraint(obj as CFConstraint, __builder, __registry)
            "DateCFConstraint" -> {
                // This branch is inline, while the base "CFConstraint" name is handled by a
                // helper. The date bounds and the message are each optional.
                val obj = obj as DateCFConstraint
                // Bounds are converted with toIsoDate and written with addDate, value first and
                // key second. This is a different date path from the formatDate/addValue pair used
                // for timestamps.
                obj.max?.let { __builder.addDate(it.toIsoDate(), "max") }
                obj.message?.let { __builder.addString("message", it) }
                obj.min?.let { __builder.addDate(it.toIsoDate(), "min") }
                // tag is always written as an object, empty when null, while max, message and min
                // disappear when null.
                __builder.addObject("tag") { obj.tag?.let { serializeCFTag(it, this, __registry) } }
            }
            "CFTag" -> serializeCFTag(obj as CFTag, __builder, __registry)
            "CustomField" -> serializeCustomField(obj as CustomField, __builder, __registry)
            "CustomFieldValue" -> serializeCustomFieldValue(obj as CustomFieldValue, __builder, __registry)
            "CFEntityIdentifier" -> serializeCFEntityIdentifier(obj as CFEntityIdentifier, __builder, __registry)
            "CFProfileIdentifier" -> serializeCFProfileIdentifier(obj as CFProfileIdentifier, __builder, __registry)
            "CFTeamIdentifier" -> serializeCFTeamIdentifier(obj as CFTeamIdentifier, __builder, __registry)
            "CFMembershipIdentifier" -> serializeCFMembershipIdentifier(obj as CFMembershipIdentifier, __builder, __registry)
            "CFAbsenceIdentifier" -> serializeCFAbsenceIdentifier(obj as CFAbsenceIdentifier, __builder, __registry)
            "CFEntityTypeIdentifier" -> serializeCFEntityTypeIdentifier(obj as CFEntityTypeIdentifier, __builder, __registry)
            "CFProfileEntityType" -> serializeCFProfileEntityType(obj as CFProfileEntityType, __builder, __registry)
            "CFTeamEntityType" -> serializeCFTeamEntityType(obj as CFTeamEntityType, __builder, __registry)
            "CFMembershipEntityType" -> serializeCFMembershipEntityType(obj as CFMembershipEntityType, __builder, __registry)
            "CFAbsenceEntityType" -> serializeCFAbsenceEntityType(obj as CFAbsenceEntityType, __builder, __registry)
            "CFDeployTargetEntityType" -> { val obj = obj as CFDeployTargetEntityType
                 }
            "CFType" -> serializeCFType(obj as CFType, __builder, __registry)
            "BooleanCFType" -> serializeBooleanCFType(obj as BooleanCFType, __builder, __registry)
            "AutonumberCFType" -> serializeAutonumberCFType(obj as AutonumberCFType, __builder, __registry)
            "DateCFType" -> serializeDateCFType(obj as DateCFType, __builder, __registry)
            "ContactCFType" -> serializeContactCFType(obj as ContactCFType, __builder, __registry)
            "ContactListCFType" -> serializeContactListCFType(obj as ContactListCFType, __builder, __registry)
            "CFValue" -> serializeCFValue(obj as CFValue, __builder, __registry)
            "BooleanCFValue" -> serializeBooleanCFValue(obj as BooleanCFValue, __builder, __registry)
            "AutonumberCFValue" -> serializeAutonumberCFValue(obj as AutonumberCFValue, __builder, __registry)
            "DateCFValue" -> serializeDateCFValue(obj as DateCFValue, __builder, __registry)
            "ContactCFValue" -> { val obj = obj as ContactCFValue
                // isEmpty is always present, value only when it is non-null, and tag always as a
                // possibly empty object.
                __builder.addBoolean(obj.isEmpty, "isEmpty")
                obj.value?.let { __builder.addString("value", it) }
                __builder.addObject("tag") { obj.tag?.let { serializeCFTag(it, this, __registry) } } }
            "ContactListCFValue" -> serializeContactListCFValue(obj as ContactListCFValue, __builder, __registry)
            "BooleanCFFilter" -> serializeBooleanCFFilter(obj as BooleanCFFilter, __builder, __registry)
            "AutonumberCFFilter" -> serializeAutonumberCFFilter(obj as AutonumberCFFilter, __builder, __registry)
            "DateCFFilter" -> serializeDateCFFilter(obj as DateCFFilter, __builder, __registry)
            "ContactCFFilter" -> __builder.addString("query", (obj as ContactCFFilter).query)
            "AutonumberCFParameters" -> serializeAutonumberCFParameters(obj as AutonumberCFParameters, __builder, __registry)
            "ContactCFParameters" -> { val obj = obj as ContactCFParameters
                // Only contactKind is written. When it is null the parameters produce no fields at
                // all; otherwise it is nested through serializeTDContactKind with the registry.
                obj.contactKind?.let { kind -> __builder.addObject("contactKind") { serializeTDContactKind(kind, this, __registry) } } }
            "CFEnumValueIdentifier" -> serializeCFEnumValueIdentifier(obj as CFEnumValueIdentifier, __builder, __registry)
            "CFEnumValueModification" -> serializeCFEnumValueModification(obj as CFEnumValueModification, __builder, __registry)
            "CFEnumValuesModification" -> serializeCFEnumValuesModification(obj as CFEnumValuesModification, __builder, __registry)
            "Profile2FARequirement" -> serializeProfile2FARequirement(obj as Profile2FARequirement, __builder, __registry)
            "Profile2FAStatusRecord" -> serializeProfile2FAStatusRecord(obj as Profile2FAStatusRecord, __builder, __registry)
            "NotRequired" -> serializeNotRequired(obj as TwoFactorAuthenticationRequirement.NotRequired, __builder, __registry)
            "Required" -> serializeRequired(obj as TwoFactorAuthenticationRequirement.Required, __builder, __registry)
            "TwoFactorAuthenticationRequirement" -> serializeTwoFactorAuthenticationRequirement(obj as TwoFactorAuthenticationRequirement, __builder, __registry)
            "AcceptedInvitationLinkCounter" -> serializeAcceptedInvitationLinkCounter(obj as AcceptedInvitationLinkCounter, __builder, __registry)
            "Invitation" -> serializeInvitation(obj as Invitation, __builder, __registry)
            "InvitationLinkRecord" -> { val obj = obj as InvitationLinkRecord
                // The link is read once into a local because nearly every field below comes from
                // it. Only arenaId is taken from the record itself.
                val link = obj.link
                // The top-level "archived" flag takes link.deleted; the same value is written
                // again as "deleted" inside the nested link object.
                __builder.addBoolean(link.deleted, "archived")
                __builder.addString("arenaId", obj.arenaId)
                // The record's id is the link's id; it appears both here and inside "link".
                __builder.addString("id", link.id)
                // Inside this block the receiver is the nested link context, so the unqualified
                // addX calls write into "link", not into __builder.
                __builder.addObject("link") {
                    addValue("createdAt", formatDate(link.createdAt))
                    // createdBy is always an object, empty when null; a principal that is present
                    // is written by serializeCPrincipal with the registry.
                    addObject("createdBy") { link.createdBy?.let { serializeCPrincipal(it, this, __registry) } }
                    addBoolean(link.deleted, "deleted")
                    // expiresAt is written only when set; a link without it has no key.
                    link.expiresAt?.let { addValue("expiresAt", formatDate(it)) }
                    // globalRole is omitted entirely when null, unlike projectRole below, which is
                    // always written as an object.
                    link.globalRole?.let { role -> addObject("globalRole") { serializeGlobalRole(role, this, __registry) } }
                    addString("id", link.id)
                    // inviteeLimit and inviteeUsage are written as given; nothing here compares
                    // them.
                    addInt(link.inviteeLimit, "inviteeLimit")
                    addInt(link.inviteeUsage, "inviteeUsage")
                    // The link string itself is optional.
                    link.link?.let { addString("link", it) }
                    addString("name", link.name)
                    // position, project and team are each reduced to their id string, not nested
                    // objects, and each is skipped when null.
                    link.position?.let { addString("position", it.id) }
                    link.project?.let { addString("project", it.id) }
                    // projectRole is always present as an object, empty when no role is set.
                    addObject("projectRole") { link.projectRole?.let { serializeProjectTeamRole(it, this, __registry) } }
                    link.team?.let { addString("team", it.id) }
                } }
            "CodeSnippetAnchor" -> serializeCodeSnippetAnchor(obj as CodeSnippetAnchor, __builder, __registry)
            "UnfurlDetailsCodeDiffSnippet" -> { val obj = obj as UnfurlDetailsCodeDiffSnippet
                // header is always an object, filled by serializeMCMessage only when a header
                // exists.
                __builder.addObject("header") { obj.header?.let { serializeMCMessage(it, this, __registry) } }
                // Each attachment becomes its own object element. The "headerAttachments" key is
                // written for any list size; an empty list adds no elements.
                __builder.addArray("headerAttachments") { obj.headerAttachments.forEach { info ->
                    addObject { serializeAttachmentInfo(info, this, __registry) }
                } }
                // Each diff line is written by serializeInlineDiffLine, which takes no registry.
                __builder.addArray("lines") { obj.lines.forEach { line ->
                    addObject { serializeInlineDiffLine(line, this) }
                } }
                // The selected index and count are written as stored; nothing here checks them
                // against the size of lines.
                __builder.addInt(obj.selectedLineIndex, "selectedLineIndex")
                __builder.addInt(obj.selectedLinesCount, "selectedLinesCount")
                // sourceBranch and targetBranch are each optional and are omitted when null.
                obj.sourceBranch?.let { __builder.addString("sourceBranch", it) }
                obj.targetBranch?.let { __builder.addString("targetBranch", it) } }
            "UnfurlDetailsCodeSnippet" -> { val obj = obj as UnfurlDetailsCodeSnippet
                // anchor is always an object and uses the same helper as the "CodeSnippetAnchor"
                // branch, so both encodings stay in step.
                __builder.addObject("anchor") { obj.anchor?.let { serializeCodeSnippetAnchor(it, this, __registry) } }
                // Each code line is written as its own object by serializeCodeLine, which takes no
                // registry.
                __builder.addArray("lines") { obj.lines.forEach { line ->
                    addObject { serializeCodeLine(line, this) }
                } } }
            "DocumentMenuActionContext" -> { val obj = obj as DocumentMenuActionContext
                // documentId is always written; it is the only required field of this context.
                __builder.addString("documentId", obj.documentId)
                // projectIdentifier is omitted when null; otherwise it is nested through
                // serializeProjectIdentifier.
                obj.projectIdentifier?.let { project -> __builder.addObject("projectIdentifier") { serializeProjectIdentifier(project, this, __registry) } } }
            "DocumentMenuActionContextIn" -> serializeDocumentMenuActionContextIn(obj as DocumentMenuActionContextIn, __builder, __registry)
            "DocumentFolderMenuActionContext" -> serializeDocumentFolderMenuActionContext(obj as DocumentFolderMenuActionContext, __builder, __registry)
            "DocumentFolderMenuActionContextIn" -> serializeDocumentFolderMenuActionContextIn(obj as DocumentFolderMenuActionContextIn, __builder, __registry)
            "DocumentMenuItemUiExtensionIn" -> serializeDocumentMenuItemUiExtensionIn(obj as DocumentMenuItemUiExtensionIn, __builder, __registry)
            "DocumentFolderMenuItemUiExtensionIn" -> { val obj = obj as DocumentFolderMenuItemUiExtensionIn
                // description is optional; displayName and menuItemUniqueCode are always written.
                obj.description?.let { __builder.addString("description", it) }
                __builder.addString("displayName", obj.displayName)
                __builder.addString("menuItemUniqueCode", obj.menuItemUniqueCode)
                // Each visibility filter becomes an object in the array; an empty filter list adds
                // no elements.
                __builder.addArray("visibilityFilters") { obj.visibilityFilters.forEach { filter ->
                    addObject {
                        // The filter's runtime simple name is its only content. The !! throws for
                        // a filter with no simple name, such as an anonymous object.
                        addString("className", filter::class.simpleName!!)
                        // the known filter types carry no fields besides the class name
                        when (filter) {
                            is DocumentFolderEditableByMe -> {}
                            else -> {}
                        }
                    }
                } } }
            "DocumentEditableByMe" -> serializeDocumentEditableByMe(obj as DocumentEditableByMe, __builder, __registry)
            "DocumentFolderEditableByMe" -> serializeDocumentFolderEditableByMe(obj as DocumentFolderEditableByMe, __builder, __registry)
            "DocumentMenuItemUiExtensionApi" -> serializeDocumentMenuItemUiExtensionApi(obj as DocumentMenuItemUiExtensionApi, __builder, __registry)
            "DocumentFolderMenuItemUiExtensionApi" -> serializeDocumentFolderMenuItemUiExtensionApi(obj as DocumentFolderMenuItemUiExtensionApi, __builder, __registry)
            "DocumentFolderItem" -> serializeDocumentFolderItem(obj as DocumentFolderItem, __builder, __registry)
            "TopLevelPageUiExtensionInternal" -> serializeTopLevelPageUiExtensionInternal(obj as TopLevelPageUiExtensionInternal, __builder, __registry)
            "UnfurlActionPayload" -> { val obj = obj as UnfurlActionPayload
                // Every string field except verificationToken is required here; context is always
                // present as an object.
                __builder.addString("actionId", obj.actionId)
                __builder.addString("actionValue", obj.actionValue)
                __builder.addString("clientId", obj.clientId)
                // context is an empty object when null, and is otherwise written by
                // serializeApplicationUnfurlContext.
                __builder.addObject("context") { obj.context?.let { serializeApplicationUnfurlContext(it, this, __registry) } }
                __builder.addString("link", obj.link)
                __builder.addString("userId", obj.userId)
                // When verificationToken is null the key is left out, not written empty.
                obj.verificationToken?.let { __builder.addString("verificationToken", it) } }
            "WebhookRequestPayload" -> serializeWebhookRequestPayload(obj as WebhookRequestPayload, __builder, __registry)
            "UnfurlDetailsApplication" -> { val obj = obj as UnfurlDetailsApplication
                // Only the application's id is written, as a string under "app"; no other field of
                // the application is included.
                __builder.addString("app", obj.app.id) }
            "PostponedChannelItem" -> { val obj = obj as PostponedChannelItem
                // archived, arenaId, attachments, channelId, etag, id, message and postpone are
                // always written. contactKey, markdown, parentId and time are optional.
                __builder.addBoolean(obj.archived, "archived")
                __builder.addString("arenaId", obj.arenaId)
                // Each attachment is written as its own object by serializeAttachmentInfo; an
                // empty list adds no elements.
                __builder.addArray("attachments") { obj.attachments.forEach { info ->
                    addObject { serializeAttachmentInfo(info, this, __registry) }
                } }
                __builder.addString("channelId", obj.channelId)
                obj.contactKey?.let { __builder.addString("contactKey", it) }
                // etag goes through addValue, so its encoding is left to the builder.
                __builder.addValue("etag", obj.etag)
                __builder.addString("id", obj.id)
                // markdown is a nullable flag. A null value writes no key, so a missing key is
                // distinct from an explicit false.
                obj.markdown?.let { __builder.addBoolean(it, "markdown") }
                __builder.addString("message", obj.message)
                obj.parentId?.let { __builder.addString("parentId", it) }
                // postpone is a required timestamp formatted by formatDate; time below follows the
                // same format but is written only when set.
                __builder.addValue("postpone", formatDate(obj.postpone))
                obj.time?.let { __builder.addValue("time", formatDate(it)) } }
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
