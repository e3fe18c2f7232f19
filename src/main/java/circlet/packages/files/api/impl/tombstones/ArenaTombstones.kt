/*
 * Hands a fixed list of record factories to a RemoteCallsRegistry in one register call. The
 * factories defined alongside it in this package implement Function3 over an arena id, an entity
 * id and a CallContext. Each returns one client API record whose id fields come from those
 * arguments and whose other fields hold empty, null, first-enum-constant or fixed values. Some of
 * them also use the context's arena registry to resolve references to related record types before
 * building their result.
 */
package circlet.packages.files.api.impl.tombstones

/**
 * Internal extension, so only code in this module can run the registration, and it is applied to
 * whichever registry the caller holds. It returns Unit, so nothing register gives back reaches the
 * caller.
 */
internal fun RemoteCallsRegistry.registerArenaTombstones() {
    // Every factory is constructed anew each time this function runs, and all of them go to one
    // register call as separate arguments. Adding a record type therefore means adding its
    // constructor call to this list, and a factory left out here is never handed over by this
    // function. Numbered RegisterArenaTombstonesN classes and classes named after their record
    // type share one sequence: named ones take positions such as 1, 9 to 11 and 80 to 116.
    register(WebhookRecordTombstone(), RegisterArenaTombstones2(), RegisterArenaTombstones3(), RegisterArenaTombstones4(), RegisterArenaTombstones5(),
        RegisterArenaTombstones6(), RegisterArenaTombstones7(), RegisterArenaTombstones8(), CalendarInfoTombstone(), OrganizationContactsRecordTombstone(),
        TD_LocationTombstone(), RegisterArenaTombstones12(), RegisterArenaTombstones13(), RegisterArenaTombstones14(), RegisterArenaTombstones15(),
        RegisterArenaTombstones16(), RegisterArenaTombstones17(), RegisterArenaTombstones18(), RegisterArenaTombstones19(), RegisterArenaTombstones20(),
        RegisterArenaTombstones21(), RegisterArenaTombstones22(), RegisterArenaTombstones23(), RegisterArenaTombstones24(), RegisterArenaTombstones25(),
        RegisterArenaTombstones26(), RegisterArenaTombstones27(), RegisterArenaTombstones28(), RegisterArenaTombstones29(), RegisterArenaTombstones30(),
        RegisterArenaTombstones31(), RegisterArenaTombstones32(), RegisterArenaTombstones33(), RegisterArenaTombstones34(), RegisterArenaTombstones35(),
        RegisterArenaTombstones36(), RegisterArenaTombstones37(), RegisterArenaTombstones38(), RegisterArenaTombstones39(), RegisterArenaTombstones40(),
        RegisterArenaTombstones41(), RegisterArenaTombstones42(), RegisterArenaTombstones43(), RegisterArenaTombstones44(), RegisterArenaTombstones45(),
        RegisterArenaTombstones46(), RegisterArenaTombstones47(), RegisterArenaTombstones48(), RegisterArenaTombstones49(), RegisterArenaTombstones50(),
        RegisterArenaTombstones51(), RegisterArenaTombstones52(), RegisterArenaTombstones53(), RegisterArenaTombstones54(), RegisterArenaTombstones55(),
        RegisterArenaTombstones56(), RegisterArenaTombstones57(), RegisterArenaTombstones58(), RegisterArenaTombstones59(), RegisterArenaTombstones60(),
        RegisterArenaTombstones61(), RegisterArenaTombstones62(), RegisterArenaTombstones63(), RegisterArenaTombstones64(), RegisterArenaTombstones65(),
        RegisterArenaTombstones66(), RegisterArenaTombstones67(), RegisterArenaTombstones68(), RegisterArenaTombstones69(), RegisterArenaTombstones70(),
        RegisterArenaTombstones71(), RegisterArenaTombstones72(), RegisterArenaTombstones73(), RegisterArenaTombstones74(), RegisterArenaTombstones75(),
        RegisterArenaTombstones76(), RegisterArenaTombstones77(), RegisterArenaTombstones78(), RegisterArenaTombstones79(), Profile2FAStatusRecordTombstone(),
        ProfileAccessRecordTombstone(), ProfileSensitiveDataRecordTombstone(), ProfileContactsRecordTombstone(), ProfileAbsencesRecordTombstone(), ProfileExternalIdRecordTombstone(),
        ProfileLocationHistoryRecordTombstone(), ProfileLocationsRecordTombstone(), ProfileLoginsRecordTombstone(), ProfileManagersRecordTombstone(), ProfileMembershipRecordTombstone(),
        ProfileMembershipHistoryRecordTombstone(), ProfileOnboardingRecordTombstone(), ProfileTopicsRecordTombstone(), ProjectCollaboratorsRecordTombstone(), ProjectFeaturesUsageRecordTombstone(),
        ProjectFeaturesRecordTombstone(), ProjectGuestRecordTombstone(), ProjectMembersRecordTombstone(), ProjectPinsRecordTombstone(), ProjectPackageRepositoryTombstone(),
        ProjectReposRecordTombstone(), ProjectTagsRecordTombstone(), ProjectTeamRecordTombstone(), ProfileDocumentsRootFolderRecordTombstone(), ProfileProjectSidebarSettingsTombstone(),
        PR_ProjectTombstone(), PersonalProjectPinsRecordTombstone(), PublicHolidayRecordTombstone(), RepositoryCommitRecordTombstone(), SavedMessageDetailsTombstone(),
        SavedMessageTombstone(), SavedMessageLabelTombstone(), StarRecordTombstone(), TextDocumentRecordTombstone(), TeamMembershipsRecordTombstone(),
        ToggleableOrderableStateRecordTombstone(), RegisterArenaTombstones117(), RegisterArenaTombstones118(), RegisterArenaTombstones119(), RegisterArenaTombstones120(),
        RegisterArenaTombstones121(), RegisterArenaTombstones122(), RegisterArenaTombstones123(), RegisterArenaTombstones124(), RegisterArenaTombstones125())
}
