/*
 * Declares the application's feature flags as singleton objects nested in a holder class that
 * cannot be instantiated. Each object hands the FeatureFlag base constructor, in order, a key
 * string, a description, a FeatureFlagStatus, and a free-text attribution string. It may also pass
 * a FeatureFlagDate and a trailing integer or null. Callers reach a flag as AppFeatureFlag.Name,
 * and since each entry is a Kotlin object, its constructor runs once, on first access. The Kotlin
 * object name and the key string are independent of each other, and several entries below do not
 * match.
 */
package circlet.common.permissions

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagStatus

/**
 * The private constructor means no AppFeatureFlag instance can ever exist. The class only groups
 * the nested objects, so every reference goes through the class name, as in
 * AppFeatureFlag.Stickers.
 */
class AppFeatureFlag private constructor() {

    /**
     * This companion is empty, but its presence gives AppFeatureFlag.Companion as a receiver.
     * Extension functions or properties declared in other files can then be called as
     * AppFeatureFlag.something without editing this class.
     */
    companion object

    /**
     * Entries like this one stop after the FeatureFlagDate argument. They compile only because
     * FeatureFlag lets the trailing integer parameter be left out. Entries further down that pass
     * a sixth value use the same constructor.
     */
    object NewImageViewer : FeatureFlag(
        "NEW_IMAGE_VIEWER_IN_ATTACHMENTS",
        "Use new image viewer",
        FeatureFlagStatus.WIP,
        "Frank Nolan",
        FeatureFlagDate(2023, 5, 15)
    )

    object UseEntityAttachmentsInIssues : FeatureFlag(
        "USE_ENTITY_ATTACHMENTS_IN_ISSUES",
        "Use new entity attachments in issues",
        FeatureFlagStatus.WIP,
        "Frank Nolan",
        FeatureFlagDate(2022, 9, 14)
    )

    object UseEntityAttachmentsInDocuments : FeatureFlag(
        "USE_ENTITY_ATTACHMENTS_IN_DOCUMENTS",
        "Use new entity attachments in documents",
        FeatureFlagStatus.WIP,
        "Frank Nolan",
        FeatureFlagDate(2023, 1, 18)
    )

    /**
     * The description of this entry names something that gets switched off rather than added. Code
     * reading this flag should treat its on state as suppressing the behavior, the reverse of most
     * entries here. It also passes the optional trailing integer, which is kept as given and not
     * interpreted in this file.
     */
    object ImagePreviewsKillSwitch : FeatureFlag(
        "IMAGE_PREVIEWS_KILL_SWITCH",
        "Disable preview generation for uploaded images",
        FeatureFlagStatus.INTERNAL,
        "Bernard Quinn",
        FeatureFlagDate(2023, 9, 1),
        26611
    )

    /**
     * This entry and the kill switch above both concern previews but are separate keys. Nothing in
     * this file makes one depend on the other, so any combined meaning is decided where the flags
     * are read.
     */
    object ThumbnailerPreviews : FeatureFlag(
        "THUMBNAILER_PREVIEWS",
        "Use thumbnailer service for previews creation",
        FeatureFlagStatus.WIP,
        "Bernard Quinn",
        FeatureFlagDate(2023, 9, 1),
        23668
    )

    object AllowCreatingDocumentsInProjectRoot : FeatureFlag(
        "ALLOW_CREATING_DOCUMENTS_IN_PROJECT_ROOT",
        "Allows to create documents in project root",
        FeatureFlagStatus.WIP,
        "Martin Reed",
        FeatureFlagDate(2023, 6, 15)
    )

    /**
     * The description is split with + only for line length. Both literals are constants, so a
     * single joined string reaches the constructor as the second argument.
     */
    object PushNotificationTracking : FeatureFlag(
        "PUSH_NOTIFICATION_TRACKING",
        "Push notifications v2: active clients tracking, " +
            "self-diagnostics and more settings",
        FeatureFlagStatus.WIP,
        "Lucas Berg",
        FeatureFlagDate(2021, 2, 15),
        7198
    )

    /**
     * The status comes from FeatureFlagStatus. The values used in this file are WIP, INTERNAL and
     * EXPERIMENTAL.
     */
    object AiAssistant : FeatureFlag(
        "AI_ASSISTANT",
        "Generative AI Assistance: LLM Chats, Embeddings and integration with Grazie",
        FeatureFlagStatus.WIP,
        "Lucas Berg",
        FeatureFlagDate(2023, 5, 22),
        25986
    )

    object IssuePreviewList : FeatureFlag(
        "ISSUE_PREVIEW_LIST",
        "Planning: new issue list view",
        FeatureFlagStatus.WIP,
        "Clara Finch",
        FeatureFlagDate(2022, 1, 30)
    )

    object ProjectMembers : FeatureFlag(
        "PROJECT_MEMBERS",
        "Project Members. Simple and unified view for managing project members and permissions.",
        FeatureFlagStatus.WIP,
        "Walter Hayes",
        FeatureFlagDate(2023, 3, 2),
        14788
    )

    object MeetingEvents : FeatureFlag(
        "MEETING_EVENTS",
        "Subscriptions for meetings",
        FeatureFlagStatus.WIP,
        "Owen Carter",
        FeatureFlagDate(2021, 5, 13),
        10561
    )

    /**
     * The calendar entries from here on share the CALENDAR_ key prefix by naming only. Each is
     * declared on its own, with its own status and trailing integer.
     */
    object CalendarNewModel : FeatureFlag(
        "CALENDAR_NEW_MODEL",
        "Multiple calendars and ICS import",
        FeatureFlagStatus.WIP,
        "Owen Carter",
        FeatureFlagDate(2022, 3, 17),
        16018
    )

