/*
 * Registers tombstone support for a fixed set of client arenas in a ClientArenaRegistry, in two
 * passes over the same arenas. The first pass pairs each arena value with a record class through
 * registerTombstoneSelector. The second pass gives each arena, in the same order, a lambda that
 * turns an arena id, an entity id and a context into a tombstone typed as that arena's record.
 * None of the tombstone names is imported, so they resolve from this package. Nothing here holds
 * state: every entry goes into the registry passed in, and those entries exist there only after
 * registerArenaTombstones has run on it.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceReasonsArena
import circlet.client.api.AbsenceRecord
import circlet.client.api.AbsencesArena
import circlet.client.api.AllReactionsToItemArena
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ArticleArena
import circlet.client.api.ArticleChannelArena
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleContentArena
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleDetailsArena
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleEditAccessRecord
import circlet.client.api.ArticleEditorsArena
import circlet.client.api.ArticlePreviewArena
import circlet.client.api.ArticlePreviewRecord
import circlet.client.api.ArticleRecord
import circlet.client.api.ArticleTextContentArena
import circlet.client.api.ArticleTextContentRecord
import circlet.client.api.CalendarInfo
import circlet.client.api.CalendarInfoArena
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChannelPreferences2
import circlet.client.api.ChannelPreferencesArena2
import circlet.client.api.ChannelSubscribersCounter
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ChannelSubscribersCounterArena
import circlet.client.api.ChannelSubscribersCounterArena2
import circlet.client.api.ChatArena
import circlet.client.api.ChatContentArena
import circlet.client.api.ChatPinnedMessagesArena
import circlet.client.api.ChatRecordArena
import circlet.client.api.CustomEmojiVersionArena
import circlet.client.api.CustomEmojiVersionRecord
import circlet.client.api.Document
import circlet.client.api.DocumentArena
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderArena
import circlet.client.api.DocumentFolderArena2
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderItemsArena
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentFolderWithChildrenArena
import circlet.client.api.DocumentWithBody
import circlet.client.api.DocumentWithBodyArena
import circlet.client.api.EmojiReactionArena
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.ExternalCalendarStateArena
import circlet.client.api.ExternalCalendarStateRecord
import circlet.client.api.ExternalEntityInfoArena
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ExternalLinkPattern
import circlet.client.api.ExternalLinkPatternsArena
import circlet.client.api.FrequentlyUsedEmojisArena
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.client.api.ImportSource
import circlet.client.api.ImportSourceArena
import circlet.client.api.ImportTransactionArena
import circlet.client.api.ImportTransactionRecord
import circlet.client.api.IssueStatus
import circlet.client.api.IssueStatusArena
import circlet.client.api.LanguageArena
import circlet.client.api.LocationArena
import circlet.client.api.LocationEquipmentTypeArena
import circlet.client.api.LocationMapPointArena
import circlet.client.api.M2ChannelContentRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MeetingArena
import circlet.client.api.MeetingRecord
import circlet.client.api.MembershipArea
import circlet.client.api.NavBarProjectsArena
import circlet.client.api.OrgArena
import circlet.client.api.OrgContactsArena
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.client.api.PR_Project
import circlet.client.api.PeopleArena
import circlet.client.api.PersonalProjectPinsArena
import circlet.client.api.PersonalProjectPinsRecord
import circlet.client.api.PlainParameterArena
import circlet.client.api.PlainParameterRecord
import circlet.client.api.PollArena
import circlet.client.api.PollRecord
import circlet.client.api.ProfileAbsencesArena
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileAccessArena
import circlet.client.api.ProfileAccessRecord
import circlet.client.api.ProfileContactsArena
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileDocumentsRootFolderArena
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.client.api.ProfileExternalIdArena
import circlet.client.api.ProfileExternalIdRecord
import circlet.client.api.ProfileLocationArena
import circlet.client.api.ProfileLocationHistoryArena
import circlet.client.api.ProfileLocationHistoryRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileManagersArena
import circlet.client.api.ProfileManagersRecord
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.ProfileMembershipHistoryArena
import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProfileOnboardingArena
import circlet.client.api.ProfileOnboardingRecord
import circlet.client.api.ProfileProjectSidebarSettings
import circlet.client.api.ProfileProjectSidebarSettingsArena
import circlet.client.api.ProfileSensitiveDataArena
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.ProfileSetting
import circlet.client.api.ProfileSettingsArena
import circlet.client.api.ProfileTopicsArena
import circlet.client.api.ProfileTopicsRecord
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectCollaboratorsArena
import circlet.client.api.ProjectCollaboratorsRecord
import circlet.client.api.ProjectFeaturesArena
import circlet.client.api.ProjectFeaturesRecord
import circlet.client.api.ProjectFeaturesUsageArena
import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.client.api.ProjectGuestRecord
import circlet.client.api.ProjectGuestsArena
import circlet.client.api.ProjectMembersArena
import circlet.client.api.ProjectMembersRecord
import circlet.client.api.ProjectPinsArena
import circlet.client.api.ProjectPinsRecord
import circlet.client.api.ProjectReposArena
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectTagsArena
import circlet.client.api.ProjectTagsRecord
import circlet.client.api.ProjectTeamArena
import circlet.client.api.ProjectTeamMemberArena
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.ProjectTeamRecord
import circlet.client.api.PublicHolidayArena
import circlet.client.api.PublicHolidayCalendarArena
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.RepositoryCommitArena
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.RoleArena
import circlet.client.api.SecretParameterArena
import circlet.client.api.SecretParameterRecord
import circlet.client.api.StarArena
import circlet.client.api.StarRecord
import circlet.client.api.TD_Language
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.TeamMembershipsArena
import circlet.client.api.TeamMembershipsRecord
import circlet.client.api.TextDocumentArena
import circlet.client.api.TextDocumentRecord
import circlet.client.api.TodoArena
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListArena
import circlet.client.api.TodoListRecord
import circlet.client.api.ToggleableOrderableStateArena
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.client.api.Topic
import circlet.client.api.TopicArena
import circlet.client.api.TopicsResponsibleArena
import circlet.client.api.TopicsResponsibleRecord
import circlet.client.api.UserTutorialState
import circlet.client.api.UserTutorialStateArena
import circlet.client.api.VaultConnectionArena
import circlet.client.api.VaultConnectionRecord
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksArena
import circlet.client.api.apps.AppArena
import circlet.client.api.apps.AppMetadataArena
import circlet.client.api.apps.AppUnfurlDomainsArena
import circlet.client.api.apps.AppUnfurlPatternsArena
import circlet.client.api.apps.ApplicationUiExtensionsArena
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.ES_AppUiExtData
import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.client.api.attachments.documents.DocumentAttachmentArena
import circlet.client.api.attachments.documents.DocumentAttachmentRecord
import circlet.client.api.auth.invite.AcceptedInvitationLinkArena
import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.InvitationArena
import circlet.client.api.auth.invite.InvitationLinkArena
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.modules.AuthModuleArena
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ProfileLoginsArena
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.client.api.auth.twoFA.Profile2FAStatusArena
import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.chat.ChannelTypeUnreadStatus
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.client.api.chat.ChatContactBridgeArena
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.chat.ChatContactsGroupOrderArena
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatContactsGroupsArena
import circlet.client.api.chat.ChatGroupUnreadStatus
import circlet.client.api.chat.ChatSettingsArena
import circlet.client.api.chat.ChatSettingsRecord
import circlet.client.api.chat.ChatUnreadStatusArena
import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2DraftsArena
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.chat.PostponedChannelItemArena
import circlet.client.api.dashboard.DashboardPreferencesArena
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.client.api.dashboard.DashboardStateArena
import circlet.client.api.dashboard.DashboardStateRecord
import circlet.client.api.dashboard.WidgetSettingsArena
import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldArena
import circlet.client.api.fields.CustomFieldRecordArena
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.GlobalPackageRepositoryArena
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryArena
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.packages.ProjectPackageRepositoryArena
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageArena
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.client.api.savedMessages.SavedMessageDetailsArena
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.savedMessages.SavedMessageLabelArena
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_DtoArena
import circlet.platform.api.httpApi.HA_Enum
import circlet.platform.api.httpApi.HA_EnumArena
import circlet.platform.api.httpApi.HA_NestedResourceArena
import circlet.platform.api.httpApi.HA_NestedResourcesRecord
import circlet.platform.api.httpApi.HA_Resource
import circlet.platform.api.httpApi.HA_ResourceArena
import circlet.platform.api.httpApi.HA_UrlParameter
import circlet.platform.api.httpApi.HA_UrlParameterArena

/**
 * Returns nothing. Its only effect is the 254 register calls it makes on the given registry: 127
 * selector entries followed by 127 factory entries. Every arena in the first list appears exactly
 * once in the second, at the same position. Wherever a factory line casts its result, the cast
 * type is the class passed to that arena's selector. Adding an arena therefore means adding one
 * line to each list and keeping those two types identical.
 */
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // Selector entries run from here down to WidgetSettingsArena. Each one pairs an arena value
    // with a KClass literal written as Type::class, so the record type reaches the registry as a
    // run-time class object, not only as a type argument. These lines create no lambda and no
    // tombstone; they only pass references.
    registry.registerTombstoneSelector(WebhooksArena, WebhookRecord::class)
    // ArticleChannelArena and the six article arenas after it each name their own record class. No
    // two arenas in this group share a class, so each one needs its own factory line further down.
    registry.registerTombstoneSelector(ArticleChannelArena, ArticleChannelRecord::class)
    registry.registerTombstoneSelector(ArticleDetailsArena, ArticleDetailsRecord::class)
    // ArticleEditorsArena pairs with ArticleEditAccessRecord, a class not named after the arena.
    // You can't get an arena's record class by dropping "Arena" from its name; read it from this
    // line. The factory for this arena casts to the same ArticleEditAccessRecord.
    registry.registerTombstoneSelector(ArticleEditorsArena, ArticleEditAccessRecord::class)
    registry.registerTombstoneSelector(ArticleArena, ArticleRecord::class)
    registry.registerTombstoneSelector(ArticlePreviewArena, ArticlePreviewRecord::class)
    registry.registerTombstoneSelector(ArticleTextContentArena, ArticleTextContentRecord::class)
    registry.registerTombstoneSelector(ArticleContentArena, ArticleContentRecord::class)
    // CalendarInfoArena pairs with CalendarInfo, which has no Record suffix, and so do the TD_
    // classes that follow. The selector receives exactly the class written here, whatever its
    // suffix, and the matching factory line casts to that same class.
    registry.registerTombstoneSelector(CalendarInfoArena, CalendarInfo::class)
    registry.registerTombstoneSelector(OrgContactsArena, OrganizationContactsRecord::class)
    registry.registerTombstoneSelector(LocationArena, TD_Location::class)
    registry.registerTombstoneSelector(LocationEquipmentTypeArena, TD_LocationEquipmentTypeRecord::class)
    registry.registerTombstoneSelector(MeetingArena, MeetingRecord::class)
    registry.registerTombstoneSelector(OrgArena, OrganizationRecord::class)
    // PeopleArena maps to TD_MemberProfile and RoleArena to TD_Role, so the arena names and class
    // names differ. When you write the matching factory line, copy the pairing from here rather
    // than infer it.
    registry.registerTombstoneSelector(PeopleArena, TD_MemberProfile::class)
    registry.registerTombstoneSelector(PlainParameterArena, PlainParameterRecord::class)
    registry.registerTombstoneSelector(RoleArena, TD_Role::class)
    registry.registerTombstoneSelector(SecretParameterArena, SecretParameterRecord::class)
    registry.registerTombstoneSelector(TeamArena, TD_Team::class)
    registry.registerTombstoneSelector(TodoListArena, TodoListRecord::class)
    registry.registerTombstoneSelector(TodoArena, TodoItemRecord::class)
    registry.registerTombstoneSelector(VaultConnectionArena, VaultConnectionRecord::class)
    registry.registerTombstoneSelector(AbsencesArena, AbsenceRecord::class)
    registry.registerTombstoneSelector(AbsenceReasonsArena, AbsenceReasonRecord::class)
    // AcceptedInvitationLinkArena is paired with AcceptedInvitationLinkCounter. Its factory below
    // calls AcceptedInvitationLinkCounterTombstone, whose name repeats this class name, as happens
    // for every pairing in the file.
    registry.registerTombstoneSelector(AcceptedInvitationLinkArena, AcceptedInvitationLinkCounter::class)
    registry.registerTombstoneSelector(AllReactionsToItemArena, AllReactionsToItemRecord::class)
    registry.registerTombstoneSelector(AppArena, ES_App::class)
    registry.registerTombstoneSelector(AuthModuleArena, ES_AuthModule::class)
    registry.registerTombstoneSelector(CustomFieldArena, CustomField::class)
    registry.registerTombstoneSelector(CustomFieldRecordArena, CustomFieldsRecord::class)
    // ChannelSubscribersCounterArena and ChannelSubscribersCounterArena2 are two separate arenas
    // with two separate classes, ChannelSubscribersCounter and ChannelSubscribersCounter2. Each
    // gets its own selector and its own factory, so changing one pairing leaves the other as it
    // is.
    registry.registerTombstoneSelector(ChannelSubscribersCounterArena, ChannelSubscribersCounter::class)
    registry.registerTombstoneSelector(ChannelPreferencesArena2, ChannelPreferences2::class)
    registry.registerTombstoneSelector(ChannelSubscribersCounterArena2, ChannelSubscribersCounter2::class)
    registry.registerTombstoneSelector(DashboardStateArena, DashboardStateRecord::class)
    registry.registerTombstoneSelector(DashboardPreferencesArena, DashboardPreferencesRecord::class)
    // The document arenas start here and run through DocumentFolderArena. Attachments, documents,
    // folders, folder items, folders with children and documents with body each have a separate
    // arena and class, and each has a matching factory line.
    registry.registerTombstoneSelector(DocumentAttachmentArena, DocumentAttachmentRecord::class)
    registry.registerTombstoneSelector(DocumentArena, Document::class)
    // DocumentFolderArena2 pairs with DocumentFolder, while DocumentFolderArena, four lines down,
    // pairs with DocumentFolderRecord. These are two distinct keys with distinct classes. Swapping
    // them would put each folder arena's tombstones under the other's record class.
    registry.registerTombstoneSelector(DocumentFolderArena2, DocumentFolder::class)
    registry.registerTombstoneSelector(DocumentFolderItemsArena, DocumentFolderItems::class)
    registry.registerTombstoneSelector(DocumentFolderWithChildrenArena, DocumentFolderWithChildren::class)
    registry.registerTombstoneSelector(DocumentWithBodyArena, DocumentWithBody::class)
    registry.registerTombstoneSelector(DocumentFolderArena, DocumentFolderRecord::class)
    // CustomEmojiVersionArena and EmojiReactionArena are emoji arenas placed in the
    // document-to-app stretch of the list. FrequentlyUsedEmojisArena is registered separately, a
    // few lines further down.
    registry.registerTombstoneSelector(CustomEmojiVersionArena, CustomEmojiVersionRecord::class)
    registry.registerTombstoneSelector(EmojiReactionArena, EmojiReactionRecord::class)
    // The four app arenas here, plus AppArena registered earlier, use ES_ classes from
    // circlet.client.api.apps. The import list is the only place that ties each ES_ name to that
    // package, so moving a class means updating its import as well.
    registry.registerTombstoneSelector(AppMetadataArena, ES_AppMetadata::class)
    registry.registerTombstoneSelector(ApplicationUiExtensionsArena, ES_AppUiExtData::class)
    registry.registerTombstoneSelector(AppUnfurlDomainsArena, ES_AppUnfurlDomains::class)
    registry.registerTombstoneSelector(AppUnfurlPatternsArena, ES_AppUnfurlPatterns::class)
    registry.registerTombstoneSelector(ExternalCalendarStateArena, ExternalCalendarStateRecord::class)
    registry.registerTombstoneSelector(ExternalEntityInfoArena, ExternalEntityInfoRecord::class)
    registry.registerTombstoneSelector(ExternalLinkPatternsArena, ExternalLinkPattern::class)
    registry.registerTombstoneSelector(FrequentlyUsedEmojisArena, FrequentlyUsedEmojisRecord::class)
    registry.registerTombstoneSelector(GlobalPackageRepositoryArena, GlobalPackageRepository::class)
    // The HA_ arenas and classes come from circlet.platform.api.httpApi, not from
    // circlet.client.api. They are still registered through the same two calls, in the same
    // function, as the client-side arenas.
    registry.registerTombstoneSelector(HA_DtoArena, HA_Dto::class)
    registry.registerTombstoneSelector(HA_EnumArena, HA_Enum::class)
    // HA_NestedResourceArena pairs with HA_NestedResourcesRecord, with a plural "Resources" in the
    // class name. The factory line uses HA_NestedResourcesRecordTombstone with the same spelling.
    registry.registerTombstoneSelector(HA_NestedResourceArena, HA_NestedResourcesRecord::class)
    registry.registerTombstoneSelector(HA_ResourceArena, HA_Resource::class)
    registry.registerTombstoneSelector(HA_UrlParameterArena, HA_UrlParameter::class)
    // PublicHolidayCalendarArena is registered here. The related PublicHolidayArena comes much
    // later with PublicHolidayRecord, and the two are independent entries.
    registry.registerTombstoneSelector(PublicHolidayCalendarArena, PublicHolidayCalendarRecord::class)
    registry.registerTombstoneSelector(ImportTransactionArena, ImportTransactionRecord::class)
    registry.registerTombstoneSelector(ImportSourceArena, ImportSource::class)
    // InvitationLinkArena and InvitationArena come from circlet.client.api.auth.invite, like
    // AcceptedInvitationLinkArena earlier in the list. Each of the three has its own record class
    // and factory.
    registry.registerTombstoneSelector(InvitationLinkArena, InvitationLinkRecord::class)
    registry.registerTombstoneSelector(InvitationArena, Invitation::class)
    registry.registerTombstoneSelector(IssueStatusArena, IssueStatus::class)
    registry.registerTombstoneSelector(LanguageArena, TD_Language::class)
    // The chat arenas run from here through PostponedChannelItemArena, fourteen entries in a row.
    // Most come from circlet.client.api.chat, while ChatContentArena, ChatArena,
    // ChatPinnedMessagesArena and ChatRecordArena come from circlet.client.api.
    registry.registerTombstoneSelector(ChatContactBridgeArena, ChatContactBridgeRecord::class)
    registry.registerTombstoneSelector(ChatContactsArena, ChatContactRecord::class)
    registry.registerTombstoneSelector(ChatContentArena, M2ChannelContentRecord::class)
    registry.registerTombstoneSelector(ChatContactsGroupOrderArena, ChatContactsGroupOrderRecord::class)
    registry.registerTombstoneSelector(ChatContactsGroupsArena, ChatContactsGroupRecord::class)
    // ChatGroupUnreadStatus is passed as the arena argument even though its name lacks an Arena
    // suffix. The matching factory line uses the same name, and its tombstone is cast to
    // M2ChatGroupUnreadStatusRecord.
    registry.registerTombstoneSelector(ChatGroupUnreadStatus, M2ChatGroupUnreadStatusRecord::class)
    // ChatArena pairs with ChannelItemRecord and ChatRecordArena with M2ChannelRecord. Both arenas
    // have "Chat" in their names, but their record classes differ, so keep the two pairings apart.
    registry.registerTombstoneSelector(ChatArena, ChannelItemRecord::class)
    registry.registerTombstoneSelector(ChatPinnedMessagesArena, ChannelPinnedMessages::class)
    registry.registerTombstoneSelector(ChatRecordArena, M2ChannelRecord::class)
    registry.registerTombstoneSelector(ChatSettingsArena, ChatSettingsRecord::class)
    registry.registerTombstoneSelector(ChatUnreadStatusArena, M2UnreadStatus::class)
    // ChannelTypeUnreadStatus, like ChatGroupUnreadStatus, is used directly as the arena argument.
    // Its record class is ChannelTypeUnreadStatusRecord, and its factory line passes the same
    // name.
    registry.registerTombstoneSelector(ChannelTypeUnreadStatus, ChannelTypeUnreadStatusRecord::class)
    registry.registerTombstoneSelector(M2DraftsArena, M2Draft::class)
    registry.registerTombstoneSelector(PostponedChannelItemArena, PostponedChannelItem::class)
    registry.registerTombstoneSelector(LocationMapPointArena, TD_LocationMapPoint::class)
    registry.registerTombstoneSelector(ProjectTeamMemberArena, ProjectTeamMemberRecord::class)
    // MembershipArea is used as the arena argument with this spelling, and the factory line below
    // uses the same identifier. It pairs with TD_Membership.
    registry.registerTombstoneSelector(MembershipArea, TD_Membership::class)
    registry.registerTombstoneSelector(NavBarProjectsArena, ProfileNavBarProjects::class)
    registry.registerTombstoneSelector(PackageRepositoryArena, PackageRepository::class)
    // The profile arenas from Profile2FAStatusArena through ProfileTopicsArena form a block of
    // fourteen, each with its own Profile...Record class. Their factory lines stay in this order
    // below.
    registry.registerTombstoneSelector(Profile2FAStatusArena, Profile2FAStatusRecord::class)
    registry.registerTombstoneSelector(ProfileAccessArena, ProfileAccessRecord::class)
    registry.registerTombstoneSelector(ProfileSensitiveDataArena, ProfileSensitiveDataRecord::class)
    registry.registerTombstoneSelector(ProfileContactsArena, ProfileContactsRecord::class)
    registry.registerTombstoneSelector(ProfileAbsencesArena, ProfileAbsencesRecord::class)
    registry.registerTombstoneSelector(ProfileExternalIdArena, ProfileExternalIdRecord::class)
    registry.registerTombstoneSelector(ProfileLocationHistoryArena, ProfileLocationHistoryRecord::class)
    // ProfileLocationArena pairs with ProfileLocationsRecord, with a plural "Locations", while the
    // arena name is singular. ProfileLocationHistoryArena, one line up, has its own separate
    // class.
    registry.registerTombstoneSelector(ProfileLocationArena, ProfileLocationsRecord::class)
    registry.registerTombstoneSelector(ProfileLoginsArena, ProfileLoginsRecord::class)
    registry.registerTombstoneSelector(ProfileManagersArena, ProfileManagersRecord::class)
    registry.registerTombstoneSelector(ProfileMembershipArena, ProfileMembershipRecord::class)
    registry.registerTombstoneSelector(ProfileMembershipHistoryArena, ProfileMembershipHistoryRecord::class)
    registry.registerTombstoneSelector(ProfileOnboardingArena, ProfileOnboardingRecord::class)
    registry.registerTombstoneSelector(ProfileTopicsArena, ProfileTopicsRecord::class)
    // The project arenas start here. ProjectCollaboratorsArena and the eight after it map to
    // project-scoped record classes. ProjectArena itself is registered a little later with
    // PR_Project.
    registry.registerTombstoneSelector(ProjectCollaboratorsArena, ProjectCollaboratorsRecord::class)
    registry.registerTombstoneSelector(ProjectFeaturesUsageArena, ProjectFeaturesUsageRecord::class)
    registry.registerTombstoneSelector(ProjectFeaturesArena, ProjectFeaturesRecord::class)
    registry.registerTombstoneSelector(ProjectGuestsArena, ProjectGuestRecord::class)
    registry.registerTombstoneSelector(ProjectMembersArena, ProjectMembersRecord::class)
    registry.registerTombstoneSelector(ProjectPinsArena, ProjectPinsRecord::class)
    // ProjectPackageRepositoryArena is one of three package-repository arenas, with
    // GlobalPackageRepositoryArena and PackageRepositoryArena registered earlier. Each maps to its
    // own class from circlet.client.api.packages.
    registry.registerTombstoneSelector(ProjectPackageRepositoryArena, ProjectPackageRepository::class)
    registry.registerTombstoneSelector(ProjectReposArena, ProjectReposRecord::class)
    registry.registerTombstoneSelector(ProjectTagsArena, ProjectTagsRecord::class)
    registry.registerTombstoneSelector(ProjectTeamArena, ProjectTeamRecord::class)
    // ProfileDocumentsRootFolderArena and ProfileProjectSidebarSettingsArena interrupt the project
    // block. The factory list repeats this same interruption, so the two lists stay aligned.
    registry.registerTombstoneSelector(ProfileDocumentsRootFolderArena, ProfileDocumentsRootFolderRecord::class)
    registry.registerTombstoneSelector(ProfileProjectSidebarSettingsArena, ProfileProjectSidebarSettings::class)
    registry.registerTombstoneSelector(ProjectArena, PR_Project::class)
    registry.registerTombstoneSelector(PersonalProjectPinsArena, PersonalProjectPinsRecord::class)
    registry.registerTombstoneSelector(PublicHolidayArena, PublicHolidayRecord::class)
    registry.registerTombstoneSelector(RepositoryCommitArena, RepositoryCommitRecord::class)
    // The three saved-message arenas map to classes from circlet.client.api.savedMessages:
    // SavedMessageDetails, SavedMessage and SavedMessageLabel. Only their import lines tie these
    // names to that package.
    registry.registerTombstoneSelector(SavedMessageDetailsArena, SavedMessageDetails::class)
    registry.registerTombstoneSelector(SavedMessageArena, SavedMessage::class)
    registry.registerTombstoneSelector(SavedMessageLabelArena, SavedMessageLabel::class)
    registry.registerTombstoneSelector(StarArena, StarRecord::class)
    registry.registerTombstoneSelector(TextDocumentArena, TextDocumentRecord::class)
    registry.registerTombstoneSelector(TeamMembershipsArena, TeamMembershipsRecord::class)
    registry.registerTombstoneSelector(ToggleableOrderableStateArena, ToggleableOrderableStateRecord::class)
    registry.registerTombstoneSelector(TopicArena, Topic::class)
    registry.registerTombstoneSelector(TopicsResponsibleArena, TopicsResponsibleRecord::class)
    registry.registerTombstoneSelector(UserTutorialStateArena, UserTutorialState::class)
    // ProfileSettingsArena pairs with ProfileSetting, singular, while the arena name is plural.
    // The factory line casts to the same ProfileSetting.
    registry.registerTombstoneSelector(ProfileSettingsArena, ProfileSetting::class)
    registry.registerTombstoneSelector(PollArena, PollRecord::class)
    // WidgetSettingsArena closes the selector list. Its factory line is also the last in the
    // factory list, which keeps the two lists in the same order.
    registry.registerTombstoneSelector(WidgetSettingsArena, WidgetSettingsRecord::class)
    // The factory entries start here, in the selector order. Each lambda receives arenaId, id and
    // context and passes all three on unchanged. The as-cast fixes the result type. If the
    // produced value is not a WebhookRecord, the cast throws ClassCastException when the factory
    // runs, not when it is registered.
    registry.registerTombstone(WebhooksArena) { arenaId, id, context -> WebhookRecordTombstone(arenaId, id, context) as WebhookRecord }
    registry.registerTombstone(ArticleChannelArena) { arenaId, id, context -> ArticleChannelRecordTombstone(arenaId, id, context) as ArticleChannelRecord }
    // This line has no cast, so the lambda's result is typed as whatever
    // ArticleDetailsRecordTombstone returns. Type inference against registerTombstone decides at
    // compile time whether that fits; nothing checks it at run time.
    registry.registerTombstone(ArticleDetailsArena) { arenaId, id, context -> ArticleDetailsRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ArticleEditorsArena) { arenaId, id, context -> ArticleEditAccessRecordTombstone(arenaId, id, context) as ArticleEditAccessRecord }
    registry.registerTombstone(ArticleArena) { arenaId, id, context -> ArticleRecordTombstone(arenaId, id, context) as ArticleRecord }
    // Two-step form: ArticlePreviewRecordTombstone() is called with no arguments, and its result
    // is then called with arenaId, id and context. Kotlin allows that only if the result has an
    // invoke operator or is a function value. Trace: the registry passes (a, i, c), the first call
    // runs, then invoke(a, i, c) runs, and what it returns is cast to ArticlePreviewRecord. Both
    // calls repeat on every factory run, because the lambda caches nothing.
    registry.registerTombstone(ArticlePreviewArena) { arenaId, id, context -> ArticlePreviewRecordTombstone()(arenaId, id, context) as ArticlePreviewRecord }
    // ArticleTextContentArena uses the same two-step call as the line above. ArticleContentArena,
    // on the next line, goes back to the single call that passes all three values directly.
    registry.registerTombstone(ArticleTextContentArena) { arenaId, id, context -> ArticleTextContentRecordTombstone()(arenaId, id, context) as ArticleTextContentRecord }
    registry.registerTombstone(ArticleContentArena) { arenaId, id, context -> ArticleContentRecordTombstone(arenaId, id, context) as ArticleContentRecord }
    // In the single-call form, CalendarInfoTombstone receives arenaId, id and context directly and
    // is called again every time the lambda runs. Each lookup therefore goes through a fresh call
    // rather than a value stored in this function.
    registry.registerTombstone(CalendarInfoArena) { arenaId, id, context -> CalendarInfoTombstone(arenaId, id, context) as CalendarInfo }
    registry.registerTombstone(OrgContactsArena) { arenaId, id, context -> OrganizationContactsRecordTombstone(arenaId, id, context) as OrganizationContactsRecord }
    registry.registerTombstone(LocationArena) { arenaId, id, context -> TD_LocationTombstone(arenaId, id, context) as TD_Location }
    registry.registerTombstone(LocationEquipmentTypeArena) { arenaId, id, context -> TD_LocationEquipmentTypeRecordTombstone(arenaId, id, context) as TD_LocationEquipmentTypeRecord }
    registry.registerTombstone(MeetingArena) { arenaId, id, context -> MeetingRecordTombstone(arenaId, id, context) as MeetingRecord }
    registry.registerTombstone(OrgArena) { arenaId, id, context -> OrganizationRecordTombstone(arenaId, id, context) as OrganizationRecord }
    // PeopleArena's factory casts to TD_MemberProfile, the class given to its selector. Changing
    // either class on its own leaves a selector and a factory that disagree on the record type.
    registry.registerTombstone(PeopleArena) { arenaId, id, context -> TD_MemberProfileTombstone(arenaId, id, context) as TD_MemberProfile }
    registry.registerTombstone(PlainParameterArena) { arenaId, id, context -> PlainParameterRecordTombstone(arenaId, id, context) as PlainParameterRecord }
    registry.registerTombstone(RoleArena) { arenaId, id, context -> TD_RoleTombstone(arenaId, id, context) as TD_Role }
    registry.registerTombstone(SecretParameterArena) { arenaId, id, context -> SecretParameterRecordTombstone(arenaId, id, context) as SecretParameterRecord }
    registry.registerTombstone(TeamArena) { arenaId, id, context -> TD_TeamTombstone(arenaId, id, context) as TD_Team }
    registry.registerTombstone(TodoListArena) { arenaId, id, context -> TodoListRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(TodoArena) { arenaId, id, context -> TodoItemRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(VaultConnectionArena) { arenaId, id, context -> VaultConnectionRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(AbsencesArena) { arenaId, id, context -> AbsenceRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(AbsenceReasonsArena) { arenaId, id, context -> AbsenceReasonRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(AcceptedInvitationLinkArena) { arenaId, id, context -> AcceptedInvitationLinkCounterTombstone(arenaId, id, context) }
    registry.registerTombstone(AllReactionsToItemArena) { arenaId, id, context -> AllReactionsToItemRecordTombstone(arenaId, id, context) }
    // AppArena's factory calls ES_AppTombstone with the usual three values. AppMetadataArena,
    // ApplicationUiExtensionsArena and the two unfurl arenas get their own ES_ tombstones further
    // down, each with a cast.
    registry.registerTombstone(AppArena) { arenaId, id, context -> ES_AppTombstone(arenaId, id, context) }
    registry.registerTombstone(AuthModuleArena) { arenaId, id, context -> ES_AuthModuleTombstone(arenaId, id, context) }
    registry.registerTombstone(CustomFieldArena) { arenaId, id, context -> CustomFieldTombstone(arenaId, id, context) }
    registry.registerTombstone(CustomFieldRecordArena) { arenaId, id, context -> CustomFieldsRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ChannelSubscribersCounterArena) { arenaId, id, context -> ChannelSubscribersCounterTombstone(arenaId, id, context) }
    registry.registerTombstone(ChannelPreferencesArena2) { arenaId, id, context -> ChannelPreferences2Tombstone(arenaId, id, context) }
    registry.registerTombstone(ChannelSubscribersCounterArena2) { arenaId, id, context -> ChannelSubscribersCounter2Tombstone(arenaId, id, context) }
    registry.registerTombstone(DashboardStateArena) { arenaId, id, context -> DashboardStateRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(DashboardPreferencesArena) { arenaId, id, context -> DashboardPreferencesRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(DocumentAttachmentArena) { arenaId, id, context -> DocumentAttachmentRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(DocumentArena) { arenaId, id, context -> DocumentTombstone(arenaId, id, context) }
    // DocumentFolderArena2's factory builds a DocumentFolderTombstone, while DocumentFolderArena
    // four lines down builds a DocumentFolderRecordTombstone. This mirrors the two separate
    // selector pairings for these arenas.
    registry.registerTombstone(DocumentFolderArena2) { arenaId, id, context -> DocumentFolderTombstone(arenaId, id, context) }
    // Casts resume here and continue through the HA_ lines. DocumentFolderItemsArena's result is
    // cast to DocumentFolderItems, the same class as in its selector entry.
    registry.registerTombstone(DocumentFolderItemsArena) { arenaId, id, context -> DocumentFolderItemsTombstone(arenaId, id, context) as DocumentFolderItems }
    registry.registerTombstone(DocumentFolderWithChildrenArena) { arenaId, id, context -> DocumentFolderWithChildrenTombstone(arenaId, id, context) as DocumentFolderWithChildren }
    registry.registerTombstone(DocumentWithBodyArena) { arenaId, id, context -> DocumentWithBodyTombstone(arenaId, id, context) as DocumentWithBody }
    registry.registerTombstone(DocumentFolderArena) { arenaId, id, context -> DocumentFolderRecordTombstone(arenaId, id, context) as DocumentFolderRecord }
    registry.registerTombstone(CustomEmojiVersionArena) { arenaId, id, context -> CustomEmojiVersionRecordTombstone(arenaId, id, context) as CustomEmojiVersionRecord }
    registry.registerTombstone(EmojiReactionArena) { arenaId, id, context -> EmojiReactionRecordTombstone(arenaId, id, context) as EmojiReactionRecord }
    registry.registerTombstone(AppMetadataArena) { arenaId, id, context -> ES_AppMetadataTombstone(arenaId, id, context) as ES_AppMetadata }
    registry.registerTombstone(ApplicationUiExtensionsArena) { arenaId, id, context -> ES_AppUiExtDataTombstone(arenaId, id, context) as ES_AppUiExtData }
    registry.registerTombstone(AppUnfurlDomainsArena) { arenaId, id, context -> ES_AppUnfurlDomainsTombstone(arenaId, id, context) as ES_AppUnfurlDomains }
    registry.registerTombstone(AppUnfurlPatternsArena) { arenaId, id, context -> ES_AppUnfurlPatternsTombstone(arenaId, id, context) as ES_AppUnfurlPatterns }
    registry.registerTombstone(ExternalCalendarStateArena) { arenaId, id, context -> ExternalCalendarStateRecordTombstone(arenaId, id, context) as ExternalCalendarStateRecord }
    registry.registerTombstone(ExternalEntityInfoArena) { arenaId, id, context -> ExternalEntityInfoRecordTombstone(arenaId, id, context) as ExternalEntityInfoRecord }
    registry.registerTombstone(ExternalLinkPatternsArena) { arenaId, id, context -> ExternalLinkPatternTombstone(arenaId, id, context) as ExternalLinkPattern }
    registry.registerTombstone(FrequentlyUsedEmojisArena) { arenaId, id, context -> FrequentlyUsedEmojisRecordTombstone(arenaId, id, context) as FrequentlyUsedEmojisRecord }
    registry.registerTombstone(GlobalPackageRepositoryArena) { arenaId, id, context -> GlobalPackageRepositoryTombstone(arenaId, id, context) as GlobalPackageRepository }
    // HA_DtoArena and HA_EnumArena use the single call form. The next three HA_ arenas switch to
    // the two-step form, so the five HA_ factories are not written the same way.
    registry.registerTombstone(HA_DtoArena) { arenaId, id, context -> HA_DtoTombstone(arenaId, id, context) as HA_Dto }
    registry.registerTombstone(HA_EnumArena) { arenaId, id, context -> HA_EnumTombstone(arenaId, id, context) as HA_Enum }
    // From HA_NestedResourceArena through ChatArena, seventeen factories in a row use the two-step
    // form. Each calls its tombstone name with no arguments and then calls the result with
    // arenaId, id and context. Each one casts the final value to the class paired in its selector
    // line.
    registry.registerTombstone(HA_NestedResourceArena) { arenaId, id, context -> HA_NestedResourcesRecordTombstone()(arenaId, id, context) as HA_NestedResourcesRecord }
    registry.registerTombstone(HA_ResourceArena) { arenaId, id, context -> HA_ResourceTombstone()(arenaId, id, context) as HA_Resource }
    registry.registerTombstone(HA_UrlParameterArena) { arenaId, id, context -> HA_UrlParameterTombstone()(arenaId, id, context) as HA_UrlParameter }
    // PublicHolidayCalendarRecordTombstone() is called first and its result is invoked with the
    // three values. PublicHolidayArena, near the end of this list, uses the single call form
    // instead.
    registry.registerTombstone(PublicHolidayCalendarArena) { arenaId, id, context -> PublicHolidayCalendarRecordTombstone()(arenaId, id, context) as PublicHolidayCalendarRecord }
    registry.registerTombstone(ImportTransactionArena) { arenaId, id, context -> ImportTransactionRecordTombstone()(arenaId, id, context) as ImportTransactionRecord }
    registry.registerTombstone(ImportSourceArena) { arenaId, id, context -> ImportSourceTombstone()(arenaId, id, context) as ImportSource }
    registry.registerTombstone(InvitationLinkArena) { arenaId, id, context -> InvitationLinkRecordTombstone()(arenaId, id, context) as InvitationLinkRecord }
    registry.registerTombstone(InvitationArena) { arenaId, id, context -> InvitationTombstone()(arenaId, id, context) as Invitation }
    registry.registerTombstone(IssueStatusArena) { arenaId, id, context -> IssueStatusTombstone()(arenaId, id, context) as IssueStatus }
    // LanguageArena's tombstone TD_LanguageTombstone follows the same two-step pattern. Its cast
    // target TD_Language matches the selector pairing.
    registry.registerTombstone(LanguageArena) { arenaId, id, context -> TD_LanguageTombstone()(arenaId, id, context) as TD_Language }
    registry.registerTombstone(ChatContactBridgeArena) { arenaId, id, context -> ChatContactBridgeRecordTombstone()(arenaId, id, context) as ChatContactBridgeRecord }
    registry.registerTombstone(ChatContactsArena) { arenaId, id, context -> ChatContactRecordTombstone()(arenaId, id, context) as ChatContactRecord }
    registry.registerTombstone(ChatContentArena) { arenaId, id, context -> M2ChannelContentRecordTombstone()(arenaId, id, context) as M2ChannelContentRecord }
    registry.registerTombstone(ChatContactsGroupOrderArena) { arenaId, id, context -> ChatContactsGroupOrderRecordTombstone()(arenaId, id, context) as ChatContactsGroupOrderRecord }
    registry.registerTombstone(ChatContactsGroupsArena) { arenaId, id, context -> ChatContactsGroupRecordTombstone()(arenaId, id, context) as ChatContactsGroupRecord }
    // ChatGroupUnreadStatus is passed here exactly as in its selector line. The factory builds
    // M2ChatGroupUnreadStatusRecordTombstone in two steps and casts the result to
    // M2ChatGroupUnreadStatusRecord.
    registry.registerTombstone(ChatGroupUnreadStatus) { arenaId, id, context -> M2ChatGroupUnreadStatusRecordTombstone()(arenaId, id, context) as M2ChatGroupUnreadStatusRecord }
    // ChatArena is the last two-step factory. Its result is cast to ChannelItemRecord, the same
    // class its selector line gives.
    registry.registerTombstone(ChatArena) { arenaId, id, context -> ChannelItemRecordTombstone()(arenaId, id, context) as ChannelItemRecord }
    // The single call form resumes with ChatPinnedMessagesArena and is used by every remaining
    // factory. Each passes arenaId, id and context directly to its tombstone call.
    registry.registerTombstone(ChatPinnedMessagesArena) { arenaId, id, context -> ChannelPinnedMessagesTombstone(arenaId, id, context) as ChannelPinnedMessages }
    registry.registerTombstone(ChatRecordArena) { arenaId, id, context -> M2ChannelRecordTombstone(arenaId, id, context) as M2ChannelRecord }
    registry.registerTombstone(ChatSettingsArena) { arenaId, id, context -> ChatSettingsRecordTombstone(arenaId, id, context) as ChatSettingsRecord }
    registry.registerTombstone(ChatUnreadStatusArena) { arenaId, id, context -> M2UnreadStatusTombstone(arenaId, id, context) as M2UnreadStatus }
    // ChannelTypeUnreadStatus appears here as in its selector line. Its tombstone result is cast
    // to ChannelTypeUnreadStatusRecord.
    registry.registerTombstone(ChannelTypeUnreadStatus) { arenaId, id, context -> ChannelTypeUnreadStatusRecordTombstone(arenaId, id, context) as ChannelTypeUnreadStatusRecord }
    registry.registerTombstone(M2DraftsArena) { arenaId, id, context -> M2DraftTombstone(arenaId, id, context) as M2Draft }
    registry.registerTombstone(PostponedChannelItemArena) { arenaId, id, context -> PostponedChannelItemTombstone(arenaId, id, context) as PostponedChannelItem }
    registry.registerTombstone(LocationMapPointArena) { arenaId, id, context -> TD_LocationMapPointTombstone(arenaId, id, context) as TD_LocationMapPoint }
    registry.registerTombstone(ProjectTeamMemberArena) { arenaId, id, context -> ProjectTeamMemberRecordTombstone(arenaId, id, context) as ProjectTeamMemberRecord }
    // MembershipArea keys this factory exactly as it keys its selector entry. The result is cast
    // to TD_Membership.
    registry.registerTombstone(MembershipArea) { arenaId, id, context -> TD_MembershipTombstone(arenaId, id, context) as TD_Membership }
    registry.registerTombstone(NavBarProjectsArena) { arenaId, id, context -> ProfileNavBarProjectsTombstone(arenaId, id, context) as ProfileNavBarProjects }
    registry.registerTombstone(PackageRepositoryArena) { arenaId, id, context -> PackageRepositoryTombstone(arenaId, id, context) as PackageRepository }
    registry.registerTombstone(Profile2FAStatusArena) { arenaId, id, context -> Profile2FAStatusRecordTombstone(arenaId, id, context) as Profile2FAStatusRecord }
    registry.registerTombstone(ProfileAccessArena) { arenaId, id, context -> ProfileAccessRecordTombstone(arenaId, id, context) as ProfileAccessRecord }
    registry.registerTombstone(ProfileSensitiveDataArena) { arenaId, id, context -> ProfileSensitiveDataRecordTombstone(arenaId, id, context) as ProfileSensitiveDataRecord }
    registry.registerTombstone(ProfileContactsArena) { arenaId, id, context -> ProfileContactsRecordTombstone(arenaId, id, context) as ProfileContactsRecord }
    registry.registerTombstone(ProfileAbsencesArena) { arenaId, id, context -> ProfileAbsencesRecordTombstone(arenaId, id, context) as ProfileAbsencesRecord }
    registry.registerTombstone(ProfileExternalIdArena) { arenaId, id, context -> ProfileExternalIdRecordTombstone(arenaId, id, context) as ProfileExternalIdRecord }
    // The nine profile and project factories from ProfileLocationHistoryArena through
    // ProjectCollaboratorsArena return their results uncast. Like the earlier uncast block, they
    // rely on compile-time inference only.
    registry.registerTombstone(ProfileLocationHistoryArena) { arenaId, id, context -> ProfileLocationHistoryRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ProfileLocationArena) { arenaId, id, context -> ProfileLocationsRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ProfileLoginsArena) { arenaId, id, context -> ProfileLoginsRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ProfileManagersArena) { arenaId, id, context -> ProfileManagersRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ProfileMembershipArena) { arenaId, id, context -> ProfileMembershipRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ProfileMembershipHistoryArena) { arenaId, id, context -> ProfileMembershipHistoryRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ProfileOnboardingArena) { arenaId, id, context -> ProfileOnboardingRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ProfileTopicsArena) { arenaId, id, context -> ProfileTopicsRecordTombstone(arenaId, id, context) }
    registry.registerTombstone(ProjectCollaboratorsArena) { arenaId, id, context -> ProjectCollaboratorsRecordTombstone(arenaId, id, context) }
    // Every factory from here to the end casts its result. ProjectFeaturesUsageArena's result must
    // be a ProjectFeaturesUsageRecord, or the cast throws when the factory runs.
    registry.registerTombstone(ProjectFeaturesUsageArena) { arenaId, id, context -> ProjectFeaturesUsageRecordTombstone(arenaId, id, context) as ProjectFeaturesUsageRecord }
    registry.registerTombstone(ProjectFeaturesArena) { arenaId, id, context -> ProjectFeaturesRecordTombstone(arenaId, id, context) as ProjectFeaturesRecord }
    registry.registerTombstone(ProjectGuestsArena) { arenaId, id, context -> ProjectGuestRecordTombstone(arenaId, id, context) as ProjectGuestRecord }
    registry.registerTombstone(ProjectMembersArena) { arenaId, id, context -> ProjectMembersRecordTombstone(arenaId, id, context) as ProjectMembersRecord }
    registry.registerTombstone(ProjectPinsArena) { arenaId, id, context -> ProjectPinsRecordTombstone(arenaId, id, context) as ProjectPinsRecord }
    registry.registerTombstone(ProjectPackageRepositoryArena) { arenaId, id, context -> ProjectPackageRepositoryTombstone(arenaId, id, context) as ProjectPackageRepository }
    registry.registerTombstone(ProjectReposArena) { arenaId, id, context -> ProjectReposRecordTombstone(arenaId, id, context) as ProjectReposRecord }
    registry.registerTombstone(ProjectTagsArena) { arenaId, id, context -> ProjectTagsRecordTombstone(arenaId, id, context) as ProjectTagsRecord }
    registry.registerTombstone(ProjectTeamArena) { arenaId, id, context -> ProjectTeamRecordTombstone(arenaId, id, context) as ProjectTeamRecord }
    // ProfileDocumentsRootFolderArena and ProfileProjectSidebarSettingsArena sit inside the
    // project factories in the same place they sit in the selector list.
    registry.registerTombstone(ProfileDocumentsRootFolderArena) { arenaId, id, context -> ProfileDocumentsRootFolderRecordTombstone(arenaId, id, context) as ProfileDocumentsRootFolderRecord }
    registry.registerTombstone(ProfileProjectSidebarSettingsArena) { arenaId, id, context -> ProfileProjectSidebarSettingsTombstone(arenaId, id, context) as ProfileProjectSidebarSettings }
    // ProjectArena's factory produces a PR_ProjectTombstone result cast to PR_Project, matching
    // the selector pairing, which uses the PR_ prefix rather than a Record suffix.
    registry.registerTombstone(ProjectArena) { arenaId, id, context -> PR_ProjectTombstone(arenaId, id, context) as PR_Project }
    registry.registerTombstone(PersonalProjectPinsArena) { arenaId, id, context -> PersonalProjectPinsRecordTombstone(arenaId, id, context) as PersonalProjectPinsRecord }
    registry.registerTombstone(PublicHolidayArena) { arenaId, id, context -> PublicHolidayRecordTombstone(arenaId, id, context) as PublicHolidayRecord }
    registry.registerTombstone(RepositoryCommitArena) { arenaId, id, context -> RepositoryCommitRecordTombstone(arenaId, id, context) as RepositoryCommitRecord }
    registry.registerTombstone(SavedMessageDetailsArena) { arenaId, id, context -> SavedMessageDetailsTombstone(arenaId, id, context) as SavedMessageDetails }
    registry.registerTombstone(SavedMessageArena) { arenaId, id, context -> SavedMessageTombstone(arenaId, id, context) as SavedMessage }
    registry.registerTombstone(SavedMessageLabelArena) { arenaId, id, context -> SavedMessageLabelTombstone(arenaId, id, context) as SavedMessageLabel }
    // StarArena, TextDocumentArena and TeamMembershipsArena each cast to the class their selector
    // line gives: StarRecord, TextDocumentRecord and TeamMembershipsRecord.
    registry.registerTombstone(StarArena) { arenaId, id, context -> StarRecordTombstone(arenaId, id, context) as StarRecord }
    registry.registerTombstone(TextDocumentArena) { arenaId, id, context -> TextDocumentRecordTombstone(arenaId, id, context) as TextDocumentRecord }
    registry.registerTombstone(TeamMembershipsArena) { arenaId, id, context -> TeamMembershipsRecordTombstone(arenaId, id, context) as TeamMembershipsRecord }
    registry.registerTombstone(ToggleableOrderableStateArena) { arenaId, id, context -> ToggleableOrderableStateRecordTombstone(arenaId, id, context) as ToggleableOrderableStateRecord }
    // TopicArena casts to Topic and TopicsResponsibleArena to TopicsResponsibleRecord.
    // ProfileTopicsArena, registered earlier, has its own separate record class.
    registry.registerTombstone(TopicArena) { arenaId, id, context -> TopicTombstone(arenaId, id, context) as Topic }
    registry.registerTombstone(TopicsResponsibleArena) { arenaId, id, context -> TopicsResponsibleRecordTombstone(arenaId, id, context) as TopicsResponsibleRecord }
    registry.registerTombstone(UserTutorialStateArena) { arenaId, id, context -> UserTutorialStateTombstone(arenaId, id, context) as UserTutorialState }
    registry.registerTombstone(ProfileSettingsArena) { arenaId, id, context -> ProfileSettingTombstone(arenaId, id, context) as ProfileSetting }
    registry.registerTombstone(PollArena) { arenaId, id, context -> PollRecordTombstone(arenaId, id, context) as PollRecord }
    // WidgetSettingsArena is the last factory, matching the last selector. To keep the two lists
    // in one shared order, add a new arena after this line and after the WidgetSettingsArena
    // selector line.
    registry.registerTombstone(WidgetSettingsArena) { arenaId, id, context -> WidgetSettingsRecordTombstone(arenaId, id, context) as WidgetSettingsRecord }
}
