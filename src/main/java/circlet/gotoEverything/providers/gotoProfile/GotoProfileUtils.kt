/*
 * Builds go-to search results for member profiles, along with the helpers that match, describe and
 * wire up the sources producing them. Each create*Item function resolves the profile ref, gets its
 * status badge and user key, and assembles a GotoItem whose secondary text comes from
 * describeProfileLocation and describeMemberships. matchProfile scores a profile's names and
 * username against a pattern matcher. createProfileProviders picks which search sources run based
 * on two feature flags, and combineProfileFlags packs search options into an integer mask.
 * resolveOrThrow is used where a value is required, and resolveOrNull where a missing record only
 * drops a line.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberLocation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.UserStatusBadge
import circlet.client.api.formatName
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.isLocationActive
import circlet.common.goto_.applyCompactFlag
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.GotoItem
import circlet.m2.contacts.type.refToUserKey
import circlet.m2.ui.ChatIcon
import circlet.platform.api.ATimeZone
import circlet.platform.api.Ref
import circlet.platform.api.formatDateTime
import circlet.platform.api.now
import circlet.platform.api.toZone
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.platform.metrics.Telemetry
import circlet.teams.formatLocationPath
import circlet.teams.rawLocationPath
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.date.DateFormat
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import circlet.gotoEverything.providers.matchScore

/**
 * Builds the item for an everything-search hit. The primary text is the display name in the
 * workspace language, and the secondary lines are chosen by secondaryTextAttributes. When
 * givenWeight is non-null it replaces weight.
 */
fun GoToEverythingProfileData.createGoToEverythingProfileItem(
    weight: Int,
    workspaceLanguage: String?,
    userBadgeCache: UserStatusBadgeCache,
    me: TD_MemberProfile,
    firstActionSwitchToChat: String?,
    firstActionSwitchToProfile: String?,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values(),
    section: SectionModel? = null,
    compact: Boolean = false,
    section0Item: Boolean = false,
    givenWeight: Int? = null
): GotoItem {
    val profileRef = this.profile
    // This search result names no matched language or username, so the display name alone is
    // shown.
    val profile = profileRef.resolveOrThrow()
    // getDisplayNameForLanguage picks the name variant for workspaceLanguage; the same call is
    // used by the other item builders, so names render consistently across result kinds.
    val primary = profile.getDisplayNameForLanguage(workspaceLanguage)
    val badge = getUserStatusBadge(profile, userBadgeCache)
    // The user key serves both as the GotoItem key and as the payload category, so two hits for
    // the same profile share one key.
    val category = profileRef.refToUserKey()
    val locationRef = this.location
    val location = getLocationLocalTime(locationRef)
    val payload = GotoProfileSerializable(category, profile, this.starred, this)
    // Secondary lines follow the order of secondaryTextAttributes, and any attribute that yields
    // null is dropped. For example, [Memberships, Location] with no active location gives a single
    // memberships line.
    val secondary = secondaryTextAttributes.mapNotNull {
        when (it) {
            ProfileSecondaryTextAttribute.Location -> {
                val loc = locationRef?.resolveOrNull()
                loc?.let(::describeProfileLocation)
            }
            ProfileSecondaryTextAttribute.Memberships -> {
                val mem = this.membership.resolveOrNull()
                // only memberships whose team and role are both resolvable
                mem?.let { describeMemberships(it.memberships.filter { m -> m.team.resolveOrNull() != null && m.role.resolveOrNull() != null }) }
            }
        }
    }

    return GotoItem(
        category,
        givenWeight ?: weight,
        primary,
        payload,
        icon = ChatIcon.Member(profile),
        starred = this.starred,
        secondaryText = secondary,
        status = badge,
        primaryActionText = firstActionSwitchToChat,
        secondaryActionText = firstActionSwitchToProfile,
        section = section
    )
}

/**
 * Resolves the profile's membership record with resolveOrNull; if the record is not loaded, the
 * result is null rather than an error.
 */
fun describeProfileMemberships(profileRef: Ref<TD_MemberProfile>): String? = describeMemberships(
    getProfileMembershipRef(profileRef).resolveOrNull()?.memberships
)

/**
 * Groups memberships by a "role at/in" prefix, using "at" for a team without a parent and "in"
 * otherwise. Each group is then printed as the prefix plus its comma-separated team names, and
 * groups are joined with "; ". For example, two Developer memberships in child teams A and B give
 * "Developer in A, B". groupBy keeps first-seen order. A null list gives null, and an empty list
 * gives an empty string.
 */