    object CalendarNewTeamView : FeatureFlag(
        "CALENDAR_NEW_TEAM_VIEW",
        "New team calendar view",
        FeatureFlagStatus.WIP,
        "Owen Carter",
        FeatureFlagDate(2022, 11, 18),
        16971
    )

    object MeetingUserStatus : FeatureFlag(
        "MEETING_USER_STATUS",
        "User status for meetings",
        FeatureFlagStatus.WIP,
        "Owen Carter",
        FeatureFlagDate(2022, 11, 15),
        19828
    )

    object ShowInternalIdeVersions : FeatureFlag(
        "SHOW_INTERNAL_IDE_VERSIONS",
        "Show IDE versions from internal Toolbox feeds in the Dev Environment creation wizard",
        FeatureFlagStatus.INTERNAL,
        "Bennett Cross",
        FeatureFlagDate(2021, 10, 19)
    )

    object LightGuests : FeatureFlag(
        "LIGHT_GUESTS",
        "Light guests",
        FeatureFlagStatus.WIP,
        "Walter Hayes",
        FeatureFlagDate(2023, 1, 4),
        21115
    )

    object FollowedColleagues : FeatureFlag(
        "FOLLOWED_COLLEAGUES",
        "Followed colleagues widget on the dashboard",
        FeatureFlagStatus.WIP,
        "Ralph Dunn",
        FeatureFlagDate(2022, 10, 31),
        15067
    )

    object ExperimentalProjectWidgetsIos : FeatureFlag(
        "EXPERIMENTAL_PROJECT_WIDGETS_IOS",
        "Show experimental widgets on project tab in the iOS App",
        FeatureFlagStatus.WIP,
        "Milo Grant",
        FeatureFlagDate(2022, 4, 5)
    )

    /**
     * The AUTOMATION_ prefix groups this entry with several others below by name alone. Each one
     * is a separate object and a separate key.
     */
    object AutomationComputePools : FeatureFlag(
        "AUTOMATION_COMPUTE_POOLS",
        "Support of custom compute pools in Automation",
        FeatureFlagStatus.WIP,
        "Henry Walsh",
        FeatureFlagDate(2021, 8, 2)
    ) {
        const val zero: Int = 0
    }

    object AutomationEc2Configuration : FeatureFlag(
        "AUTOMATION_EC2_CONFIGURATION",
        "Specifying settings for EC2 in automation page",
        FeatureFlagStatus.WIP,
        "Simon Falk",
        FeatureFlagDate(2022, 6, 24)
    )

    /**
     * The attribution argument is a single plain string. It can hold more than one name joined by
     * a slash, and nothing in this file splits or validates it.
     */
    object AutomationWorkersLogsViaLogsService : FeatureFlag(
        "AUTOMATION_WORKERS_LOGS_VIA_LOGS_SERVICE",
        "Use logs service for logs from automation worker",
        FeatureFlagStatus.INTERNAL,
        "Felix Moore / Jonas Weber",
        FeatureFlagDate(2021, 12, 8)
    )

    object AutomationK8sConfiguration : FeatureFlag(
        "AUTOMATION_K8S_CONFIGURATION",
        "Specifying settings for K8s compute resources in automation page. Currently works only for RD on-prem installation.",
        FeatureFlagStatus.INTERNAL,
        "Jonas Weber",
        FeatureFlagDate(2022, 9, 19)
    )

    /**
     * Like most entries, this one passes exactly five arguments. The order matters, since the
     * constructor is called positionally: key, description, status, attribution, date.
     */
    object Stickers : FeatureFlag(
        "STICKERS",
        "Chat stickers",
        FeatureFlagStatus.WIP,
        "Tobias Rowe",
        FeatureFlagDate(2019, 12, 10)
    )

    /**
     * The key string does not follow the object name. Anything that looks the flag up by key must
     * use BOOKMARKED_CHANNEL_MESSAGES, not SAVED_MESSAGES. Renaming the object leaves the key, and
     * therefore stored or transmitted references to it, unchanged.
     */
    object SavedMessages : FeatureFlag(
        "BOOKMARKED_CHANNEL_MESSAGES",
        "Chat: saved messages",
        FeatureFlagStatus.EXPERIMENTAL,
        "Louis Banks",
        FeatureFlagDate(2023, 1, 13)
    )

    /**
     * Each publishing format in this PACKAGES_ group has its own key. Enabling one format implies
     * nothing about the others unless the reading code says so.
     */
    object PackagesPypiPublishing : FeatureFlag(
        "PACKAGES_PYPI_PUBLISHING",
        "Enable pypi package repositories publishing support",
        FeatureFlagStatus.WIP,
        "Roland Fox",
        FeatureFlagDate(2022, 12, 13)
    )

    object PackagesDartPublishing : FeatureFlag(
        "PACKAGES_DART_PUBLISHING",
        "Enable dart package repositories publishing support",
        FeatureFlagStatus.WIP,
        "Roland Fox",
        FeatureFlagDate(2022, 11, 22)
    )

    object PackagesCratesPublishing : FeatureFlag(
        "PACKAGES_CRATES_PUBLISHING",
        "Enable crates packages publishing support",
        FeatureFlagStatus.WIP,
        "Roland Fox",
        FeatureFlagDate(2023, 1, 13)
    )

