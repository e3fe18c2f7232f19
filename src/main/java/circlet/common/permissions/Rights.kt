/*
 * Gathers right singletons into named arrays and a key set, grouping them for project, admin,
 * deployment, document, repository and profile use. Every collection is built once, when the
 * file's top-level properties are initialized, from objects declared elsewhere. Where another
 * array is spread in with the spread operator, its elements are copied into the new array at that
 * moment. Profile rights are reached through private typed handles, gathered into a list, and
 * reduced to a set of key strings for lookup.
 */
package circlet.common.permissions

/**
 * Holds the listed rights followed by every element of chatProjectRights. The spread copies those
 * elements, so later writes to chatProjectRights are not seen here.
 */
val allRights: Array<Right> = arrayOf(
    ViewProject,
    AdminProject,
    ManageProjectPins,
    VcsRead,
    VcsWrite,
    VcsAdmin,
    ViewResponsibilities,
    ManageResponsibilities,
    ViewAutomationExecution,
    AdminAutomationExecution,
    StartAutomationExecution,
    StopAutomationExecution,
    ViewSecretKeys,
    CreateSecrets,
    DeleteSecrets,
    EditSecrets,
    UseSecrets,
    ViewParameters,
    ModifyParameters,
    DeleteParameters,
    ManageTopics,
    ViewCodeReview,
    CreateCodeReview,
    EditCodeReview,
    ViewVaultConnection,
    ModifyVaultConnection,
    DeleteVaultConnection,
    *chatProjectRights,
)

/**
 * Typed private handles to right singletons; each holds the same object instance as the type it
 * names.
 */
private val viewAbsences: ViewAbsences = ViewAbsences

private val viewAbsenceReason: ViewAbsenceReason = ViewAbsenceReason

private val viewAbsenceApproval: ViewAbsenceApproval = ViewAbsenceApproval

private val approveAbsences: ApproveAbsences = ApproveAbsences

private val editAbsences: EditAbsences = EditAbsences

private val editPastAbsences: EditPastAbsences = EditPastAbsences

private val viewProfile: ViewProfile = ViewProfile

private val viewProfileBasic: ViewProfileBasic = ViewProfileBasic

private val editProfile: EditProfile = EditProfile

private val editProfile2: EditProfile2 = EditProfile2

private val deleteProfile: DeleteProfile = DeleteProfile

private val viewWorkingDays: ViewWorkingDays = ViewWorkingDays

private val editWorkingDays: EditWorkingDays = EditWorkingDays

private val viewLanguages: ViewLanguages = ViewLanguages

private val editLanguages: EditLanguages = EditLanguages

private val viewMemberLocations: ViewMemberLocations = ViewMemberLocations

private val editMemberLocations: EditMemberLocations = EditMemberLocations

private val viewMemberLocationMapPoints: ViewMemberLocationMapPoints = ViewMemberLocationMapPoints

private val viewMemberMemberships: ViewMemberMemberships = ViewMemberMemberships

private val viewPrivateCustomColumns: ViewPrivateCustomColumns = ViewPrivateCustomColumns

private val viewRestrictedCustomColumns: ViewRestrictedCustomColumns = ViewRestrictedCustomColumns

private val editAuthenticationSessions: EditAuthenticationSessions = EditAuthenticationSessions

private val editOAuthConsents: EditOAuthConsents = EditOAuthConsents

private val createPermanentTokens: CreatePermanentTokens = CreatePermanentTokens

private val editPermanentTokens: EditPermanentTokens = EditPermanentTokens

private val setUpTwoFactorAuthentication: SetUpTwoFactorAuthentication = SetUpTwoFactorAuthentication

private val editTwoFactorAuthentication: EditTwoFactorAuthentication = EditTwoFactorAuthentication

/**
 * Array of three deployment right objects in the order read, events, targets.
 */
val deploymentRights: Array<Right> = arrayOf(ReadDeployments, WriteDeploymentEvents, WriteDeployTargets)

private val editDeployTargetCustomFields: EditDeployTargetCustomFields = EditDeployTargetCustomFields

/**
 * Feature flag and logger editing rights kept together in one array.
 */
val featureFlagRights: Array<Right> = arrayOf(EditFeatureFlags, EditLoggers)

/**
 * Starts with every element of chatRightsCommon and then chatRightsEdit, followed by the listed
 * rights. A right present in both the spread arrays and the list appears twice, because arrays
 * keep duplicates.
 */
val adminRights: Array<Right> = arrayOf(
    *chatRightsCommon,
    *chatRightsEdit,

    AddCustomEmoji,
    AddNewExternalUser,
    AddNewProfile,
    AddNewTeam,
    AdminMaintenanceData,
    AuthorizeAppUnfurls,
    CreateProjects,
    EditAbsenceTypes,
    EditCustomFields,
    EditHints,
    EditLocations,
    EditOrganizationInfo,
    EditReactions,
    EditRoles,
    EditTodoTask,
    ImportArticles,
    ImportMessagesOld,
    ListPrivateProjects,
    ManageAuthModule,
    ManageEmojis,
    ManageExternalLinkPatterns,
    ManageStickers,
    ManageThrottledLogins,
    ManageUnfurlBlackList,
    OrgMember,
    ProvideExternalAttachmentUnfurls,
    ProvideExternalInlineUnfurls,
    PublishArticles,
    Superadmin,
    UnpublishArticles,
    UpdateOverdrafts,
    ViewAbsenceTypes,
    ViewAllExternalUsers,
    ViewArticles,
    ViewOrganizationInfo,
    ViewBouncedEmailData,
    ViewCustomEmojiList,
    ViewExternalLinkPatterns,
    ViewGrantedPermissions,
    ViewLocations,
    ViewMaintenanceData,
    ViewRoles,
    ViewTeams,
    ViewTodoTask,
    ViewUsageData
)

/**
 * Typed as a list of RightImpl so each entry exposes key for the set built below; the order of
 * entries has no effect on that set.
 */
private val profileRights = listOf<RightImpl>(
    deleteProfile,
    editAuthenticationSessions,
    editLanguages,
    editOAuthConsents,
    editPermanentTokens,
    editProfile,
    editProfile2,
    editTwoFactorAuthentication,
    viewLanguages,
    viewProfile,
    viewProfileBasic,
)

/**
 * Maps each profile right to its key and collects the keys into a mutable set, dropping
 * duplicates. The 11 entries yield at most 11 keys, for example one for editProfile and one for
 * editProfile2.
 */
val profileRightIds = profileRights.mapTo(mutableSetOf()) { it.key }

/**
 * Document, folder and book rights in one array; the extra parentheses around arrayOf do not
 * change the result.
 */
val documentRights: Array<Right> = (arrayOf(
    ViewFoldersMetadata,
    ViewDocuments,
    EditDocuments,
    ManageDocuments,
    ManageDocuments2,
    ArchiveDocuments,
    DeleteDocumentsForever,
    CreateDocuments,
    CreateBooks,
    ViewBook,
    ImportBooks,
    ViewBookItems,
    EditBookItems,
    AdministrateBook
))

/**
 * Repository and package rights, ordered from read up to admin.
 */
val repositoryRights: Array<Right> = arrayOf(
    ReadRepository,
    WritePackages,
    WriteRepository,
    DeletePackages,
    AdminRepository,
)
