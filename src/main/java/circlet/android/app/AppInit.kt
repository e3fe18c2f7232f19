package circlet.android.app

import android.graphics.Typeface
import circlet.android.domain.chats.MCClientSideActionContext
import circlet.android.runtime.Base64AndroidProvider
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.widgets.fonticon.*
import circlet.android.ui.devtools.LongTimingEventStorage
import circlet.android.ui.devtools.UserArenaUpdateEventStorage
import circlet.android.ui.devtools.longTimingEvents
import circlet.android.ui.devtools.userArenaEvents
import circlet.android.ui.mr.createMergeRequestFromIssueAction
import circlet.blogs.registerBlogContactInfoExtensions
import circlet.client.api.*
import circlet.client.api.apps.*
import circlet.client.api.attachments.documents.*
import circlet.client.api.auth.invite.*
import circlet.client.api.auth.modules.*
import circlet.client.api.auth.twoFA.*
import circlet.client.api.chat.*
import circlet.client.api.dashboard.*
import circlet.client.api.fields.*
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.mc.NavigateUrlActionContext
import circlet.client.api.packages.*
import circlet.client.api.savedMessages.*
import circlet.code.api.*
import circlet.code.registerCodeContactInfoExtensions
import circlet.drive.files.api.FileDocumentArena
import circlet.drive.files.api.FileDocumentRecord
import circlet.kb.*
import circlet.m2.mc.ClientSideActions
import circlet.meetings.*
import circlet.packages.api.*
import circlet.pipelines.api.*
import circlet.planning.*
import circlet.planning.issue.extensions.chat.registerIssueTagExtension
import circlet.platform.api.*
import circlet.platform.api.httpApi.*
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.planning.registerExtension
import circlet.planning.registerIssueContactInfoExtensions
import circlet.platform.client.KCircletClient
import circlet.stickers.api.*
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer
import libraries.coroutines.extra.Lifetime
import runtime.Base64
import runtime.dispatchContext
import runtime.dispatchThread
import runtime.json.JacksonConfiguration
import runtime.reactive.propertyOf

/**
 * Runs once at app startup. The steps are ordered: the dispatch context and thread are set first,
 * then Base64, then JSON and registry setup, then client-side actions and fonts. Anything added
 * here that dispatches work or serializes data must come after the step it relies on.
 */