    object PackagesGranularPermissions : FeatureFlag(
        "PACKAGES_GRANULAR_PERMISSIONS",
        "Granular permissions for packages",
        FeatureFlagStatus.WIP,
        "Roland Fox",
        FeatureFlagDate(2023, 3, 9)
    )

    /**
     * This entry passes no trailing integer, so it relies on the constructor default just as the
     * first entry does.
     */
    object PackagesVulnerabilities : FeatureFlag(
        "PACKAGES_VULNERABILITIES",
        "Show vulnerabilities for package dependencies",
        FeatureFlagStatus.WIP,
        "George Hale",
        FeatureFlagDate(2021, 8, 2)
    )

    object DisableProjectFeatures : FeatureFlag(
        "DISABLE_PROJECT_FEATURES",
        "Ability to enable/disable project features",
        FeatureFlagStatus.WIP,
        "Arthur Bell",
        FeatureFlagDate(2022, 1, 13)
    )

    object QuotePartOfText : FeatureFlag(
        "QUOTE_PART_OF_TEXT",
        "Quote part of a text in chats",
        FeatureFlagStatus.WIP,
        "Ralph Dunn",
        FeatureFlagDate(2023, 4, 18),
        21350
    )

    object NpsWidget : FeatureFlag(
        "NPS_WIDGET",
        "NPS Widget",
        FeatureFlagStatus.WIP,
        "Robert Vance",
        FeatureFlagDate(2022, 7, 18),
        10988
    )

    object FirstImpressionsWidget : FeatureFlag(
        "FIRST_IMPRESSIONS_WIDGET",
        "A quick customer satisfaction survey",
        FeatureFlagStatus.WIP,
        "Robert Vance",
        FeatureFlagDate(2023, 5, 12),
        18697
    )

    /**
     * This call passes only four arguments and omits the date. FeatureFlag must therefore also
     * default its date parameter, and this flag carries whatever that default is.
     */
    object Hosting : FeatureFlag(
        "HOSTING",
        "Hosting support",
        FeatureFlagStatus.INTERNAL,
        "Karl Horn"
    ) {
        const val zero: Int = 0
    }

    object AutomationTestsUiKillSwitch : FeatureFlag(
        "AUTOMATION_TESTS_UI_KILL_SWITCH",
        "Disables UI for executed tests in a job execution",
        FeatureFlagStatus.INTERNAL,
        "Victor Lang",
        FeatureFlagDate(2023, 2, 15)
    )

    /**
     * Because this nested object is named Any, an unqualified Any inside AppFeatureFlag resolves
     * to this object rather than to Kotlin's root type. Type positions there that need the root
     * type must write kotlin.Any. The same applies in any file that imports this nested object by
     * name.
     */
    object Any : FeatureFlag(
        "ANY",
        "Any feature flag (use it to run the newFeatureUser login test)",
        FeatureFlagStatus.INTERNAL,
        "Oscar Lind",
        FeatureFlagDate(2022, 5, 16)
    )

    /**
     * This entry and the next are described as marking a group of users or organisations rather
     * than gating a feature. They are still ordinary FeatureFlag objects and are checked the same
     * way.
     */
    object IsInsider : FeatureFlag(
        "IS_INSIDER",
        "An artificial feature flag to distinguish insider in Space",
        FeatureFlagStatus.EXPERIMENTAL,
        "Samuel Moss",
        FeatureFlagDate(2021, 9, 29)
    )

    object IsStartupOfferUser : FeatureFlag(
        "IS_STARTUP_OFFER_USER",
        "An artificial feature flag to distinguish organisations using Examplesoft Startup Offer",
        FeatureFlagStatus.EXPERIMENTAL,
        "Samuel Moss",
        FeatureFlagDate(2021, 12, 27)
    )

    object OrgAnalytics : FeatureFlag(
        "ORG_ANALYTICS",
        "Organization analytics",
        FeatureFlagStatus.EXPERIMENTAL,
        "Harold Pike",
        FeatureFlagDate(2020, 3, 19)
    )

    /**
     * The CONFERENCE_ entries that follow are independent keys. Enabling this base entry does not
     * switch on the custom backgrounds, shared content or participant entries, since none of them
     * reference it here.
     */
    object Conference : FeatureFlag(
        "CONFERENCE",
        "Video calls",
        FeatureFlagStatus.WIP,
        "Leo Hart",
        FeatureFlagDate(2020, 12, 25)
    )

    object ConferenceCustomBackgrounds : FeatureFlag(
        "CONFERENCE_CUSTOM_BACKGROUNDS",
        "Video calls: custom backgrounds",
        FeatureFlagStatus.WIP,
        "Colin Price",
        FeatureFlagDate(2021, 8, 11)
    )

    /**
     * The bundled-images entry is separate from the custom-backgrounds entry above it, so each
     * must be enabled on its own where both are wanted.
     */
    object ConferenceCustomBackgroundsBundledImages : FeatureFlag(
        "CONFERENCE_CUSTOM_BACKGROUNDS_BUNDLED_IMAGES",
        "Video calls: custom backgrounds bundled images",
        FeatureFlagStatus.WIP,
        "Colin Price",
        FeatureFlagDate(2021, 2, 10)
    )

    object ConferenceSharedContent : FeatureFlag(
        "CONFERENCE_SHARED_CONTENT",
        "Video calls: shared content",
        FeatureFlagStatus.WIP,
        "Colin Price",
        FeatureFlagDate(2022, 3, 24)
    )
    object ConferenceGroupCallsUnlimitedParticipants : FeatureFlag(
        "CONFERENCE_GROUP_CALLS_UNLIMITED_PARTICIPANTS",
        "Video calls: unlimited participants in group calls",
        FeatureFlagStatus.WIP,
        "Leo Hart",
        FeatureFlagDate(2022, 8, 9)
    )