fun describeMemberships(mem: List<TD_Membership>?) = mem
    ?.groupBy {
        // Both refs are resolved with resolveOrThrow here and again when naming teams, so every
        // membership passed in must have a loadable role and team.
        val role = it.role.resolveOrThrow()
        val team = it.team.resolveOrThrow()
        "${role.name} ${if (team.parent == null) "at" else "in"}"
    }
    ?.entries
    ?.joinToString(separator = "; ") { (role, teams) ->
        "$role ${teams.joinToString { it.team.resolveOrThrow().name }}"
    }

/**
 * Builds a name-search item. Unlike the everything variant, it can append the best-matching name
 * in another language and the username when the search matched it.
 */
fun GoToProfileData.createGoToProfileItem(
    weight: Int,
    workspaceLanguage: String?,
    userBadgeCache: UserStatusBadgeCache,
    me: TD_MemberProfile,
    firstActionSwitchToChat: String?,
    firstActionSwitchToProfile: String?,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>,
    section: SectionModel? = null,
    compact: Boolean = false,
    isInSection0: Boolean = false,
    givenWeight: Int? = null
): GotoItem {
    val profileRef = this.profile
    // The matched-language name is kept only when it has a name and its language differs from the
    // workspace language. This is what makes the later name!! hold, and it avoids repeating the
    // display name.
    val maxMatchedLanguage = this.maxMatchedLanguageName?.takeIf { it.language?.id != workspaceLanguage && it.name != null }
    // With a kept match, the text becomes "<display name> (<formatted matched name>)". Otherwise
    // it is the display name alone.
    val fnln = if (maxMatchedLanguage == null) {
        val profile = profileRef.resolveOrThrow()
        profile.getDisplayNameForLanguage(workspaceLanguage)
    } else {
        val profile = profileRef.resolveOrThrow()
        "${profile.getDisplayNameForLanguage(workspaceLanguage)} (${formatName(maxMatchedLanguage.name!!)})"
    }
    val profile = profileRef.resolveOrThrow()
    val badge = getUserStatusBadge(profile, userBadgeCache)
    val category = profileRef.refToUserKey()
    // A username match appends " @username" to the primary text only in non-compact mode; compact
    // mode moves it to mainTextDetails instead, so it appears exactly once.
    val primary = fnln + if (this.maxMatchedUsername && !compact) " @${profile.username}" else ""
    val locationRef = this.location
    val location = getLocationLocalTime(locationRef)
    val payload = GotoProfileSerializable(category, profile, this.starred, this)
    val secondary = secondaryTextAttributes.mapNotNull {
        when (it) {
            ProfileSecondaryTextAttribute.Location -> {
                val loc = locationRef?.resolveOrNull()
                loc?.let(::describeProfileLocation)
            }
            ProfileSecondaryTextAttribute.Memberships -> {
                val mem = this.membership.resolveOrNull()
                // As in the everything-item variant, only memberships whose team and role are both
                // resolvable are described.
                mem?.let { describeMemberships(it.memberships.filter { m -> m.team.resolveOrNull() != null && m.role.resolveOrNull() != null }) }
            }
        }
    }

    return GotoItem(
        category,
        givenWeight ?: weight,
        primary,
        payload,
        icon = ChatIcon.Member(profile),
        starred = this.starred,
        secondaryText = secondary,
        mainTextDetails = if (this.maxMatchedUsername && compact) "@${profile.username}" else null,
        status = badge,
        primaryActionText = firstActionSwitchToChat,
        secondaryActionText = firstActionSwitchToProfile,
        section = section
    )
}

/**
 * Builds an item for an email match. The email itself is the main text, and the secondary lines
 * are always location then memberships, without attribute selection or a weight override.
 */
fun GoToProfileEmailData.createGoToProfileEmailItem(
    weight: Int,
    userBadgeCache: UserStatusBadgeCache,
    me: TD_MemberProfile,
    section: SectionModel?,
    firstActionSwitchToChat: String?,
    firstActionSwitchToProfile: String?
): GotoItem {
    val email = this.email
    val profileRef = this.profile
    val p = profileRef.resolveOrThrow()
    val badge = getUserStatusBadge(p, userBadgeCache)
    val category = profileRef.refToUserKey()
    val locationRef = this.location
    val location = getLocationLocalTime(locationRef)
    val payload = GotoProfileSerializable(category, p, this.starred, this)
    // Both refs are resolved with resolveOrNull here, so an unloaded location or membership
    // record omits that secondary line.
    val secondaryText = listOfNotNull(describeProfileLocation(locationRef?.resolveOrNull()), describeMemberships(this.membership.resolveOrNull()?.memberships))
    return GotoItem(
        key = category,
        weight = weight,
        text = email,
        details = payload,
        icon = ChatIcon.Member(p),
        starred = this.starred,
        secondaryText = secondaryText,
        status = badge,
        section = section,
        primaryActionText = firstActionSwitchToChat,
        secondaryActionText = firstActionSwitchToProfile
    )
}

