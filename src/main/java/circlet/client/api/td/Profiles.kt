/*
 * Declares the suspendable profile API: looking up, updating, querying in batches, creating,
 * deactivating and converting member profiles. Some annotated methods have default bodies that
 * forward to a plainer abstract method: getProfile goes to profile, getProfiles to findProfiles,
 * and batchProfilesDefaults to profiles. An implementation therefore supplies the abstract
 * methods, and the forwarding methods follow whatever those return. Flags holds the numbered
 * ApiFlag objects of the "profiles" group, and batchProfiles ties two of its parameters to them.
 */
package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KotlinXDateTime

@HttpApi
interface Profiles: Api {

    /**
     * Returns the profile itself rather than a Ref, unlike findProfile further down, which takes
     * the same username type.
     */
    suspend fun findProfileByUsername(username: ProfileIdentifier.Username) : TD_MemberProfile?

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Get
    @Rights
    suspend fun getProfile(identifier: ProfileIdentifier): Ref<TD_MemberProfile>? = profile(identifier)

    /**
     * Like getProfile just above, it only forwards, so result order and the handling of unknown
     * identifiers are whatever findProfiles does.
     */
    suspend fun getProfiles(identifiers: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>> = findProfiles(identifiers)

    /**
     * Optional fields come in two forms: nullable with a null default, or KOption with a
     * KOption.none() default. firstName, lastName, jobTitle, location and notes have no default,
     * so every caller must pass them explicitly, even as null or none.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Update
    @Rights
    suspend fun updateProfile(
        me: ProfileIdentifier.Me,
        nickname: String? = null,
        firstName: String?,
        lastName: String?,
        languages: List<String>? = null,
        skills: List<String>? = null,
        jobTitle: KOption<String>,
        location: String?,
        interests: List<String>? = null,
        hobbies: List<String>? = null,
        speaksEnglish: Boolean? = null,
        birthday: KOption<KotlinXDate> = KOption.none(),
        phone: KOption<String> = KOption.none(),
        email: KOption<String> = KOption.none(),
        archived: Boolean? = null,
        notes: KOption<String>,
        description: KOption<String> = KOption.none(),
        externalLinks: List<String>? = null,
        avatar: KOption<String> = KOption.none()
    ) : ProfileId

    /**
     * The profile edit screen's update: names, birthday, about and picture, each left as it is
     * when null or none.
     */
    suspend fun updateProfileDefaults(
        profile: ProfileIdentifier,
        firstName: String?,
        lastName: String?,
        birthday: KOption<KotlinXDate>,
        about: String?,
        pictureAttachmentId: KOption<String>
    ): Ref<*>

    /**
     * No body, so an implementation must supply it. isActive is tied to the CurrentMembers flag
     * and profileIds to SearchProfilesByIdentifiers. email, username and profileIds are nullable
     * but have no default, so callers must always pass them.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @Rights
    suspend fun batchProfiles(
        info: BatchInfo,
        query: String = "",
        excludeDeleted: Boolean = false,
        onlyMembers: Boolean? = false,
        @ApiFlagAnnotation(Flags.CurrentMembers::class)
        isActive: Boolean? = true,
        name: String? = null,
        email: String?,
        username: String?,
        includeBots: Boolean = false,
        order: ProfileOrder? = null,
        relation: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
        @ApiFlagAnnotation(Flags.SearchProfilesByIdentifiers::class)
        @HttpApiDoc
        profileIds: List<ProfileIdentifier>?,
    ) : Batch<Ref<TD_MemberProfile>>


    /**
     * Each flag carries a distinct number from 1 to 5 within this group, plus a
     * SpaceOnPremiseVersions value.
     */
    object Flags : ApiFlags("profiles") {
        // This is the flag attached to batchProfiles' isActive parameter.
        object CurrentMembers : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        /**
         *  Convert profiles to other types
         */
        object Convert : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        /**
         *  'Young' or lightweight guests.
         */
        object LightGuests : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        // Number 4; nothing in this file refers to it.
        object Suspend : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        /**
         *  Search of profiles by identifiers.
         */
        object SearchProfilesByIdentifiers : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    /**
     * Like createProfile and updateProfileDefaults, it returns an untyped Ref<*>.
     */
    suspend fun deactivateProfile(at: KotlinXDateTime, profile: ProfileIdentifier?): Ref<*>

    suspend fun isLegacyGuest(profile: ProfileIdentifier?): Boolean

    /**
     * leads and managers return identifiers rather than Refs, so a caller needing the profiles
     * resolves them through profile or findProfiles.
     */
    suspend fun leads(profile: ProfileIdentifier?): List<ProfileIdentifier>

    suspend fun managers(profile: ProfileIdentifier?): List<ProfileIdentifier>

    /**
     * Same parameter type as findProfileByUsername, but this one returns a Ref.
     */
    suspend fun findProfile(username: ProfileIdentifier.Username): Ref<TD_MemberProfile>?

    suspend fun profile(identifier: ProfileIdentifier): Ref<TD_MemberProfile>?

    suspend fun findProfiles(identifiers: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>>

    /**
     * batchProfilesDefaults fills these parameters by position. teamId, locationId and roleId are
     * all String?, so reordering them would silently shift its arguments. For example, with
     * includeGuests=true and the default MEMBER relation it passes ANY. With
     * includeLeftCompanyMembers=true it passes reportPastMembers=true even if includeDeactivated
     * is false. It always sends null for reportFutureMembers, reportCurrentMembers, roleId, order
     * and identifiers, and false for meOnTop.
     */
    suspend fun profiles(
        batchInfo: BatchInfo,
        query: String,
        reportPastMembers: Boolean,
        reportFutureMembers: Boolean?,
        reportCurrentMembers: Boolean?,
        teamId: String?,
        locationId: String?,
        roleId: String?,
        meOnTop: Boolean,
        order: ProfileOrder?,
        orgRelation: ProfileOrgRelation,
        identifiers: List<ProfileIdentifier>?,
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * The profile lists' form of [profiles]: deactivated and left members come back as past
     * members, guests widen a member search to any relation, and orgFilter narrows by location.
     */
    suspend fun batchProfilesDefaults(
        info: BatchInfo,
        query: String = "",
        includeDeactivated: Boolean = false,
        includeGuests: Boolean = false,
        orgFilter: String? = null,
        includeLeftCompanyMembers: Boolean = false,
        orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
        teamId: String? = null,
    ): Batch<Ref<TD_MemberProfile>> = profiles(
        info, query, includeDeactivated || includeLeftCompanyMembers, null, null, teamId, orgFilter, null, false, null,
        if (includeGuests && orgRelation == ProfileOrgRelation.MEMBER) ProfileOrgRelation.ANY else orgRelation, null,
    )

    /**
     * Takes plain team id strings, not TeamIdentifier values.
     */
    suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier?, teamIds: List<String>): Boolean

    /**
     * Both conversions take a dryRun flag and return DryRunResult either way. The Convert flag in
     * Flags is not attached to either of them here.
     */
    suspend fun convertToGuest(
        dryRun: Boolean,
        guestType: GuestType?,
        profile: ProfileIdentifier?,
    ): DryRunResult

    suspend fun convertToMember(dryRun: Boolean, profile: ProfileIdentifier?): DryRunResult

    /**
     * Has no defaults, so callers pass all 23 arguments. Only username, firstName, lastName,
     * notAMember and the five lists are non-nullable.
     */
    suspend fun createProfile(
        username: String,
        firstName: String,
        lastName: String,
        birthday: KotlinXDate?,
        about: String?,
        notAMember: Boolean,
        joined: KotlinXDate?,
        left: KotlinXDate?,
        leftAt: KotlinXDateTime?,
        speaksEnglish: Boolean?,
        pictureAttachmentId: String?,
        avatarCropSquare: AvatarCropSquare?,
        externalId: String?,
        location: String?,
        guest: Boolean?,
        guestType: GuestType?,
        project: ProjectIdentifier?,
        projectRole: ProjectTeamRole?,
        emails: List<String>,
        phones: List<String>,
        messengers: List<String>,
        links: List<String>,
        customFieldValues: List<CustomFieldInputValue>,
    ): Ref<*>
}