    object TodoRemindMe : FeatureFlag(
        "TODO_REMIND_ME",
        "To-Do: remind me",
        FeatureFlagStatus.WIP,
        "Leo Hart",
        FeatureFlagDate(2023, 3, 20),
        23867
    )

    object ExternalIssueTrackers : FeatureFlag(
        "EXTERNAL_ISSUE_TRACKERS",
        "External issue trackers",
        FeatureFlagStatus.WIP,
        "Julian Kerr",
        FeatureFlagDate(2023, 5, 22),
        19275
    )

    /**
     * This entry omits the date, like Hosting. It takes the constructor's defaults for both the
     * date and the trailing integer.
     */
    object ConferenceInternalOnlyForUiTests : FeatureFlag(
        "CONFERENCE_INTERNAL_ONLY_FOR_UI_TESTS",
        "Video calls: internal features only for ui tests. <username> you don't need it!",
        FeatureFlagStatus.INTERNAL,
        "Leo Hart"
    )

    /**
     * This entry passes EXPERIMENTAL with a trailing integer. Status and trailing value are
     * independent arguments, and any combination of them is accepted by this constructor.
     */
    object RenderedDescriptorCaching : FeatureFlag(
        "RENDERED_DESCRIPTOR_CACHING",
        "Rendered descriptor caching",
        FeatureFlagStatus.EXPERIMENTAL,
        "Tobias Rowe",
        FeatureFlagDate(2022, 8, 24),
        13965
    )

    object PolarisCodeNavigation : FeatureFlag(
        "POLARIS_CODE_NAVIGATION",
        "Code Navigation using Polaris",
        FeatureFlagStatus.WIP,
        "Tobias Rowe",
        FeatureFlagDate(2022, 7, 18),
        15483
    )

    object ProfileActivityFeed : FeatureFlag(
        "PROFILE_ACTIVITY_FEED",
        "See one's code reviews, merge requests, commits, issues on their profile page",
        FeatureFlagStatus.WIP,
        "Neil Park",
        FeatureFlagDate(2020, 10, 19)
    )

    object GrantOwnPermissions : FeatureFlag(
        "GRANT_OWN_PERMISSIONS",
        "Grant own global permissions to applications",
        FeatureFlagStatus.WIP,
        "Julian Kerr",
        FeatureFlagDate(2023, 6, 9),
        26371
    ) {
        const val zero: Int = 0
    }

    /**
     * This full-text search UI entry and the advanced search UI entry below are separate keys with
     * different statuses, WIP and EXPERIMENTAL.
     */
    object FullTextSearchExperimentalUi : FeatureFlag(
        "FULL_TEXT_SEARCH_EXPERIMENTAL_UI",
        "FTS: New dialog UI for Full Text Search",
        FeatureFlagStatus.WIP,
        "Peter Holm",
        FeatureFlagDate(2023, 3, 22)
    )

    object ProjectScopedAutomationWorkers : FeatureFlag(
        "PROJECT_SCOPED_AUTOMATION_WORKERS",
        "Project-scoped automation workers",
        FeatureFlagStatus.INTERNAL,
        "Felix Moore / Jonas Weber",
        FeatureFlagDate(2021, 7, 27)
    ) {
        const val zero: Int = 0
    }

    object ProfilePrimaryNavigation : FeatureFlag(
        "PROFILE_PRIMARY_NAVIGATION",
        "Navigate to profile as primary action in the go-to dialog",
        FeatureFlagStatus.INTERNAL,
        "Peter Holm",
        FeatureFlagDate(2019, 10, 16)
    )

    object GotoRecentLocations : FeatureFlag(
        "GOTO_RECENT_LOCATIONS",
        "GOTO: Show recent locations when search is empty and mind " +
            "whether an item was navigated to recently when sorting results",
        FeatureFlagStatus.EXPERIMENTAL,
        "Peter Holm",
        FeatureFlagDate(2020, 5, 28)
    )

    object AdvancedSearchExperimentalUi : FeatureFlag(
        "ADVANCED_SEARCH_EXPERIMENTAL_UI",
        "ADVANCED SEARCH: Common filtering logic and new dialog UI",
        FeatureFlagStatus.EXPERIMENTAL,
        "Peter Holm",
        FeatureFlagDate(2022, 2, 17)
    )

    /**
     * The GOTO_ profile search entries are two keys, the second extending the first's name with
     * _ONLY. No link between them exists in this file, so how the pair combines is decided by the
     * reading code.
     */
    object GotoSearchProfilesFts : FeatureFlag(
        "GOTO_SEARCH_PROFILES_FTS",
        "GOTO: Search profiles with Elastic search",
        FeatureFlagStatus.WIP,
        "Peter Holm",
        FeatureFlagDate(2022, 11, 25)
    )

    object GotoSearchProfilesFtsOnly : FeatureFlag(
        "GOTO_SEARCH_PROFILES_FTS_ONLY",
        "GOTO: Search profiles only with Elastic search [For debugging purposes]",
        FeatureFlagStatus.EXPERIMENTAL,
        "Peter Holm",
        FeatureFlagDate(2023, 3, 3)
    )

    /**
     * The key OPEN_REVIEW_IN_IDE does not match the object name IdeIntegration. Lookups by key and
     * searches in logs or stored settings need the key string.
     */
    object IdeIntegration : FeatureFlag(
        "OPEN_REVIEW_IN_IDE",
        "Open review in IDE",
        FeatureFlagStatus.WIP,
        "Tobias Rowe",
        FeatureFlagDate(2023, 6, 8),
        7881
    )