fun App.configureApp() {
    // Set before anything else so that code scheduled later in this function already sees the
    // background context.
    dispatchContext = backgroundContext
    // the application is configured on the main thread
    dispatchThread = Thread.currentThread()

    // The three storages are created only in developer mode. In release builds they stay unset, so
    // every `longTimingEvents?.` call below does nothing.
    if (AppConfig.developerMode) {
        storage = UserTimingEventStorage()
        userArenaEvents = UserArenaUpdateEventStorage()
        longTimingEvents = LongTimingEventStorage()
    }
    // Starts the timer for this whole function. It is stopped at the end, just before the next
    // timer starts.
    longTimingEvents?.startTiming("android-ApplicationConfigure")

    // Installed before the JSON and registry setup below, so anything that encodes Base64 during
    // registration finds a provider.
    Base64.provider = Base64AndroidProvider()

    // JSON (de)serialization of the platform date types
    JacksonConfiguration.mapper.registerModule(SimpleModule("ADateTime").also {
        it.addSerializer(KotlinXDateTime::class.java, object : StdScalarSerializer<KotlinXDateTime>(KotlinXDateTime::class.java) {
            override fun serialize(value: KotlinXDateTime?, gen: JsonGenerator, provider: SerializerProvider) {
                // A null value becomes JSON `null` rather than an exception or an empty string.
                if (value == null)
                    gen.writeNull()
                else
                    gen.x0(dateTimeToJson(value))
            }
        })

        it.addDeserializer(KotlinXDateTime::class.java, object : StdScalarDeserializer<KotlinXDateTime>(KotlinXDateTime::class.java) {
            // The result is non-nullable, so whatever `dateTimeFromJson` returns for the token
            // becomes the field value with no null fallback here.
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): KotlinXDateTime = dateTimeFromJson(p.x0())
        })

        it.addSerializer(KotlinXDate::class.java, object : StdScalarSerializer<KotlinXDate>(KotlinXDate::class.java) {
            override fun serialize(value: KotlinXDate?, gen: JsonGenerator, provider: SerializerProvider) {
                if (value == null)
                    gen.writeNull()
                else
                    gen.w1(dateToJson(value))
            }
        })

        it.addDeserializer(KotlinXDate::class.java, object : StdScalarDeserializer<KotlinXDate>(KotlinXDate::class.java) {
            // Reads the token as text through `valueAsString`. What happens for a JSON `null` or a
            // non-scalar token is left to `dateFromJson`.
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): KotlinXDate = dateFromJson(p.valueAsString)
        })
    })

    // Every registration below goes into this single shared default instance. Nothing here is
    // scoped or undone, so this function must run only once per process.
    val registry = ExtendableSerializationRegistry.defaultInstance
    // Each module registers its own API classes with the same registry. A module left out of this
    // list leaves its classes unregistered with it.
    ApiClassesDeserializer(registry).registerClasses()
    circlet.meetings.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.blogs.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.code.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.planning.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.collab.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.container.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.maven.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.files.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.npm.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.nuget.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.pypi.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.composer.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.packages.dart.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.stickers.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.kb.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.pipelines.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.drive.files.api.generated.ApiClassesDeserializer(registry).registerClasses()
    // The contact-info and extension hooks are registered after all class deserializers have been
    // added to the registry.
    registerBlogContactInfoExtensions()
    registerCodeContactInfoExtensions()
    registerIssueContactInfoExtensions()
    registerIssueTagExtension()
    registerExtension()

    // Each module's arenas are paired with that module's tombstones, registered right after its
    // arena block. When adding an arena, put it in its module's block so that pairing is kept.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(WebhooksArena.instance, WebhookRecord::class)
        arenaRegistry.registerArena(ArticleChannelArena.instance, ArticleChannelRecord::class)
        arenaRegistry.registerArena(ArticleDetailsArena.instance, ArticleDetailsRecord::class)
        arenaRegistry.registerArena(ArticleEditorsArena.instance, ArticleEditAccessRecord::class)
        arenaRegistry.registerArena(ArticleArena.instance, ArticleRecord::class)
        arenaRegistry.registerArena(ArticlePreviewArena.instance, ArticlePreviewRecord::class)
        arenaRegistry.registerArena(ArticleTextContentArena.instance, ArticleTextContentRecord::class)
        arenaRegistry.registerArena(ArticleContentArena.instance, ArticleContentRecord::class)
        arenaRegistry.registerArena(CalendarInfoArena.instance, CalendarInfo::class)
        arenaRegistry.registerArena(OrgContactsArena.instance, OrganizationContactsRecord::class)
        // Some arenas are passed as objects and others through `.instance`, whichever way each one
        // is exposed. The record class alone does not pick the arena.
        arenaRegistry.registerArena(LocationArena, TD_Location::class)
        arenaRegistry.registerArena(LocationEquipmentTypeArena, TD_LocationEquipmentTypeRecord::class)
        arenaRegistry.registerArena(MeetingArena.instance, MeetingRecord::class)
        arenaRegistry.registerArena(OrgArena.instance, OrganizationRecord::class)
        arenaRegistry.registerArena(PeopleArena.instance, TD_MemberProfile::class)
        arenaRegistry.registerArena(PlainParameterArena.instance, PlainParameterRecord::class)
        arenaRegistry.registerArena(RoleArena.instance, TD_Role::class)
        arenaRegistry.registerArena(SecretParameterArena.instance, SecretParameterRecord::class)
        arenaRegistry.registerArena(TeamArena.instance, TD_Team::class)
        arenaRegistry.registerArena(TodoListArena.instance, TodoListRecord::class)
        arenaRegistry.registerArena(TodoArena, TodoItemRecord::class)
        arenaRegistry.registerArena(VaultConnectionArena, VaultConnectionRecord::class)
        arenaRegistry.registerArena(AbsencesArena, AbsenceRecord::class)
        arenaRegistry.registerArena(AbsenceReasonsArena, AbsenceReasonRecord::class)
        arenaRegistry.registerArena(AcceptedInvitationLinkArena.instance, AcceptedInvitationLinkCounter::class)
        arenaRegistry.registerArena(AllReactionsToItemArena.instance, AllReactionsToItemRecord::class)
        arenaRegistry.registerArena(AppArena, ES_App::class)
        arenaRegistry.registerArena(AuthModuleArena.instance, ES_AuthModule::class)
        arenaRegistry.registerArena(CustomFieldArena, CustomField::class)
        arenaRegistry.registerArena(CustomFieldRecordArena.instance, CustomFieldsRecord::class)
        arenaRegistry.registerArena(ChannelSubscribersCounterArena, ChannelSubscribersCounter::class)
        arenaRegistry.registerArena(ChannelPreferencesArena2.instance, ChannelPreferences2::class)
        arenaRegistry.registerArena(ChannelSubscribersCounterArena2, ChannelSubscribersCounter2::class)
        arenaRegistry.registerArena(DashboardStateArena, DashboardStateRecord::class)
        arenaRegistry.registerArena(DashboardPreferencesArena, DashboardPreferencesRecord::class)
        arenaRegistry.registerArena(DocumentAttachmentArena.instance, DocumentAttachmentRecord::class)
        arenaRegistry.registerArena(DocumentArena.instance, Document::class)
        arenaRegistry.registerArena(DocumentFolderArena2, DocumentFolder::class)
        arenaRegistry.registerArena(DocumentFolderItemsArena, DocumentFolderItems::class)
        arenaRegistry.registerArena(DocumentFolderWithChildrenArena, DocumentFolderWithChildren::class)
        arenaRegistry.registerArena(DocumentWithBodyArena.instance, DocumentWithBody::class)
        arenaRegistry.registerArena(DocumentFolderArena.instance, DocumentFolderRecord::class)
        arenaRegistry.registerArena(CustomEmojiVersionArena, CustomEmojiVersionRecord::class)
        arenaRegistry.registerArena(EmojiReactionArena, EmojiReactionRecord::class)
        arenaRegistry.registerArena(AppMetadataArena, ES_AppMetadata::class)
        arenaRegistry.registerArena(ApplicationUiExtensionsArena.instance, ES_AppUiExtData::class)
        arenaRegistry.registerArena(AppUnfurlDomainsArena.instance, ES_AppUnfurlDomains::class)
        arenaRegistry.registerArena(AppUnfurlPatternsArena.instance, ES_AppUnfurlPatterns::class)
        arenaRegistry.registerArena(ExternalCalendarStateArena, ExternalCalendarStateRecord::class)
        arenaRegistry.registerArena(ExternalEntityInfoArena, ExternalEntityInfoRecord::class)
        arenaRegistry.registerArena(ExternalLinkPatternsArena, ExternalLinkPattern::class)
        arenaRegistry.registerArena(FrequentlyUsedEmojisArena.instance, FrequentlyUsedEmojisRecord::class)
        arenaRegistry.registerArena(GlobalPackageRepositoryArena.instance, GlobalPackageRepository::class)
        arenaRegistry.registerArena(HA_DtoArena, HA_Dto::class)
        arenaRegistry.registerArena(HA_EnumArena, HA_Enum::class)
        arenaRegistry.registerArena(HA_NestedResourceArena.instance, HA_NestedResourcesRecord::class)
        arenaRegistry.registerArena(HA_ResourceArena.instance, HA_Resource::class)
        arenaRegistry.registerArena(HA_UrlParameterArena.instance, HA_UrlParameter::class)
        arenaRegistry.registerArena(PublicHolidayCalendarArena, PublicHolidayCalendarRecord::class)
        arenaRegistry.registerArena(ImportTransactionArena.instance, ImportTransactionRecord::class)
        arenaRegistry.registerArena(ImportSourceArena.instance, ImportSource::class)
        arenaRegistry.registerArena(InvitationLinkArena.instance, InvitationLinkRecord::class)
        arenaRegistry.registerArena(InvitationArena.instance, Invitation::class)
        arenaRegistry.registerArena(IssueStatusArena, IssueStatus::class)
        arenaRegistry.registerArena(LanguageArena, TD_Language::class)
        arenaRegistry.registerArena(ChatContactBridgeArena, ChatContactBridgeRecord::class)
        arenaRegistry.registerArena(ChatContactsArena, ChatContactRecord::class)
        arenaRegistry.registerArena(ChatContentArena, M2ChannelContentRecord::class)
        arenaRegistry.registerArena(ChatContactsGroupOrderArena, ChatContactsGroupOrderRecord::class)
        arenaRegistry.registerArena(ChatContactsGroupsArena, ChatContactsGroupRecord::class)
        arenaRegistry.registerArena(ChatGroupUnreadStatus, M2ChatGroupUnreadStatusRecord::class)
        arenaRegistry.registerArena(ChatArena, ChannelItemRecord::class)
        arenaRegistry.registerArena(ChatPinnedMessagesArena, ChannelPinnedMessages::class)
        arenaRegistry.registerArena(ChatRecordArena, M2ChannelRecord::class)
        arenaRegistry.registerArena(ChatSettingsArena, ChatSettingsRecord::class)
        arenaRegistry.registerArena(ChatUnreadStatusArena, M2UnreadStatus::class)
        arenaRegistry.registerArena(ChannelTypeUnreadStatus, ChannelTypeUnreadStatusRecord::class)
        arenaRegistry.registerArena(M2DraftsArena, M2Draft::class)
        arenaRegistry.registerArena(PostponedChannelItemArena, PostponedChannelItem::class)
        arenaRegistry.registerArena(LocationMapPointArena, TD_LocationMapPoint::class)
        arenaRegistry.registerArena(ProjectTeamMemberArena.instance, ProjectTeamMemberRecord::class)
        arenaRegistry.registerArena(MembershipArea, TD_Membership::class)
        arenaRegistry.registerArena(NavBarProjectsArena, ProfileNavBarProjects::class)
        arenaRegistry.registerArena(PackageRepositoryArena.instance, PackageRepository::class)
        arenaRegistry.registerArena(Profile2FAStatusArena.instance, Profile2FAStatusRecord::class)
        arenaRegistry.registerArena(ProfileAccessArena.instance, ProfileAccessRecord::class)
        arenaRegistry.registerArena(ProfileSensitiveDataArena, ProfileSensitiveDataRecord::class)
        arenaRegistry.registerArena(ProfileContactsArena.instance, ProfileContactsRecord::class)
        arenaRegistry.registerArena(ProfileAbsencesArena.instance, ProfileAbsencesRecord::class)
        arenaRegistry.registerArena(ProfileExternalIdArena.instance, ProfileExternalIdRecord::class)
        arenaRegistry.registerArena(ProfileLocationHistoryArena.instance, ProfileLocationHistoryRecord::class)
        arenaRegistry.registerArena(ProfileLocationArena.instance, ProfileLocationsRecord::class)
        arenaRegistry.registerArena(ProfileLoginsArena.instance, ProfileLoginsRecord::class)
        arenaRegistry.registerArena(ProfileManagersArena.instance, ProfileManagersRecord::class)
        arenaRegistry.registerArena(ProfileMembershipArena, ProfileMembershipRecord::class)
        arenaRegistry.registerArena(ProfileMembershipHistoryArena, ProfileMembershipHistoryRecord::class)
        arenaRegistry.registerArena(ProfileOnboardingArena, ProfileOnboardingRecord::class)
        arenaRegistry.registerArena(ProfileTopicsArena.instance, ProfileTopicsRecord::class)
        arenaRegistry.registerArena(ProjectCollaboratorsArena.instance, ProjectCollaboratorsRecord::class)
        arenaRegistry.registerArena(ProjectFeaturesUsageArena, ProjectFeaturesUsageRecord::class)
        arenaRegistry.registerArena(ProjectFeaturesArena, ProjectFeaturesRecord::class)
        arenaRegistry.registerArena(ProjectGuestsArena, ProjectGuestRecord::class)
        arenaRegistry.registerArena(ProjectMembersArena.instance, ProjectMembersRecord::class)
        arenaRegistry.registerArena(ProjectPinsArena.instance, ProjectPinsRecord::class)
        arenaRegistry.registerArena(ProjectPackageRepositoryArena.instance, ProjectPackageRepository::class)
        arenaRegistry.registerArena(ProjectReposArena.instance, ProjectReposRecord::class)
        arenaRegistry.registerArena(ProjectTagsArena.instance, ProjectTagsRecord::class)
        arenaRegistry.registerArena(ProjectTeamArena.instance, ProjectTeamRecord::class)
        arenaRegistry.registerArena(ProfileDocumentsRootFolderArena.instance, ProfileDocumentsRootFolderRecord::class)
        arenaRegistry.registerArena(ProfileProjectSidebarSettingsArena, ProfileProjectSidebarSettings::class)
        arenaRegistry.registerArena(ProjectArena.instance, PR_Project::class)
        arenaRegistry.registerArena(PersonalProjectPinsArena.instance, PersonalProjectPinsRecord::class)
        arenaRegistry.registerArena(PublicHolidayArena, PublicHolidayRecord::class)
        arenaRegistry.registerArena(RepositoryCommitArena.instance, RepositoryCommitRecord::class)
        arenaRegistry.registerArena(SavedMessageDetailsArena.instance, SavedMessageDetails::class)
        arenaRegistry.registerArena(SavedMessageArena.instance, SavedMessage::class)
        arenaRegistry.registerArena(SavedMessageLabelArena.instance, SavedMessageLabel::class)
        arenaRegistry.registerArena(StarArena, StarRecord::class)
        arenaRegistry.registerArena(TextDocumentArena, TextDocumentRecord::class)
        arenaRegistry.registerArena(TeamMembershipsArena.instance, TeamMembershipsRecord::class)
        arenaRegistry.registerArena(ToggleableOrderableStateArena.instance, ToggleableOrderableStateRecord::class)
        arenaRegistry.registerArena(TopicArena.instance, Topic::class)
        arenaRegistry.registerArena(TopicsResponsibleArena.instance, TopicsResponsibleRecord::class)
        arenaRegistry.registerArena(UserTutorialStateArena, UserTutorialState::class)
        arenaRegistry.registerArena(ProfileSettingsArena.instance, ProfileSetting::class)
        arenaRegistry.registerArena(PollArena.instance, PollRecord::class)
        arenaRegistry.registerArena(WidgetSettingsArena.instance, WidgetSettingsRecord::class)
    }

    // Tombstones for the client API module go into the same arena registry, after all of that
    // module's arenas.
    circlet.client.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(CodeDiscussionArena, CodeDiscussionRecord::class)
        // Two arenas are registered for the same record class `CodeReviewDiscussionCounter`, one
        // V2 and one not. Both stay registered, so neither replaces the other by class. The same
        // pattern appears below for code reviews, participants and pending-message counters.
        arenaRegistry.registerArena(CodeReviewDiscussionCounterArenaV2.instance, CodeReviewDiscussionCounter::class)
        arenaRegistry.registerArena(CodeReviewDiscussionCounterArena.instance, CodeReviewDiscussionCounter::class)
        arenaRegistry.registerArena(CodeReviewDiscussionArena.instance, CodeReviewDiscussionRecord::class)
        arenaRegistry.registerArena(CodeReviewUnboundDiscussionCounterArena.instance, CodeReviewUnboundDiscussionCounter::class)
        // The V2 and non-V2 code review arenas share `CodeReviewRecord`.
        arenaRegistry.registerArena(CodeReviewArenaV2.instance, CodeReviewRecord::class)
        arenaRegistry.registerArena(CodeReviewArena.instance, CodeReviewRecord::class)
        arenaRegistry.registerArena(CommitMessageUnfurlsArena, CommitMessageUnfurlsRecord::class)
        arenaRegistry.registerArena(CodeReviewCommitsArena.instance, CodeReviewCommits::class)
        arenaRegistry.registerArena(CodeReviewDescriptionArena.instance, CodeReviewDescriptionRecord::class)
        arenaRegistry.registerArena(CodeReviewSafeMergeArena.instance, SafeMergeRecord::class)
        arenaRegistry.registerArena(MeCodeReviewParticipantArena, MeCodeReviewParticipantRecord::class)
        arenaRegistry.registerArena(CodeReviewIssuesArena.instance, CodeReviewIssues::class)
        arenaRegistry.registerArena(CodeReviewParticipantArena.instance, CodeReviewParticipantRecord::class)
        arenaRegistry.registerArena(CodeReviewParticipantsArenaV2.instance, CodeReviewParticipants::class)
        arenaRegistry.registerArena(CodeReviewParticipantsArena.instance, CodeReviewParticipants::class)
        // Both pending-message counter arenas map to `CodeReviewPendingMessageCounter`.
        arenaRegistry.registerArena(ReviewPendingMessageCounterArenaV2.instance, CodeReviewPendingMessageCounter::class)
        arenaRegistry.registerArena(ReviewPendingMessageCounterArena.instance, CodeReviewPendingMessageCounter::class)
        arenaRegistry.registerArena(ReviewPendingMessageArena.instance, CodeReviewPendingMessage::class)
        arenaRegistry.registerArena(CodeReviewUnboundDiscussionArena.instance, CodeReviewUnboundDiscussionRecord::class)
    }

    // Tombstones for the code module, after its arenas.
    circlet.code.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(FavoriteStickerPackArena, FavoriteStickerPack::class)
        arenaRegistry.registerArena(StickerPackStickersArena, StickerPackStickers::class)
        arenaRegistry.registerArena(StickerPackInfoArena, StickerPackInfo::class)
        arenaRegistry.registerArena(StickerUsageArena, StickerUsage::class)
        arenaRegistry.registerArena(StickerArena, Sticker::class)
    }

    // Tombstones for the stickers module, after its arenas.
    circlet.stickers.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(BoardBacklogArena.instance, BoardBacklog::class)
        arenaRegistry.registerArena(BoardArena.instance, BoardRecord::class)
        arenaRegistry.registerArena(IssueInSwimlaneArena.instance, IssueInSwimlaneRecord::class)
        arenaRegistry.registerArena(ProjectBoardArena, ProjectBoardRecord::class)
        arenaRegistry.registerArena(SprintLaunchArena.instance, SprintLaunchRecord::class)
        arenaRegistry.registerArena(SprintArena.instance, SprintRecord::class)
        arenaRegistry.registerArena(BoardsSettingsArena, BoardsSettingsRecord::class)
        arenaRegistry.registerArena(SwimlaneArena.instance, SwimlaneRecord::class)
        arenaRegistry.registerArena(BoardWidgetArena, BoardWidgetRecord::class)
        arenaRegistry.registerArena(ChecklistArena, Checklist::class)
        arenaRegistry.registerArena(ExternalIssueTrackerProjectArena.instance, ExternalIssueTrackerProject::class)
        arenaRegistry.registerArena(SpaceProjectsForEitProjectArena.instance, SpaceProjectsForEitProject::class)
        arenaRegistry.registerArena(ExternalIssueCodeReviewsArena.instance, ExternalIssueCodeReviews::class)
        arenaRegistry.registerArena(ExternalIssuesArena.instance, ExternalIssue::class)
        arenaRegistry.registerArena(IssueDraftContentArena, IssueDraftContent::class)
        arenaRegistry.registerArena(IssueDraftArena, IssueDraft::class)
        arenaRegistry.registerArena(IssueParentsArena, IssueParents::class)
        arenaRegistry.registerArena(IssueAttachmentArena, IssueAttachmentRecord::class)
        arenaRegistry.registerArena(IssueBacklogsArena, IssueBacklogs::class)
        arenaRegistry.registerArena(IssueChecklistsArena.instance, IssueChecklists::class)
        arenaRegistry.registerArena(IssueContentArena, IssueContent::class)
        arenaRegistry.registerArena(IssueCommitsArena.instance, IssueCommits::class)
        arenaRegistry.registerArena(IssueCodeReviewsArena.instance, IssueCodeReviews::class)
        arenaRegistry.registerArena(IssueFromMessageArena.instance, IssueFromMessage::class)
        arenaRegistry.registerArena(IssueSubItemsListArena, IssueSubItemsList::class)
        arenaRegistry.registerArena(IssueSprintsArena, IssueSprints::class)
        arenaRegistry.registerArena(IssueTopicsArena, IssueTopics::class)
        arenaRegistry.registerArena(ProjectIssueTrackerArena, ProjectIssueTracker::class)
        arenaRegistry.registerArena(TrackerIssueFieldOrderArena.instance, TrackerIssueFieldOrder::class)
        arenaRegistry.registerArena(TrackerIssueFieldVisibilityArena.instance, TrackerIssueFieldVisibility::class)
        arenaRegistry.registerArena(IssueTrackerArena, IssueTracker::class)
        arenaRegistry.registerArena(IssueTimeTrackingItemsArena, IssueTimeTrackingItems::class)
        arenaRegistry.registerArena(IssueViewArena, IssueView::class)
        arenaRegistry.registerArena(IssueArena, Issue::class)
        arenaRegistry.registerArena(MessageIssueArena.instance, MessageIssueRecord::class)
        arenaRegistry.registerArena(PlanItemChildrenArena, PlanItemChildren::class)
        arenaRegistry.registerArena(PlanItemTopicsArena, PlanItemTopics::class)
        arenaRegistry.registerArena(PlanItemArena, PlanItem::class)
        arenaRegistry.registerArena(PlanningTagArena, PlanningTag::class)
        arenaRegistry.registerArena(TimeTrackingSettingsArena.instance, TimeTrackingSettings::class)
        arenaRegistry.registerArena(EitProjectsForSpaceProjectArena.instance, EitProjectsForSpaceProject::class)
        arenaRegistry.registerArena(TimeTrackingArena.instance, TimeTrackingItem::class)
        arenaRegistry.registerArena(TimeTrackingTimerArena.instance, TimeTrackingTimer::class)
    }

    // Tombstones for the planning module, after its arenas.
    circlet.planning.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(KbArticleArena, KB_Article::class)
        arenaRegistry.registerArena(KbBookArena, KB_Book::class)
        arenaRegistry.registerArena(KbFolderArena, KB_Folder::class)
        arenaRegistry.registerArena(KbRootFolderArena.instance, KB_RootFolder::class)
    }

    // Tombstones for the knowledge-base module, after its arenas.
    circlet.kb.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(RMeetingRoomRsvpArena.instance, DTO_MeetingRoomRSVP::class)
        arenaRegistry.registerArena(RMeetingRsvpArena.instance, DTO_MeetingRSVP::class)
        arenaRegistry.registerArena(RMeetingArena.instance, DTO_Meeting::class)
    }

    // Tombstones for the meetings module, after its arenas.
    circlet.meetings.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(JobPersonalSubscriptionArena, JobSubscription::class)
        arenaRegistry.registerArena(JobSubscriptionArena, JobSubscription::class)
    }

    // Tombstones for the pipelines module, after its arenas.
    circlet.pipelines.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(PackageNotificationArena.instance, PackageNotification::class)
        arenaRegistry.registerArena(ProjectPackageRepositoryConnectionsArena.instance, ProjectPackageRepositoryConnectionsRecord::class)
        arenaRegistry.registerArena(ProjectPackagesArena.instance, ProjectPackagesRecord::class)
    }

    // Tombstones for the packages module, after its arenas.
    circlet.packages.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(FileDocumentArena, FileDocumentRecord::class)
    }
    // The drive files module uses the `generated` package for both its deserializer and its
    // tombstones.
    circlet.drive.files.api.generated.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Actions are looked up by these string names. The key must match the action name exactly, or
    // the handler is never found.
    ClientSideActions.register("NavigateUrlAction", ::navigateUrlAction)
    ClientSideActions.register("NewMergeRequestDialogFromIssueCommitAction", ::createMergeRequestFromIssueAction)

    // Uses the application as context. Icons fall back to `Typeface.DEFAULT_BOLD` alongside the
    // default icon typeface.
    FontIconTypefaces.initialize(this, FontIconTypefaceConfig.Instanced(DefaultFontIconTypeface, Typeface.DEFAULT_BOLD))
    // Ends the configure timing. The timer started next covers the span until contacts are shown
    // and is stopped elsewhere.
    longTimingEvents?.stopTiming("android-ApplicationConfigure")
    longTimingEvents?.startTiming("android-FromConfigureToShowContacts")
}

/**
 * Handler for "NavigateUrlAction". `lifetime` and `client` are part of the shared handler
 * signature and are not used in the body.
 */
private fun navigateUrlAction(
    lifetime: Lifetime,
    navigateContext: NavigateUrlActionContext,
    client: KCircletClient
) = propertyOf<suspend MCClientSideActionContext.() -> Unit> {
    // Opens `navigateContext.url` as given, with no checks on the URL here.
    context.openUrl(navigateContext.url, false)
}