// First element is the primary action name, second the secondary one.
fun getProfileActionLabels(workspace: Workspace): Pair<String, String> =
    if (workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.ProfilePrimaryNavigation).value) Pair("Open profile", "Open chat")
    else Pair("Open chat", "Open profile")

/**
 * Finds the first active location in the record, resolves it, takes the first time zone found
 * along its path, and formats the current time there as hours and minutes. Any missing link in
 * that chain yields null.
 */
private fun getLocationLocalTime(locationRef: Ref<ProfileLocationsRecord>?): String? =
    locationRef?.resolveOrNull()?.locations?.firstOrNull { l: TD_MemberLocation -> l.isLocationActive() }
        ?.location?.resolveOrNull()?.getLocationTimeZone()?.let { dtz -> now().toZone(dtz).formatDateTime(DateFormat.HOURS_AND_MINUTES) }

/**
 * Only the first location that passes isLocationActive is described. A null record, no active
 * entry, or an unresolvable location all give null.
 */
fun describeProfileLocation(loc: ProfileLocationsRecord?): String? = loc?.locations?.firstOrNull { l: TD_MemberLocation -> l.isLocationActive() }
    ?.location?.resolveOrNull()?.let(::describeLocation)

/**
 * Produces the formatted location path, followed by ", HH:mm local time" when a time zone can be
 * found. Without a time zone it is the path alone.
 */
fun describeLocation(l: TD_Location) = buildString {
    append(l.formatLocationPath())
    append(l.getLocationTimeZone()?.let {
        ", ${now().toZone(it).formatDateTime(DateFormat.HOURS_AND_MINUTES)} local time"
    } ?: "")
}

/**
 * mapNotNull builds time zones for every path entry that has a tz id, and firstOrNull takes the
 * first of them in rawLocationPath order, or null if none has one.
 */
private fun TD_Location.getLocationTimeZone(): ATimeZone? = rawLocationPath().mapNotNull {
    it.tz?.let { id -> ATimeZone(id) }
}.firstOrNull()

/**
 * The initial badge passed to the cache is always null here, so the badge depends only on the
 * profile id.
 */
fun getUserStatusBadge(profile: TD_MemberProfile, userBadgeCache: UserStatusBadgeCache): Property<UserStatusBadge?> =
    userBadgeCache.getStatus(profile.id, null)

/**
 * The JVM name differs because this extension and the plain function above compile to static
 * methods with the same parameter types and would otherwise clash.
 */
@JvmName("getUserStatusBadgeOf")
fun TD_MemberProfile.getUserStatusBadge(userBadgeCache: UserStatusBadgeCache): Property<UserStatusBadge?> =
    getUserStatusBadge(this, userBadgeCache)

/**
 * Returns null when the matcher is empty and canBeEmpty is set, or when neither the names nor the
 * username score above zero.
 */
fun matchProfile(profile: TD_MemberProfile, matcher: PatternMatcher, canBeEmpty: Boolean, workspaceLanguage: String?): ProfileMatchResult? {
    if (matcher.isEmpty && canBeEmpty) return null

    // Candidates are each localized name paired with its language, followed by the main name
    // paired with null. The list is therefore never empty, so both !! assertions hold.
    val names =
        (profile.languages.mapNotNull { l -> l.name?.let { Pair(it, l) } } + listOf<Pair<TD_ProfileName, TD_ProfileLanguage?>>(Pair(profile.name, null)))
            .map { (name, l) ->
                val fnln = "${name.firstName} ${name.lastName}"
                val lnfn = "${name.lastName} ${name.firstName}"
                // Each name is scored in both "first last" and "last first" order, and the higher
                // score counts, so either word order matches.
                val maxMatch = listOf(fnln, lnfn).map(matcher::score).maxOrNull()!!
                // maxByOrNull keeps the first of equal scores, so a localized name wins a tie over
                // the main name, which is listed last.
                Triple(maxMatch, "${name.firstName} ${name.lastName}", l)
            }
            .maxByOrNull { it.first }!!

    val usernameMatch = matcher.score(profile.username)
    val score = maxOf(names.first, usernameMatch)
    if (score > 0) {
        // The username is reported only when its score exceeds 2. The last flag is true only when
        // the username scored strictly higher than the best name; for example, names 5 and
        // username 7 give score 7 with the flag set.
        return ProfileMatchResult(score, profile.getDisplayNameForLanguage(workspaceLanguage), names.third, profile.username.takeIf { usernameMatch > 2 }, usernameMatch > names.first)
    }
    return null
}