    /**
     * This is the only entry that passes null explicitly as the sixth argument, which shows that
     * the trailing parameter is nullable. Whether the default for omitted calls is also null
     * cannot be read from this file.
     */
    object TreatEachMessageInReviewTimelineAsADiscussion : FeatureFlag(
        "TREAT_EACH_MESSAGE_IN_REVIEW_TIMELINE_AS_A_DISCUSSION",
        "Treat each message in review timeline as a discussion",
        FeatureFlagStatus.EXPERIMENTAL,
        "Tobias Rowe",
        FeatureFlagDate(2023, 4, 12),
        null
    )

    object DesktopAppDownloadProgress : FeatureFlag(
        "DESKTOP_APP_DOWNLOAD_PROGRESS",
        "Download progress in desktop application",
        FeatureFlagStatus.WIP,
        "Martin Reed",
        FeatureFlagDate(2021, 6, 7)
    )

    object DeprecatedTeamLeads : FeatureFlag(
        "DEPRECATED_TEAM_LEADS",
        "Make the team lead property of a membership deprecated",
        FeatureFlagStatus.EXPERIMENTAL,
        "Samuel Moss",
        FeatureFlagDate(2021, 9, 17),
        1188
    )

    object ContactCustomField : FeatureFlag(
        "CONTACT_CUSTOM_FIELD",
        "Contact custom field",
        FeatureFlagStatus.WIP,
        "Julian Kerr",
        FeatureFlagDate(2021, 7, 27),
        4538
    )

    /**
     * This entry's status is INTERNAL while the ContactCustomField entry above is WIP, although
     * both concern custom fields. Each status is set per object and is not shared within a group.
     */
    object FractionCustomField : FeatureFlag(
        "FRACTION_CUSTOM_FIELD",
        "Fraction custom field",
        FeatureFlagStatus.INTERNAL,
        "Julian Kerr",
        FeatureFlagDate(2021, 8, 30),
        6511
    )

    object DocumentsFolderIntroduction : FeatureFlag(
        "DOCUMENTS_FOLDER_INTRODUCTION",
        "Simplify work with folder introduction",
        FeatureFlagStatus.EXPERIMENTAL,
        "Philip Ward",
        FeatureFlagDate(2023, 4, 24),
        24625
    )

    object RdShallowClone : FeatureFlag(
        "RD_SHALLOW_CLONE",
        "Shallow clone of repository",
        FeatureFlagStatus.EXPERIMENTAL,
        "Dean Marsh",
        FeatureFlagDate(2022, 11, 28)
    )

    /**
     * The key NEW_EDITOR_UI has no documents prefix, so it does not sort or search alongside the
     * other DOCUMENTS_ keys even though the object name suggests it belongs with them.
     */
    object DocumentsNewEditorUi : FeatureFlag(
        "NEW_EDITOR_UI",
        "New UI for Documents Editor",
        FeatureFlagStatus.WIP,
        "George Hale",
        FeatureFlagDate(2023, 2, 21),
        19015
    )

    /**
     * This INTERNAL entry names a legacy API. Its status is only the constructor argument given
     * here, and nothing in this file restricts who can see it.
     */
    object EnableLegacyParameterDeletionApi : FeatureFlag(
        "ENABLE_LEGACY_PARAMETER_DELETION_API",
        "Enable legacy parameter deletion API",
        FeatureFlagStatus.INTERNAL,
        "Edward Knox",
        FeatureFlagDate(2022, 3, 3)
    )

    object ProjectParametersVaultIntegration : FeatureFlag(
        "PROJECT_PARAMETERS_VAULT_INTEGRATION",
        "Enables Vault as a storage for project parameters",
        FeatureFlagStatus.WIP,
        "Edward Knox",
        FeatureFlagDate(2021, 10, 28)
    )

    object ProjectParametersAnnotations : FeatureFlag(
        "PROJECT_PARAMETERS_ANNOTATIONS",
        "Annotations (description, creation date etc.) for project parameters and secrets",
        FeatureFlagStatus.EXPERIMENTAL,
        "Edward Knox",
        FeatureFlagDate(2021, 10, 13)
    )

    /**
     * As with the earlier split description, the + joins two constant literals into one string
     * before the call.
     */
    object SubscriptionsDocumentsEditors : FeatureFlag(
        "SUBSCRIPTIONS_DOCUMENTS_EDITORS",
        "'Document editors updated' is hidden for custom subscriptions " +
            "(makes sense only for personal default now)",
        FeatureFlagStatus.WIP,
        "Alice Monroe",
        FeatureFlagDate(2021, 9, 3)
    )

    /**
     * Declaring a body on this object does not change its FeatureFlag arguments. The seven values
     * in parentheses are all that reach the base constructor.
     */
    object Tables : FeatureFlag(
        "TABLES",
        "Space Tables",
        FeatureFlagStatus.WIP,
        "Samuel Moss",
        FeatureFlagDate(2021, 2, 22),
        16109
    ) {
        const val zero: Int = 0
    }

    object Topics : FeatureFlag(
        "TOPICS",
        "Initial topics implementation",
        FeatureFlagStatus.WIP,
        "Arthur Bell",
        FeatureFlagDate(2021, 5, 24)
    )

    /**
     * This entry passes only four arguments and names a team in the attribution string. It
     * therefore takes the constructor defaults for both the date and the trailing integer.
     */
    object AutomationEstimation : FeatureFlag(
        "AUTOMATION_ESTIMATION",
        "Automation: job estimation",
        FeatureFlagStatus.WIP,
        "Space Automation Team"
    )

