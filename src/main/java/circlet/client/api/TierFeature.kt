/*
 * Assigns each feature a single Tier. Only Team and Organization are used, so no feature maps to
 * Free, Classroom, Beta or Enterprise. The tier is fixed per constant, and no lookup or ordering
 * logic is declared here.
 */
package circlet.client.api

enum class TierFeature(val tier: Tier) {
    /**
     * Every entry from here through AutomationDockerRegistryConnections is tied to Team.
     */
    GoogleCalendarIntegrationForPersonalCalendars(Tier.Team),
    PurchaseAdditionalCICredits(Tier.Team),
    CommitStatusFromExternalBuild(Tier.Team),
    PackageRepositoryMirroring(Tier.Team),
    ChangePermissionsOfPredefinedRoles(Tier.Team),
    GithubAuthModule(Tier.Team),
    GoogleAuthModule(Tier.Team),
    HubAuthModule(Tier.Team),
    JbaAuthModule(Tier.Team),
    PrivateMeetings(Tier.Team),
    ExternalMeetingParticipants(Tier.Team),
    ProtectedBranches(Tier.Team),
    TimeTracking(Tier.Team),
    CustomCardView(Tier.Team),
    AutomationDockerRegistryConnections(Tier.Team),

    /**
     * From here the entries are tied to Organization, with one exception further down.
     */
    Office365CalendarIntegration(Tier.Organization),
    GoogleCalendarIntegrationForGSuiteCalendars(Tier.Organization),
    PushRestrictions(Tier.Organization),
    QualityGates(Tier.Organization),
    SafeMerge(Tier.Organization),
    GitSubtree(Tier.Organization),
    GitMaintenance(Tier.Organization),
    PrivateCustomFields(Tier.Organization),
    CustomAbsenceTypes(Tier.Organization),
    PublicPackageRepositories(Tier.Organization),
    CustomFields(Tier.Organization),
    PrivateEntities(Tier.Organization),
    ComposableProjectParts(Tier.Organization),
    CustomPermissionRoles(Tier.Organization),
    PackageRepositoryRetention(Tier.Organization),
    /**
     * Collaborators is tied to Team even though it sits among the Organization entries, so
     * grouping by position does not match grouping by tier; its ordinal still follows its
     * position.
     */
    Collaborators(Tier.Team),
    ProjectExternalAutomationWorkers(Tier.Organization),
    PackagesPublishing(Tier.Organization),
    ChannelSubscriptions(Tier.Organization),
    CustomProjectRoles(Tier.Organization),
    CustomGlobalRoles(Tier.Organization),
    AzureAuthModule(Tier.Organization),
    LdapAuthModule(Tier.Organization),
    OAuth2AuthModule(Tier.Organization),
    OpenIDAuthModule(Tier.Organization),
    SamlAuthModule(Tier.Organization),
    RoomBooking(Tier.Organization),
    CrossRepositoryCodeReviews(Tier.Organization),
    AutoUpdateIssueStatusOnMergeRequestMerge(Tier.Organization),
    AutomationComputePools(Tier.Organization),
    CodeOwnerReviewers(Tier.Organization),
    AbsenceApprovals(Tier.Organization),
    LightGuest(Tier.Organization),
}