/**
 * Returns the search sources for profile lookup. listOfNotNull drops each null entry, and the
 * result keeps the order arena, server, email arena, email server, FTS.
 */
fun createProfileProviders(
    lifetime: Lifetime,
    workspace: Workspace,
    telemetry: Telemetry?,
    section: SectionModel = SectionModel.EMPTY,
    preferredLanguage: String = workspace.visibilityProperty.value,
    userBadgeCache: UserStatusBadgeCache = workspace.statusBadges,
    subtitle: String? = null,
    subtext2: String? = null,
    showAllMessageless: Boolean = true,
    matchStarredProfiles: Boolean = false,
    starred: Boolean = false,
    hideArchived: Boolean = false,
    matchEmail: Boolean = false,
    showCompanyName: Boolean = false,
    profileRole: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values()
): List<BatchSourceProvider<GotoItem, *>> {
    val serverFtsOnly = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoSearchProfilesFtsOnly).value
    // FTS-only implies FTS. Both flags off gives the arena and server sources. FTS on gives the
    // arena and FTS sources. FTS-only gives the FTS source alone. Each email source is added only
    // under matchEmail.
    val serverFts = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoSearchProfilesFts).value || serverFtsOnly
    val primarySource = !serverFtsOnly
    // The email arena source runs only when matchEmail is set and the arena source is active,
    // meaning FTS-only is off.
    val emailSource = matchEmail && primarySource && !serverFtsOnly
    return listOfNotNull(
        if (primarySource) GotoProfileSourceOverArena(
            lifetime,
            workspace,
            preferredLanguage,
            section,
            subtitle,
            subtext2,
            showAllMessageless,
            starred,
            matchStarredProfiles,
            userBadgeCache,
            hideArchived,
            false,
            secondaryTextAttributes,
            profileRole,
            telemetry
        ) else null,
        if (!serverFts) GotoProfileServerSource(
            lifetime,
            workspace,
            preferredLanguage,
            userBadgeCache,
            section,
            subtitle,
            subtext2,
            showAllMessageless,
            starred,
            matchStarredProfiles,
            secondaryTextAttributes,
            hideArchived,
            false,
            profileRole
        ) else null,
        if (emailSource) GotoProfileByEmailSourceOverArena(
            workspace.statusProperty,
            matchStarredProfiles,
            userBadgeCache,
            lifetime,
            workspace,
            section,
            telemetry,
            subtext2,
            false
        ) else null,
        if (matchEmail && !serverFts) GotoProfileByEmailServerSource(
            lifetime,
            workspace,
            matchStarredProfiles,
            workspace.statusProperty,
            section,
            subtitle,
            subtext2,
            userBadgeCache,
            false
        ) else null,
        if (serverFts) GotoProfileFTSServerSource(
            lifetime,
            workspace,
            preferredLanguage,
            section,
            userBadgeCache,
            subtitle,
            subtext2,
            showAllMessageless,
            starred,
            matchStarredProfiles,
            secondaryTextAttributes,
            hideArchived,
            false,
            showCompanyName,
            profileRole
        ) else null
    )
}

/**
 * Derives from the profile ref a ref to the profile's extension record of the named class; the
 * membership helper below works the same way.
 */
fun getProfileLocationsRef(profileRef: Ref<TD_MemberProfile>): Ref<ProfileLocationsRecord> = profileRef.toExtRef(ProfileLocationsRecord::class)
fun getProfileMembershipRef(profileRef: Ref<TD_MemberProfile>): Ref<ProfileMembershipRecord> = profileRef.toExtRef(ProfileMembershipRecord::class)

// Builds the bit mask of search flags for a profile lookup.
fun combineProfileFlags(
    excludeMp: Int,
    follow21: Boolean = false,
    compact: Boolean,
    matchStarred: Boolean,
    showAllMessageless: Boolean,
    showAll: Boolean,
    hideArchived: Boolean = false,
    matchEmail: Boolean = false
): Int = excludeMp or
        /**
         * excludeMp is ORed in unchanged. The base value depends on whether excludeMp is positive
         * and is then passed through applyCompactFlag with follow21. Each boolean ORs in its own
         * constant, and the starred constant is added when matchStarred is false. For example,
         * compact and hideArchived together add 16 or 32, which is 48.
         */
        applyCompactFlag(33554432.takeIf { excludeMp > 0 } ?: 262144, follow21) or
        (if (!matchStarred) 1073741824 else 0) or
        (if (showAllMessageless) 672661506 else 0) or
        (if (showAll) 268435456 else 0) or
        (if (compact) 16 else 0) or
        (if (hideArchived) 32 else 0) or
        (if (matchEmail) 67108864 else 0)