    object GotoMentionsNewMatchAlgorithm : FeatureFlag(
        "GOTO_MENTIONS_NEW_MATCH_ALGORITHM",
        "GOTO MENTIONS: New case insensitive match algorithm without prefix match",
        FeatureFlagStatus.WIP,
        "Peter Holm",
        FeatureFlagDate(2022, 11, 14)
    )

    object DockerRegistryConnection : FeatureFlag(
        "DOCKER_REGISTRY_CONNECTION",
        "UI to add credentials for Docker Registries",
        FeatureFlagStatus.WIP,
        "Jonas Weber",
        FeatureFlagDate(2022, 7, 25),
        15357
    )

    object NewRichText : FeatureFlag(
        "NEW_RICH_TEXT",
        "Tables in rich text documents",
        FeatureFlagStatus.WIP,
        "George Hale",
        FeatureFlagDate(2021, 10, 4),
        5142
    )

    object DocumentsSearchByBody : FeatureFlag(
        "DOCUMENTS_SEARCH_BY_BODY",
        "Search by document body",
        FeatureFlagStatus.WIP,
        "Philip Ward",
        FeatureFlagDate(2023, 5, 26),
        26026
    )

    /**
     * This entry and the next two also omit the date. Each gets the constructor's default date, so
     * any ordering or filtering by date elsewhere will see that default for them.
     */
    object VcsHookServer : FeatureFlag(
        "VCS_HOOK_SERVER",
        "Show VCS hook server option in repository settings",
        FeatureFlagStatus.EXPERIMENTAL,
        "Elias Krause"
    )

    object StaticPages : FeatureFlag(
        "STATIC_PAGES",
        "Static page generator support for Space",
        FeatureFlagStatus.INTERNAL,
        "Space Team"
    )

    /**
     * Kotlin permits a trailing comma after the last argument. This call still passes exactly five
     * arguments, the same as the entries without the comma.
     */
    object StepExecutionParameters : FeatureFlag(
        "STEP_EXECUTION_PARAMETERS",
        "Show step execution parameters snapshot",
        FeatureFlagStatus.EXPERIMENTAL,
        "Bennett Cross",
        FeatureFlagDate(2020, 12, 4),
    )

    /**
     * The 1000 appears only in the object name, key and description. No limit value is defined in
     * this file, so changing the real limit elsewhere does not touch this flag.
     */
    object ShowMoreThan1000Files : FeatureFlag(
        "SHOW_MORE_THAN_1000_FILES",
        "An ability to load more than 1000 files in MR",
        FeatureFlagStatus.EXPERIMENTAL,
        "Tobias Rowe",
        FeatureFlagDate(2021, 6, 7)
    )

    object LazyRefsInIssueList : FeatureFlag(
        "LAZY_REFS_IN_ISSUE_LIST",
        "Planning: lazy refs in issue list",
        FeatureFlagStatus.EXPERIMENTAL,
        "Clara Finch",
        FeatureFlagDate(2022, 8, 16)
    )

    object CiCreditsPrediction : FeatureFlag(
        "CI_CREDITS_PREDICTION",
        "Predict computation credits value on UI using spending rate from API",
        FeatureFlagStatus.WIP,
        "Henry Walsh",
        FeatureFlagDate(2021, 10, 14)
    )

    object DocumentsGranularPermissions : FeatureFlag(
        "DOCUMENTS_GRANULAR_PERMISSIONS",
        "Granular permissions for documents and folders",
        FeatureFlagStatus.WIP,
        "Martin Reed",
        FeatureFlagDate(2022, 9, 9)
    )

    /**
     * This entry follows the full six-argument form, with the trailing integer supplied.
     */
    object WebhookCustomPayload : FeatureFlag(
        "WEBHOOK_CUSTOM_PAYLOAD",
        "Webhook custom payload",
        FeatureFlagStatus.WIP,
        "Nathan Reyes",
        FeatureFlagDate(2023, 4, 28),
        19274
    )

    object ClientNotifications : FeatureFlag(
        "CLIENT_NOTIFICATIONS",
        "Client notifications",
        FeatureFlagStatus.WIP,
        "Leo Hart",
        FeatureFlagDate(2021, 9, 29)
    )

    object SharedIndexes : FeatureFlag(
        "SHARED_INDEXES",
        "IntelliJ Shared Indexes",
        FeatureFlagStatus.WIP,
        "Wesley Shaw",
        FeatureFlagDate(2020, 11, 19)
    )

    object CsatWidget : FeatureFlag(
        "CSAT_WIDGET",
        "CSAT Widget",
        FeatureFlagStatus.WIP,
        "Robert Vance",
        FeatureFlagDate(2022, 7, 18),
        10986
    )

    /**
     * This entry and the next both use EXPERIMENTAL and pass trailing integers. Their keys differ
     * only in the feature named, so the two gate unrelated things and can be toggled separately.
     */
    object SpaceMarketingBanner : FeatureFlag(
        "SPACE_MARKETING_BANNER",
        "What is Space and marketing description banner on the dashboard",
        FeatureFlagStatus.EXPERIMENTAL,
        "Ralph Dunn",
        FeatureFlagDate(2022, 11, 23),
        19069
    )

    object SetupAppearance : FeatureFlag(
        "SETUP_APPEARANCE",
        "Setup appearance widget on the dashboard",
        FeatureFlagStatus.EXPERIMENTAL,
        "Ralph Dunn",
        FeatureFlagDate(2022, 12, 21),
        19070
    )

