/*
 * App.configureApp performs one-time, process-wide setup and writes only into global state: the
 * runtime dispatch context and thread, the optional developer timing storages, the Base64
 * provider, the shared Jackson mapper and the default ExtendableSerializationRegistry. Its middle
 * section registers each module's API class deserializers, then pairs arenas with their record
 * classes module by module, each module's arena block followed by that module's tombstone
 * registration into the same arena registry. The remaining steps register client-side action
 * handlers by string key and initialize font icon typefaces. The whole configuration is bracketed
 * by a developer-mode timing span, and a second span is opened at the end. navigateUrlAction is
 * one of the registered handlers and opens the URL carried by its action context.
 */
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
import circlet.pipelines.api.impl.tombstones.registerArenaTombstones as registerPipelinesArenaTombstones
import circlet.planning.registerIssueCodeReviewsConnectorExtension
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
import runtime.context as dispatchContext
import runtime.thread as dispatchThread
import runtime.json.JacksonConfiguration
import runtime.reactive.propertyOf

fun App.configureApp() {
    // Sets the global runtime context, imported from runtime under the alias dispatchContext, to
    // the Android background context; it is a plain assignment to shared state, so a second call
    // to configureApp simply overwrites it.
    dispatchContext = backgroundContext
    // the application is configured on the main thread
    dispatchThread = Thread.currentThread()

    // The three devtools storages are created only in developer mode; in every other mode
    // longTimingEvents is not assigned here, and the safe-call timing lines below then do nothing
    // when it holds null.
    if (AppConfig.developerMode) {
        // Assigned only on the developer-mode path, together with the two devtools storages that
        // follow.
        storage = UserTimingEventStorage()
        userArenaEvents = UserArenaUpdateEventStorage()
        longTimingEvents = LongTimingEventStorage()
    }
    // Opens the "android-ApplicationConfigure" span, which the stopTiming call near the end of
    // this function closes, so the measured time covers all serializer, arena and action
    // registration in between.
    longTimingEvents?.startTiming("android-ApplicationConfigure")

    // Installs the Android Base64 implementation as the global provider for runtime.Base64;
    // anything encoding through Base64 before this line runs would not see this provider.
    Base64.provider = Base64AndroidProvider()

    // JSON (de)serialization of the platform date types
    JacksonConfiguration.mapper.registerModule(SimpleModule("ADateTime").also {
        // Registers a scalar serializer on the shared JacksonConfiguration mapper, through the
        // "ADateTime" module, that writes a KotlinXDateTime as a single JSON string produced by
        // dateTimeToJson rather than as an object.
        it.addSerializer(KotlinXDateTime::class.java, object : StdScalarSerializer<KotlinXDateTime>(KotlinXDateTime::class.java) {
            override fun serialize(value: KotlinXDateTime?, gen: JsonGenerator, provider: SerializerProvider) {
                // A null value is written as JSON null explicitly, so dateTimeToJson is only ever
                // called with a non-null value.
                if (value == null)
                    gen.writeNull()
                else
                    gen.writeString(dateTimeToJson(value))
            }
        })

        // Reads the current token as text through valueAsString and hands it to dateTimeFromJson,
        // so a round trip holds only while dateTimeFromJson accepts every string that
        // dateTimeToJson produces.
        it.addDeserializer(KotlinXDateTime::class.java, object : StdScalarDeserializer<KotlinXDateTime>(KotlinXDateTime::class.java) {
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): KotlinXDateTime = dateTimeFromJson(p.valueAsString)
        })

        // Same pattern as the date-time pair, for KotlinXDate: serialized as one JSON string
        // through dateToJson.
        it.addSerializer(KotlinXDate::class.java, object : StdScalarSerializer<KotlinXDate>(KotlinXDate::class.java) {
            override fun serialize(value: KotlinXDate?, gen: JsonGenerator, provider: SerializerProvider) {
                // As with date-time, null is written as JSON null, and dateToJson receives only
                // non-null dates.
                if (value == null)
                    gen.writeNull()
                else
                    gen.writeString(dateToJson(value))
            }
        })

        // Parses the token text with dateFromJson, the counterpart of dateToJson above; the two
        // must stay in agreement for a date to survive a round trip.
        it.addDeserializer(KotlinXDate::class.java, object : StdScalarDeserializer<KotlinXDate>(KotlinXDate::class.java) {
            override fun deserialize(p: JsonParser, ctxt: DeserializationContext): KotlinXDate = dateFromJson(p.valueAsString)
        })
    })

    // All deserializer, arena and tombstone registrations below write into this single default
    // registry instance, which later code reads through
    // ExtendableSerializationRegistry.defaultInstance as well.
    val registry = ExtendableSerializationRegistry.defaultInstance
    // The unqualified ApiClassesDeserializer is the imported circlet.client.api.impl one; the
    // following lines build each module's own ApiClassesDeserializer bound to the same registry.
    ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.meetings.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.blogs.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.code.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    // The registration method name differs per module: planning and kb use registerClasses,
    // packages uses register, and the rest use registerJvmSpecific, so a new module must call
    // whichever method its own deserializer defines.
    circlet.planning.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.collab.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    // The base packages deserializer is registered with register, while each package-type
    // deserializer after it (container, maven, files, npm, nuget, pypi, composer, dart) uses
    // registerJvmSpecific.
    circlet.packages.api.impl.ApiClassesDeserializer(registry).register()
    circlet.packages.container.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.packages.maven.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.packages.files.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.packages.npm.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.packages.nuget.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.packages.pypi.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.packages.composer.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.packages.dart.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.stickers.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    circlet.kb.api.impl.ApiClassesDeserializer(registry).registerClasses()
    circlet.pipelines.api.impl.ApiClassesDeserializer(registry).registerJvmSpecific()
    // The drive files deserializer sits in a generated package, unlike the impl packages used by
    // the other modules; its tombstones are likewise registered from a generated package further
    // down.
    circlet.drive.files.api.generated.ApiClassesDeserializer(registry).registerJvmSpecific()
    // These five calls take no arguments, so they register into global state they reach themselves
    // rather than into the registry variable above.
    registerBlogContactInfoExtensions()
    registerCodeContactInfoExtensions()
    registerIssueContactInfoExtensions()
    registerIssueTagExtension()
    registerIssueCodeReviewsConnectorExtension()
    // The search presentations add their presenters to the item presentation trait when first
    // touched, so each is touched once here.
    circlet.code.vm.GotoItemPresentationCode
    // A bare reference is enough: evaluating it makes the JVM initialize the declaring class, and
    // the resulting value is discarded, so each of these lines exists only for that side effect.
    circlet.code.vm.FTSItemPresentationCode
    circlet.pipelines.client.GotoJobPresentationCode
    circlet.planning.GotoItemPresentationPlanning
    circlet.blogs.GotoItemPresentationArticle
    circlet.blogs.SearchItemPresentationArticle
    // kbSearchItemPresentation is referenced the same way as the objects above; reading it forces
    // initialization of its declaring class.
    circlet.kb.search.kbSearchItemPresentation

    // Client API arenas: each call pairs an arena object with the record class stored under it,
    // and the arena registry obtained here belongs to the same default instance used for
    // deserializers above.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(WebhooksArena, WebhookRecord::class)
        arenaRegistry.registerArena(ArticleChannelArena, ArticleChannelRecord::class)
        arenaRegistry.registerArena(ArticleDetailsArena, ArticleDetailsRecord::class)
        arenaRegistry.registerArena(ArticleEditorsArena, ArticleEditAccessRecord::class)
        arenaRegistry.registerArena(ArticleArena, ArticleRecord::class)
        arenaRegistry.registerArena(ArticlePreviewArena, ArticlePreviewRecord::class)
        arenaRegistry.registerArena(ArticleTextContentArena, ArticleTextContentRecord::class)
        arenaRegistry.registerArena(ArticleContentArena, ArticleContentRecord::class)
        arenaRegistry.registerArena(CalendarInfoArena, CalendarInfo::class)
        arenaRegistry.registerArena(OrgContactsArena, OrganizationContactsRecord::class)
        arenaRegistry.registerArena(LocationArena, TD_Location::class)
        arenaRegistry.registerArena(LocationEquipmentTypeArena, TD_LocationEquipmentTypeRecord::class)
        arenaRegistry.registerArena(MeetingArena, MeetingRecord::class)
        arenaRegistry.registerArena(OrgArena, OrganizationRecord::class)
        arenaRegistry.registerArena(PeopleArena, TD_MemberProfile::class)
        arenaRegistry.registerArena(PlainParameterArena, PlainParameterRecord::class)
        arenaRegistry.registerArena(RoleArena, TD_Role::class)
        arenaRegistry.registerArena(SecretParameterArena, SecretParameterRecord::class)
        arenaRegistry.registerArena(TeamArena, TD_Team::class)
        arenaRegistry.registerArena(TodoListArena, TodoListRecord::class)
        arenaRegistry.registerArena(TodoArena, TodoItemRecord::class)
        arenaRegistry.registerArena(VaultConnectionArena, VaultConnectionRecord::class)
        arenaRegistry.registerArena(AbsencesArena, AbsenceRecord::class)
        arenaRegistry.registerArena(AbsenceReasonsArena, AbsenceReasonRecord::class)
        arenaRegistry.registerArena(AcceptedInvitationLinkArena, AcceptedInvitationLinkCounter::class)
        arenaRegistry.registerArena(AllReactionsToItemArena, AllReactionsToItemRecord::class)
        arenaRegistry.registerArena(AppArena, ES_App::class)
        arenaRegistry.registerArena(AuthModuleArena, ES_AuthModule::class)
        arenaRegistry.registerArena(CustomFieldArena, CustomField::class)
        arenaRegistry.registerArena(CustomFieldRecordArena, CustomFieldsRecord::class)
        arenaRegistry.registerArena(ChannelSubscribersCounterArena, ChannelSubscribersCounter::class)
        // ChannelPreferencesArena2 and ChannelSubscribersCounterArena2 are separate arenas from
        // their unsuffixed namesakes, each mapped to its own record class.
        arenaRegistry.registerArena(ChannelPreferencesArena2, ChannelPreferences2::class)
        arenaRegistry.registerArena(ChannelSubscribersCounterArena2, ChannelSubscribersCounter2::class)
        arenaRegistry.registerArena(DashboardStateArena, DashboardStateRecord::class)
        arenaRegistry.registerArena(DashboardPreferencesArena, DashboardPreferencesRecord::class)
        arenaRegistry.registerArena(DocumentAttachmentArena, DocumentAttachmentRecord::class)
        arenaRegistry.registerArena(DocumentArena, Document::class)
        // DocumentFolderArena2 maps to DocumentFolder, while DocumentFolderArena a few lines below
        // maps to DocumentFolderRecord; the two arenas carry different record types and each must
        // keep its own mapping.
        arenaRegistry.registerArena(DocumentFolderArena2, DocumentFolder::class)
        arenaRegistry.registerArena(DocumentFolderItemsArena, DocumentFolderItems::class)
        arenaRegistry.registerArena(DocumentFolderWithChildrenArena, DocumentFolderWithChildren::class)
        arenaRegistry.registerArena(DocumentWithBodyArena, DocumentWithBody::class)
        arenaRegistry.registerArena(DocumentFolderArena, DocumentFolderRecord::class)
        arenaRegistry.registerArena(CustomEmojiVersionArena, CustomEmojiVersionRecord::class)
        arenaRegistry.registerArena(EmojiReactionArena, EmojiReactionRecord::class)
        arenaRegistry.registerArena(AppMetadataArena, ES_AppMetadata::class)
        arenaRegistry.registerArena(ApplicationUiExtensionsArena, ES_AppUiExtData::class)
        arenaRegistry.registerArena(AppUnfurlDomainsArena, ES_AppUnfurlDomains::class)
        arenaRegistry.registerArena(AppUnfurlPatternsArena, ES_AppUnfurlPatterns::class)
        arenaRegistry.registerArena(ExternalCalendarStateArena, ExternalCalendarStateRecord::class)
        arenaRegistry.registerArena(ExternalEntityInfoArena, ExternalEntityInfoRecord::class)
        arenaRegistry.registerArena(ExternalLinkPatternsArena, ExternalLinkPattern::class)
        arenaRegistry.registerArena(FrequentlyUsedEmojisArena, FrequentlyUsedEmojisRecord::class)
        arenaRegistry.registerArena(GlobalPackageRepositoryArena, GlobalPackageRepository::class)
        arenaRegistry.registerArena(HA_DtoArena, HA_Dto::class)
        arenaRegistry.registerArena(HA_EnumArena, HA_Enum::class)
        arenaRegistry.registerArena(HA_NestedResourceArena, HA_NestedResourcesRecord::class)
        arenaRegistry.registerArena(HA_ResourceArena, HA_Resource::class)
        arenaRegistry.registerArena(HA_UrlParameterArena, HA_UrlParameter::class)
        arenaRegistry.registerArena(PublicHolidayCalendarArena, PublicHolidayCalendarRecord::class)
        arenaRegistry.registerArena(ImportTransactionArena, ImportTransactionRecord::class)
        arenaRegistry.registerArena(ImportSourceArena, ImportSource::class)
        arenaRegistry.registerArena(InvitationLinkArena, InvitationLinkRecord::class)
        arenaRegistry.registerArena(InvitationArena, Invitation::class)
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
        arenaRegistry.registerArena(ProjectTeamMemberArena, ProjectTeamMemberRecord::class)
        arenaRegistry.registerArena(MembershipArea, TD_Membership::class)
        arenaRegistry.registerArena(NavBarProjectsArena, ProfileNavBarProjects::class)
        arenaRegistry.registerArena(PackageRepositoryArena, PackageRepository::class)
        arenaRegistry.registerArena(Profile2FAStatusArena, Profile2FAStatusRecord::class)
        arenaRegistry.registerArena(ProfileAccessArena, ProfileAccessRecord::class)
        arenaRegistry.registerArena(ProfileSensitiveDataArena, ProfileSensitiveDataRecord::class)
        arenaRegistry.registerArena(ProfileContactsArena, ProfileContactsRecord::class)
        arenaRegistry.registerArena(ProfileAbsencesArena, ProfileAbsencesRecord::class)
        arenaRegistry.registerArena(ProfileExternalIdArena, ProfileExternalIdRecord::class)
        arenaRegistry.registerArena(ProfileLocationHistoryArena, ProfileLocationHistoryRecord::class)
        arenaRegistry.registerArena(ProfileLocationArena, ProfileLocationsRecord::class)
        arenaRegistry.registerArena(ProfileLoginsArena, ProfileLoginsRecord::class)
        arenaRegistry.registerArena(ProfileManagersArena, ProfileManagersRecord::class)
        arenaRegistry.registerArena(ProfileMembershipArena, ProfileMembershipRecord::class)
        arenaRegistry.registerArena(ProfileMembershipHistoryArena, ProfileMembershipHistoryRecord::class)
        arenaRegistry.registerArena(ProfileOnboardingArena, ProfileOnboardingRecord::class)
        arenaRegistry.registerArena(ProfileTopicsArena, ProfileTopicsRecord::class)
        arenaRegistry.registerArena(ProjectCollaboratorsArena, ProjectCollaboratorsRecord::class)
        arenaRegistry.registerArena(ProjectFeaturesUsageArena, ProjectFeaturesUsageRecord::class)
        arenaRegistry.registerArena(ProjectFeaturesArena, ProjectFeaturesRecord::class)
        arenaRegistry.registerArena(ProjectGuestsArena, ProjectGuestRecord::class)
        arenaRegistry.registerArena(ProjectMembersArena, ProjectMembersRecord::class)
        arenaRegistry.registerArena(ProjectPinsArena, ProjectPinsRecord::class)
        arenaRegistry.registerArena(ProjectPackageRepositoryArena, ProjectPackageRepository::class)
        arenaRegistry.registerArena(ProjectReposArena, ProjectReposRecord::class)
        arenaRegistry.registerArena(ProjectTagsArena, ProjectTagsRecord::class)
        arenaRegistry.registerArena(ProjectTeamArena, ProjectTeamRecord::class)
        arenaRegistry.registerArena(ProfileDocumentsRootFolderArena, ProfileDocumentsRootFolderRecord::class)
        arenaRegistry.registerArena(ProfileProjectSidebarSettingsArena, ProfileProjectSidebarSettings::class)
        arenaRegistry.registerArena(ProjectArena, PR_Project::class)
        arenaRegistry.registerArena(PersonalProjectPinsArena, PersonalProjectPinsRecord::class)
        arenaRegistry.registerArena(PublicHolidayArena, PublicHolidayRecord::class)
        arenaRegistry.registerArena(RepositoryCommitArena, RepositoryCommitRecord::class)
        arenaRegistry.registerArena(SavedMessageDetailsArena, SavedMessageDetails::class)
        arenaRegistry.registerArena(SavedMessageArena, SavedMessage::class)
        arenaRegistry.registerArena(SavedMessageLabelArena, SavedMessageLabel::class)
        arenaRegistry.registerArena(StarArena, StarRecord::class)
        arenaRegistry.registerArena(TextDocumentArena, TextDocumentRecord::class)
        arenaRegistry.registerArena(TeamMembershipsArena, TeamMembershipsRecord::class)
        arenaRegistry.registerArena(ToggleableOrderableStateArena, ToggleableOrderableStateRecord::class)
        arenaRegistry.registerArena(TopicArena, Topic::class)
        arenaRegistry.registerArena(TopicsResponsibleArena, TopicsResponsibleRecord::class)
        arenaRegistry.registerArena(UserTutorialStateArena, UserTutorialState::class)
        arenaRegistry.registerArena(ProfileSettingsArena, ProfileSetting::class)
        arenaRegistry.registerArena(PollArena, PollRecord::class)
        arenaRegistry.registerArena(WidgetSettingsArena, WidgetSettingsRecord::class)
    }

    // Client API tombstones are registered right after the client API arenas; this function
    // receives the arena registry as an argument, while the pipelines tombstone function further
    // down is called as an extension on it.
    circlet.client.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Code module arenas; several V2 arenas share a record class with their older counterparts, as
    // with CodeReviewArenaV2 and CodeReviewArena both mapped to CodeReviewRecord.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(CodeDiscussionArena, CodeDiscussionRecord::class)
        // Both discussion counter arenas, V2 and unsuffixed, register CodeReviewDiscussionCounter,
        // so one record class is reachable through two arenas.
        arenaRegistry.registerArena(CodeReviewDiscussionCounterArenaV2, CodeReviewDiscussionCounter::class)
        arenaRegistry.registerArena(CodeReviewDiscussionCounterArena, CodeReviewDiscussionCounter::class)
        arenaRegistry.registerArena(CodeReviewDiscussionArena, CodeReviewDiscussionRecord::class)
        arenaRegistry.registerArena(CodeReviewUnboundDiscussionCounterArena, CodeReviewUnboundDiscussionCounter::class)
        arenaRegistry.registerArena(CodeReviewArenaV2, CodeReviewRecord::class)
        arenaRegistry.registerArena(CodeReviewArena, CodeReviewRecord::class)
        arenaRegistry.registerArena(CommitMessageUnfurlsArena, CommitMessageUnfurlsRecord::class)
        arenaRegistry.registerArena(CodeReviewCommitsArena, CodeReviewCommits::class)
        arenaRegistry.registerArena(CodeReviewDescriptionArena, CodeReviewDescriptionRecord::class)
        arenaRegistry.registerArena(CodeReviewSafeMergeArena, SafeMergeRecord::class)
        arenaRegistry.registerArena(MeCodeReviewParticipantArena, MeCodeReviewParticipantRecord::class)
        arenaRegistry.registerArena(CodeReviewIssuesArena, CodeReviewIssues::class)
        arenaRegistry.registerArena(CodeReviewParticipantArena, CodeReviewParticipantRecord::class)
        // The participants and pending-message counter arenas repeat that V2 and unsuffixed
        // pairing, each pair sharing a single record class.
        arenaRegistry.registerArena(CodeReviewParticipantsArenaV2, CodeReviewParticipants::class)
        arenaRegistry.registerArena(CodeReviewParticipantsArena, CodeReviewParticipants::class)
        arenaRegistry.registerArena(ReviewPendingMessageCounterArenaV2, CodeReviewPendingMessageCounter::class)
        arenaRegistry.registerArena(ReviewPendingMessageCounterArena, CodeReviewPendingMessageCounter::class)
        arenaRegistry.registerArena(ReviewPendingMessageArena, CodeReviewPendingMessage::class)
        arenaRegistry.registerArena(CodeReviewUnboundDiscussionArena, CodeReviewUnboundDiscussionRecord::class)
    }

    // Code module tombstones follow the code arenas, keeping the arena-then-tombstone order used
    // for every module in this function.
    circlet.code.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Sticker module arenas, mapping favorite packs, pack contents, pack info, usage and single
    // stickers to their record classes.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(FavoriteStickerPackArena, FavoriteStickerPack::class)
        arenaRegistry.registerArena(StickerPackStickersArena, StickerPackStickers::class)
        arenaRegistry.registerArena(StickerPackInfoArena, StickerPackInfo::class)
        arenaRegistry.registerArena(StickerUsageArena, StickerUsage::class)
        arenaRegistry.registerArena(StickerArena, Sticker::class)
    }

    // Sticker tombstones, registered after the sticker arenas into the same default arena
    // registry.
    circlet.stickers.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Planning module arenas covering boards, sprints, swimlanes, checklists, external issue
    // trackers, issues, plan items, tags and time tracking.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(BoardBacklogArena, BoardBacklog::class)
        arenaRegistry.registerArena(BoardArena, BoardRecord::class)
        arenaRegistry.registerArena(IssueInSwimlaneArena, IssueInSwimlaneRecord::class)
        arenaRegistry.registerArena(ProjectBoardArena, ProjectBoardRecord::class)
        arenaRegistry.registerArena(SprintLaunchArena, SprintLaunchRecord::class)
        arenaRegistry.registerArena(SprintArena, SprintRecord::class)
        arenaRegistry.registerArena(BoardsSettingsArena, BoardsSettingsRecord::class)
        arenaRegistry.registerArena(SwimlaneArena, SwimlaneRecord::class)
        arenaRegistry.registerArena(BoardWidgetArena, BoardWidgetRecord::class)
        arenaRegistry.registerArena(ChecklistArena, Checklist::class)
        arenaRegistry.registerArena(ExternalIssueTrackerProjectArena, ExternalIssueTrackerProject::class)
        arenaRegistry.registerArena(SpaceProjectsForEitProjectArena, SpaceProjectsForEitProject::class)
        arenaRegistry.registerArena(ExternalIssueCodeReviewsArena, ExternalIssueCodeReviews::class)
        arenaRegistry.registerArena(ExternalIssuesArena, ExternalIssue::class)
        arenaRegistry.registerArena(IssueDraftContentArena, IssueDraftContent::class)
        arenaRegistry.registerArena(IssueDraftArena, IssueDraft::class)
        arenaRegistry.registerArena(IssueParentsArena, IssueParents::class)
        arenaRegistry.registerArena(IssueAttachmentArena, IssueAttachmentRecord::class)
        arenaRegistry.registerArena(IssueBacklogsArena, IssueBacklogs::class)
        arenaRegistry.registerArena(IssueChecklistsArena, IssueChecklists::class)
        arenaRegistry.registerArena(IssueContentArena, IssueContent::class)
        arenaRegistry.registerArena(IssueCommitsArena, IssueCommits::class)
        arenaRegistry.registerArena(IssueCodeReviewsArena, IssueCodeReviews::class)
        arenaRegistry.registerArena(IssueFromMessageArena, IssueFromMessage::class)
        arenaRegistry.registerArena(IssueSubItemsListArena, IssueSubItemsList::class)
        arenaRegistry.registerArena(IssueSprintsArena, IssueSprints::class)
        arenaRegistry.registerArena(IssueTopicsArena, IssueTopics::class)
        arenaRegistry.registerArena(ProjectIssueTrackerArena, ProjectIssueTracker::class)
        arenaRegistry.registerArena(TrackerIssueFieldOrderArena, TrackerIssueFieldOrder::class)
        arenaRegistry.registerArena(TrackerIssueFieldVisibilityArena, TrackerIssueFieldVisibility::class)
        arenaRegistry.registerArena(IssueTrackerArena, IssueTracker::class)
        arenaRegistry.registerArena(IssueTimeTrackingItemsArena, IssueTimeTrackingItems::class)
        arenaRegistry.registerArena(IssueViewArena, IssueView::class)
        arenaRegistry.registerArena(IssueArena, Issue::class)
        arenaRegistry.registerArena(MessageIssueArena, MessageIssueRecord::class)
        arenaRegistry.registerArena(PlanItemChildrenArena, PlanItemChildren::class)
        arenaRegistry.registerArena(PlanItemTopicsArena, PlanItemTopics::class)
        arenaRegistry.registerArena(PlanItemArena, PlanItem::class)
        arenaRegistry.registerArena(PlanningTagArena, PlanningTag::class)
        arenaRegistry.registerArena(TimeTrackingSettingsArena, TimeTrackingSettings::class)
        arenaRegistry.registerArena(EitProjectsForSpaceProjectArena, EitProjectsForSpaceProject::class)
        arenaRegistry.registerArena(TimeTrackingArena, TimeTrackingItem::class)
        arenaRegistry.registerArena(TimeTrackingTimerArena, TimeTrackingTimer::class)
    }

    // Planning tombstones follow the planning arenas, using the fully qualified planning tombstone
    // function.
    circlet.planning.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Knowledge-base arenas, mapping articles, books, folders and the root folder to their KB_
    // record classes.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(KbArticleArena, KB_Article::class)
        arenaRegistry.registerArena(KbBookArena, KB_Book::class)
        arenaRegistry.registerArena(KbFolderArena, KB_Folder::class)
        arenaRegistry.registerArena(KbRootFolderArena, KB_RootFolder::class)
    }

    // Knowledge-base tombstones, registered right after the kb arenas.
    circlet.kb.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Meetings module arenas, mapped to the DTO_ record classes, separate from the MeetingArena
    // mapped to MeetingRecord in the client API block.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(RMeetingRoomRsvpArena, DTO_MeetingRoomRSVP::class)
        arenaRegistry.registerArena(RMeetingRsvpArena, DTO_MeetingRSVP::class)
        arenaRegistry.registerArena(RMeetingArena, DTO_Meeting::class)
    }

    // Meetings tombstones, registered right after the meetings module arenas.
    circlet.meetings.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Pipelines arenas: the personal and general job subscription arenas both store
    // JobSubscription, so one record class is registered under two arenas.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(JobPersonalSubscriptionArena, JobSubscription::class)
        arenaRegistry.registerArena(JobSubscriptionArena, JobSubscription::class)
    }

    // The pipelines tombstone function is imported under the alias
    // registerPipelinesArenaTombstones and called as an extension on the arena registry, unlike
    // the other modules, whose tombstone functions are called fully qualified with the registry
    // passed in.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.registerPipelinesArenaTombstones()

    // Packages module arenas for notifications, project repository connections and project
    // packages.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(PackageNotificationArena, PackageNotification::class)
        arenaRegistry.registerArena(ProjectPackageRepositoryConnectionsArena, ProjectPackageRepositoryConnectionsRecord::class)
        arenaRegistry.registerArena(ProjectPackagesArena, ProjectPackagesRecord::class)
    }

    // Packages tombstones, registered right after the packages arenas.
    circlet.packages.api.impl.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Drive files has a single arena, mapping FileDocumentArena to FileDocumentRecord.
    ExtendableSerializationRegistry.defaultInstance.arenaRegistry.let { arenaRegistry ->
        arenaRegistry.registerArena(FileDocumentArena, FileDocumentRecord::class)
    }
    // Drive files tombstones come from the generated package, matching the generated deserializer
    // registered earlier.
    circlet.drive.files.api.generated.tombstones.registerArenaTombstones(ExtendableSerializationRegistry.defaultInstance.arenaRegistry)

    // Client-side actions are looked up by these string keys, so each key must stay exactly as
    // written; the handlers are passed as function references and are not invoked here.
    ClientSideActions.register("NavigateUrlAction", ::navigateUrlAction)
    // The merge request handler is the one imported from the Android merge request UI package,
    // registered under its own key next to the URL handler.
    ClientSideActions.register("NewMergeRequestDialogFromIssueCommitAction", ::createMergeRequestFromIssueAction)

    // Initializes font icon typefaces with the App as the first argument and an Instanced config
    // built from DefaultFontIconTypeface and the platform bold typeface.
    FontIconTypefaces.initialize(this, FontIconTypefaceConfig.Instanced(DefaultFontIconTypeface, Typeface.DEFAULT_BOLD))
    // Closes the configure span opened near the top of this function, so it measures everything
    // between the two calls.
    longTimingEvents?.stopTiming("android-ApplicationConfigure")
    // Opens a second span, "android-FromConfigureToShowContacts"; this function does not stop it,
    // so it stays open after configureApp returns.
    longTimingEvents?.startTiming("android-FromConfigureToShowContacts")
}

/**
 * Handler registered under "NavigateUrlAction": calling it opens nothing, it only returns a
 * property holding a suspend block, and the URL is opened later when that block runs with an
 * MCClientSideActionContext receiver; the lifetime and client arguments are part of the handler
 * shape that ClientSideActions.register receives.
 */
private fun navigateUrlAction(
    lifetime: Lifetime,
    navigateContext: NavigateUrlActionContext,
    client: KCircletClient
) = propertyOf<suspend MCClientSideActionContext.() -> Unit> {
    // context here resolves on the MCClientSideActionContext receiver, and the URL is taken from
    // the NavigateUrlActionContext captured when the handler was called.
    context.openUrl(navigateContext.url, false)
}