    object ChatMarkdownPopupToolbar : FeatureFlag(
        "CHAT_MARKDOWN_POPUP_TOOLBAR",
        "Chat toolbar showing the markdown interaction buttons",
        FeatureFlagStatus.WIP,
        "Adrian Stone",
        FeatureFlagDate(2023, 5, 22),
        25089
    )

    object SetupDemoProject : FeatureFlag(
        "SETUP_DEMO_PROJECT",
        "A widget on the landing page that initiates creation of a demo project",
        FeatureFlagStatus.WIP,
        "Robert Vance",
        FeatureFlagDate(2023, 5, 22),
        25676
    )

    object AbsencesHospitalityLink : FeatureFlag(
        "ABSENCES_HOSPITALITY_LINK",
        "Link to the hospitality app in the absence form",
        FeatureFlagStatus.WIP,
        "Owen Carter",
        FeatureFlagDate(2022, 10, 6)
    )

    object ChatNewMessagesPersistence : FeatureFlag(
        "CHAT_NEW_MESSAGES_PERSISTENCE",
        "Chat: new messages persistence",
        FeatureFlagStatus.WIP,
        "Hugo Brandt",
        FeatureFlagDate(2023, 4, 17),
        24368
    )

    object ClientExceptionLogging : FeatureFlag(
        "CLIENT_EXCEPTION_LOGGING",
        "Client exception logging",
        FeatureFlagStatus.WIP,
        "Hugo Brandt",
        FeatureFlagDate(2022, 10, 31),
        18678
    )

    /**
     * Two CHAT_ entries in a row, each independent. A client can end up with either, both or
     * neither enabled.
     */
    object ChatUnreadMessageList : FeatureFlag(
        "CHAT_UNREAD_MESSAGE_LIST",
        "Chat: all unread messages as a flat list",
        FeatureFlagStatus.WIP,
        "Lucas Berg",
        FeatureFlagDate(2023, 1, 7),
        17475
    )

    object ChatWidget : FeatureFlag(
        "CHAT_WIDGET",
        "Chat floating widget",
        FeatureFlagStatus.WIP,
        "Lucas Berg",
        FeatureFlagDate(2023, 5, 18),
        23896
    )

    object DeploymentsEE : FeatureFlag(
        "DEPLOYMENTS_EE",
        "Enterprise-level deployments administration",
        FeatureFlagStatus.WIP,
        "Daniel Frost",
        FeatureFlagDate(2023, 1, 9),
        21411
    )

    object ComputeConnectionsConfiguration : FeatureFlag(
        "COMPUTE_CONNECTIONS_CONFIGURATION",
        "UI to manage compute connections. Currently needed for RD.",
        FeatureFlagStatus.INTERNAL,
        "Jonas Weber",
        FeatureFlagDate(2023, 6, 14)
    )

    object SuspendUserProfiles : FeatureFlag(
        "SUSPEND_USER_PROFILES",
        "An option to suspend user profiles",
        FeatureFlagStatus.WIP,
        "Samuel Moss",
        FeatureFlagDate(2023, 1, 9),
        21234
    )

    object RegisterDifferentUserTypesInAuthModules : FeatureFlag(
        "REGISTER_DIFFERENT_USER_TYPES_IN_AUTH_MODULES",
        "Let users enable self-registration in auth modules for different user types (Member, External Collaborator, Guest)",
        FeatureFlagStatus.WIP,
        "Albert Cole",
        FeatureFlagDate(2023, 5, 4),
        18926
    )

    /**
     * The key PARTIAL_USER_STATUS.v2 ends with a dot and a lowercase suffix, unlike the other keys
     * here. The object name carries no version, so references by key must include the .v2 part
     * exactly.
     */
    object PartialUserStatus : FeatureFlag(
        "PARTIAL_USER_STATUS.v2",
        "Partial subscription to user statuses",
        FeatureFlagStatus.WIP,
        "Lucas Berg",
        FeatureFlagDate(2023, 4, 1),
        23893
    )

    object FeedConfigurationInUi : FeatureFlag(
        "FEED_CONFIGURATION_IN_UI",
        "Allow to configure offline feed sources in the UI in Single Org mode",
        FeatureFlagStatus.WIP,
        "Thomas Gray",
        FeatureFlagDate(2023, 2, 10),
        21410
    )

    object DevfileAutoGeneration : FeatureFlag(
        "DEVFILE_AUTO_GENERATION",
        "Automatically generate a devfile if it's not specified when starting a dev environment",
        FeatureFlagStatus.WIP,
        "Thomas Gray",
        FeatureFlagDate(2022, 12, 9),
        19861
    )

    object CloneIssueAdvanced : FeatureFlag(
        "CLONE_ISSUE_ADVANCED",
        "Planning: clone issue advanced",
        FeatureFlagStatus.WIP,
        "Noah Fischer",
        FeatureFlagDate(2023, 3, 9),
        8926
    )

    object CalendarTodosInCaldav : FeatureFlag(
        "CALENDAR_TODOS_IN_CALDAV",
        "Calendar: To-Do items in CalDAV",
        FeatureFlagStatus.WIP,
        "Owen Carter",
        FeatureFlagDate(2022, 11, 8),
        19521
    )

    object CalendarAutoImportIcs : FeatureFlag(
        "CALENDAR_AUTO_IMPORT_ICS",
        "ICS automatic import for calendars",
        FeatureFlagStatus.WIP,
        "Owen Carter",
        FeatureFlagDate(2022, 6, 9),
        15043
    )

    object LocationInWorkingHours : FeatureFlag(
        "LOCATION_IN_WORKING_HOURS",
        "Location in work schedule",
        FeatureFlagStatus.WIP,
        "Owen Carter",
        FeatureFlagDate(2022, 12, 5),
        19836
    )

    object NewBacklog : FeatureFlag(
        "NEW_BACKLOG",
        "Planning: new backlog",
        FeatureFlagStatus.WIP,
        "Noah Fischer",
        FeatureFlagDate(2023, 4, 1),
        18370
    )

    object ImportScriptConstructor : FeatureFlag(
        "IMPORT_SCRIPT_CONSTRUCTOR",
        "Planning: import script constructor",
        FeatureFlagStatus.WIP,
        "Noah Fischer",
        FeatureFlagDate(2023, 2, 7),
        20939
    )

    object CodeIssues : FeatureFlag(
        "CODE_ISSUES",
        "Code issues",
        FeatureFlagStatus.WIP,
        "Elias Krause",
        FeatureFlagDate(2020, 5, 7)
    )

    object PsiDiff : FeatureFlag(
        "PSI_DIFF",
        "PSI diff: show changed declarations",
        FeatureFlagStatus.EXPERIMENTAL,
        "Elias Krause",
        FeatureFlagDate(2023, 1, 17)
    )

    object SearchExpressionOnBoard : FeatureFlag(
        "SEARCH_EXPRESSION_ON_BOARD",
        "Filtering issues by expression on board view",
        FeatureFlagStatus.WIP,
        "Vincent Hill",
        FeatureFlagDate(2023, 7, 2),
        26337
    )

    /**
     * The object name ends in 2 while the key ends in _2. The digit is part of both identifiers
     * and has no numeric meaning in this file.
     */
    object IssueBoardDescriptor2 : FeatureFlag(
        "ISSUE_BOARD_DESCRIPTOR_2",
        "Preload data for issue board first appearance",
        FeatureFlagStatus.WIP,
        "Lucas Berg",
        FeatureFlagDate(2023, 3, 20),
        23896
    )

    object GitSubtree : FeatureFlag(
        "GIT_SUBTREE",
        "Configure git subtree",
        FeatureFlagStatus.WIP,
        "Elias Krause",
        FeatureFlagDate(2023, 6, 22)
    )

    /**
     * The RD_ entries here are INTERNAL. Like every entry, the status is just the third
     * constructor argument, and what INTERNAL allows is decided by FeatureFlag and its readers.
     */
    object RdEducationalIdea : FeatureFlag(
        "RD_EDUCATIONAL_IDEA",
        "Support Remote Dev build of Educational IDEA",
        FeatureFlagStatus.INTERNAL,
        "Curtis Lane",
        FeatureFlagDate(2022, 10, 6)
    )

    object RdIdeLogs : FeatureFlag(
        "RD_IDE_LOGS",
        "Download IDE logs",
        FeatureFlagStatus.INTERNAL,
        "Curtis Lane",
        FeatureFlagDate(2023, 1, 3)
    )

    object ChatLessDistractingUnreadDot : FeatureFlag(
        "CHAT_LESS_DISTRACTING_UNREAD_DOT",
        "Chat: less distracting unread dot",
        FeatureFlagStatus.EXPERIMENTAL,
        "Hugo Brandt",
        FeatureFlagDate(2022, 10, 26),
        19084
    )

    object SidebarTimeTracking : FeatureFlag(
        "SIDEBAR_TIME_TRACKING",
        "Time-tracking card in sidebar",
        FeatureFlagStatus.INTERNAL,
        "Gordon Blake",
        FeatureFlagDate(2023, 6, 26)
    )

    /**
     * The key TIMETRACKING_REPORT joins TIME and TRACKING without an underscore, while
     * SidebarTimeTracking above uses SIDEBAR_TIME_TRACKING. A search for TIME_TRACKING finds only
     * the sidebar key.
     */
    object TimeTrackingReport : FeatureFlag(
        "TIMETRACKING_REPORT",
        "Time-tracking reports",
        FeatureFlagStatus.WIP,
        "Marcus Dale",
        FeatureFlagDate(2022, 11, 21),
        15564
    )

    /**
     * This entry and the last one both concern issue fields but are separate keys. Ordering or
     * hiding fields does not by itself toggle empty-field visibility here.
     */
    object IssueFields : FeatureFlag(
        "ISSUE_FIELDS",
        "Settings for issue fields: order and hide all fields including built-in ones",
        FeatureFlagStatus.WIP,
        "Gregory Lowe",
        FeatureFlagDate(2023, 2, 2),
        526
    )

    object IssueSpreadsheetAllDefaultFields : FeatureFlag(
        "ISSUE_SPREADSHEET_ALL_DEFAULT_FIELDS",
        "Planning: ability to show in issue table view default issue fields",
        FeatureFlagStatus.WIP,
        "Emma Doyle",
        FeatureFlagDate(2023, 7, 4),
        27329
    )

    /**
     * Last entry in the holder. A new flag is added as another nested object in this class, using
     * the same positional argument order so it is reachable as AppFeatureFlag.Name.
     */
    object ToggleEmptyIssueFieldVisibility : FeatureFlag(
        "TOGGLE_EMPTY_ISSUE_FIELD_VISIBILITY",
        "UI control to toggle empty issue field visibility in the issue screen right sidebar",
        FeatureFlagStatus.WIP,
        "Gregory Lowe",
        FeatureFlagDate(2023, 2, 2),
        22495
    )
}
