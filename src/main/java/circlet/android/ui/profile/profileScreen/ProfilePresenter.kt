/*
 * Drives a member profile screen. It first works out which member to show, either from the given
 * id or by a case-insensitive username lookup. It then follows that member's load record, and once
 * a model arrives it feeds four view-model streams: the header and the details, schedule and about
 * tabs. Each stream merges its own group of reactive properties and throttles it to 100 ms, so a
 * burst of changes causes one rebuild. The fields set during loading are read later by the tab
 * builders and by handleAction, and selectedDate lets the calendar action re-drive the schedule
 * tab.
 */
package circlet.android.ui.profile.profileScreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.teamdir.MemberProfileViewModel
import circlet.android.domain.teamdir.MemberSource
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.profile.converters.getAbsenceItems
import circlet.android.ui.profile.converters.getCalendarEventItems
import circlet.android.ui.profile.converters.getContactItems
import circlet.android.ui.profile.converters.getLocationItems
import circlet.android.ui.profile.converters.getRoleItems
import circlet.android.ui.profile.converters.dateFormat
import circlet.app.toStatusBadge
import circlet.client.api.Navigator
import com.jetbrains.space.GotoanyDirections
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.formatName
import circlet.client.api.getFullName
import circlet.client.api.isGoingToBeActive
import circlet.client.api.fields.CustomFieldsRecord
import circlet.gotoEverything.StatusBadge
import circlet.m2.contacts.type.toUserKey
import circlet.m2.ui.ChatIcon
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.formatDateTime
import circlet.platform.api.inTimeZone
import circlet.platform.api.now
import circlet.platform.api.plusDays
import circlet.platform.api.toDateTime
import circlet.platform.api.toJodaLocalDate
import circlet.platform.api.toJodaLocalDate
import circlet.platform.api.toTimestamp
import circlet.platform.api.today
import circlet.platform.client.records
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.profile.SyncableState
import circlet.profile.deactivationStatus
import circlet.profile.formatWorkingDays
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.date.DateFormat
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.forEachLifetime
import runtime.reactive.immutable
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.routing.Location as RoutingLocation
import com.jetbrains.space.R

/**
 * memberId takes precedence over userName, and onSubscribe throws if both are null. activity
 * supplies resources, strings and URL opening, while fragment is used only for its nav controller
 * when editing.
 */
class ProfilePresenter(
    view: ProfileContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val memberId: String?,
    private val userName: String?
) : BasePresenter<ProfileContract.Action, ProfileContract.ViewModel>(view, createNavigation, null), ProfileContract.Presenter {
    /**
     * Set on the presenter context once a non-null model loads; the chat, browser and edit actions
     * do nothing while it is still null.
     */
    private var profileModel: MemberProfileViewModel? = null
    /**
     * Assigned just before subscribeAndShowProfile runs, because showAboutTab dereferences it with
     * !! whenever the about properties fire.
     */
    private var markdownParser: MarkdownParser? = null
    /**
     * Assigned before the tab subscriptions start, since both subscribeAndShowProfile and
     * showDetailsTab read it with !!.
     */
    private var organizationContacts: Property<OrganizationContactsRecord?>? = null

    /**
     * Passed to getAbsenceItems so the absence items know whether the viewer is looking at their
     * own profile.
     */
    private var profileMatched: Boolean = false

    /**
     * Starts at today and is one of the schedule properties, so every ChangeCalendarDate action
     * rebuilds the schedule tab for the new day.
     */
    private val selectedDate = PropertyImpl<KotlinXDate>(today())

    override suspend fun onSubscribe(
        lifetimeSource: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        val lifetime: Lifetime = lifetimeSource
        // Registered before any lookup, so the view gets the presenter even if the profile turns
        // out to be missing.
        registerViewModel(ProfileContract.ViewModel.ScreenIsReady(this))
        val profileId = memberId ?: run {
            if (userName == null) {
                throw IllegalArgumentException("Either memberId or userName shouldn't be null")
            }
            // Only records already present in the people arena are scanned, and both sides are
            // lowercased, so "JDoe" matches "jdoe". If nothing matches, the id is null.
            val arena = session.workspace.client.arenaManager
                .resolveArena(PeopleArena.prefix)
            val profile = arena.records<TD_MemberProfile>(false)
                .firstOrNull { it.username.lowercase() == userName.lowercase() }
            profile?.id
        }
        // With no id, the screen shows NoProfile and hides the progress indicator, and no
        // subscriptions are created.
        if (profileId == null) {
            registerViewModel(ProfileContract.ViewModel.NoProfile)
            registerViewModel(ProfileContract.ViewModel.ConnectivityViewProgress(false))
            logger.error(IllegalStateException("Profile not found: $profileId"))
            return
        }
        // tracks whether the shown profile belongs to the current user
        session.workspace.statusProperty.forEach({ profileMatched = it.id == profileId }, lifetime)

        val workspace = session.workspace
        val client = workspace.client
        // forEachLifetime hands each emission a fresh lt, so the tab subscriptions built for an
        // earlier record end when a newer record arrives.
        MemberSource(
            lifetime,
            presenterContext!!,
            client,
            profileId
        ).loadedProperty.forEachLifetime(lifetime) { lt, record ->
            when (val data = record.data) {
                is Maybe.None -> if (record.syncing) {
                    // While syncing with no data yet, only the progress indicator is shown. Once
                    // syncing stops without data, Error is shown and the latest sync failure is
                    // logged.
                    registerViewModel(ProfileContract.ViewModel.ConnectivityViewProgress(true))
                } else {
                    registerViewModel(ProfileContract.ViewModel.Error)
                    logger.warn(record.latestSyncFailure)
                }
                is Maybe.Just -> {
                    val model = data.value
                    // A loaded but null model means the member does not exist, which is handled
                    // the same way as a failed username lookup.
                    if (model == null) {
                        registerViewModel(ProfileContract.ViewModel.NoProfile)
                        registerViewModel(ProfileContract.ViewModel.ConnectivityViewProgress(false))
                        logger.error(IllegalStateException("Profile not found: $profileId"))
                    } else {
                        // Launched on the presenter context under lt, so the field writes and the
                        // subscription setup are cancelled along with this record.
                        lt.launch(presenterContext!!) {
                            profileModel = model

                            // Markdown links get their own top-level Navigation rather than the
                            // screen's navigation argument.
                            val markdownNavigation = Navigation(
                                activity = activity,
                                workspaceAccess = workspaceAccess,
                                userSession = session,
                                isTopLevel = true
                            )
                            val imageLoader = session.imageLoader
                            // This dimension becomes the image width used when rendering markdown.
                            val maxLinkWidth = activity.resources.getDimensionPixelSize(R.dimen.message_small_text_max_width)
                            markdownParser = MarkdownParser(lt, activity, markdownNavigation, imageLoader = imageLoader, imageWidth = maxLinkWidth)
                            organizationContacts = workspace.org.getContacts()

                            subscribeAndShowProfile(
                                lt,
                                workspace,
                                model,
                                session.imageLoader,
                                session.endpoint.baseUrl,
                                navigation
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each list names the properties that trigger one tab. For example, a change to model.contacts
     * rebuilds only the details tab, while a change to model.locations rebuilds the details tab,
     * the schedule tab and the header.
     */
    private fun subscribeAndShowProfile(
        lifetime: Lifetime,
        workspace: Workspace,
        model: MemberProfileViewModel,
        imageLoader: ImageLoader,
        endpoint: String,
        navigation: Navigation
    ) {
        val detailsProperties = listOf(
            model.membership,
            model.locations,
            organizationContacts!!,
            model.workingTime.days,
            model.workingTime.stateView,
            model.contacts
        )
        val scheduleProperties = listOf(
            model.locations,
            selectedDate,
            model.absences,
            model.meetings.isReady,
            model.meetings.isLoading,
            model.meetings.meetingOccurrences
        )
        val aboutProperties = listOf(model.sensitiveData, model.customFields)

        lifetime.launch(presenterContext!!) {
            // Every subscription below is tied to lifetime, so nothing is wired up if the record
            // has already been replaced.
            if (!lifetime.isTerminated) {
                merge(detailsProperties).throttle(100L, presenterContext!!).forEach({
                    if (!lifetime.isTerminated) {
                        // showDetailsTab is a suspend function, so each throttled emission
                        // launches it as a coroutine instead of calling it inline.
                        lifetime.launch(presenterContext!!) {
                            showDetailsTab(model, endpoint, navigation)
                        }
                    }
                }, lifetime)

                merge(scheduleProperties).throttle(100L, presenterContext!!).forEach({
                    // Unlike the details tab, this handler does not check isTerminated before
                    // launching; launching on the lifetime is what ties the work to it.
                    lifetime.launch(presenterContext!!) {
                        showScheduleTab(workspace, lifetime, model, navigation)
                    }
                }, lifetime)

                merge(aboutProperties).throttle(100L, presenterContext!!).forEach({
                    if (!lifetime.isTerminated) {
                        // The about tab is rebuilt synchronously inside the handler.
                        showAboutTab(workspace, model)
                    }
                }, lifetime)

                val statusBadgeProperty = workspace
                    .statusBadges
                    .getStatus(model.profile.id, null)

                // The header reacts to locations, absences and the status badge. Each emission
                // gets its own lt, so the 3-second clock from the previous calculateLocalTime call
                // stops when the time zone is recomputed.
                merge(listOf(model.locations, model.absences, statusBadgeProperty)).throttle(
                    100L,
                    presenterContext!!
                ).forEachLifetime(lifetime) { lt, _ ->
                    val locations = model.locations.value
                    val localTime: Property<String?> = if (locations != null) {
                        calculateLocalTime(lt, locations, model.absences.value)
                    } else {
                        immutable(null)
                    }
                    // Each clock tick re-registers the whole Header, reading the badge's current
                    // value at that moment.
                    localTime.forEach({ currentTime ->
                        val statusBadge = statusBadgeProperty.value?.toStatusBadge()
                        showHeader(lifetime, statusBadge, imageLoader, model, workspace, navigation, currentTime)
                    }, lt)
                }
            }
        }
    }

    /**
     * Returns without doing anything while the working-time state is NONE, leaving both the tab
     * and the progress indicator untouched. Otherwise it builds role, working hours, locations and
     * contacts groups, in that fixed order.
     */
    private suspend fun showDetailsTab(model: MemberProfileViewModel, endpoint: String, navigation: Navigation) {
        if (model.workingTime.stateView.value == SyncableState.NONE) return

        val basicItems = mutableListOf<List<ProfileContract.ProfileListItem>>()
        basicItems.add(getRoleItems(
            model.membership.value,
            navigation
        ))
        basicItems.add(
            model.workingTime.days.value.map {
                ProfileContract.ProfileListItem.WorkingHours(it.formatWorkingDays())
            }
        )
        basicItems.add(getLocationItems(
            model.locations.value,
            navigation,
            endpoint
        ))
        basicItems.add(
            getContactItems(
                model.contacts.value,
                navigation,
                activity,
                organizationContacts!!.value,
                model.profile.username,
                endpoint
            )
        )
        logger.debug { "details ${basicItems.size}" }

        // a separator goes between two neighbouring non-empty groups
        val displayItems = mutableListOf<ProfileContract.ProfileListItem>()
        var index = 0

        basicItems.forEachIndexed { i, items ->
            displayItems.addAll(items)

            // Empty groups are skipped when looking for the next group, so groups [A], [], [B]
            // render as A, separator, B.
            if (items.isNotEmpty() && basicItems.drop(i + 1).any { it.isNotEmpty() }) {
                // Separator ids count up as id_0, id_1 and so on, following the order in which
                // separators are added, so for four non-empty groups the ids run id_0 to id_2.
                displayItems.add(ProfileContract.ProfileListItem.Separator("id_$index"))
                index++
            }
        }

        // A fresh ArrayList is passed, so the view model holds its own list rather than the
        // builder.
        registerViewModel(ProfileContract.ViewModel.DetailsTabItems(ArrayList(displayItems)))
        updateProgress(model)
    }

    /**
     * Nothing is registered until meetings report ready. After that the tab is made of three
     * parts: the calendar, the selected day's events and the absences, concatenated with no
     * separator between parts.
     */
    private fun showScheduleTab(
        workspace: Workspace,
        lifetime: Lifetime,
        model: MemberProfileViewModel,
        navigation: Navigation
    ) {
        if (model.meetings.isReady.value) {
            val items = mutableListOf<List<ProfileContract.ProfileListItem>>()
            val date = selectedDate.value
            val meetings = model.meetings
            items.add(
                if (!meetings.isReady.value) {
                    emptyList()
                } else {
                    // The calendar spans daysInPast days back from today up to daysInFuture - 1 days
                    // ahead, so with daysInPast 7 and daysInFuture 14 it covers today - 7 through
                    // today + 13.
                    val from = today().plusDays(-meetings.daysInPast.value).toJodaLocalDate()
                    // The bounds use today() rather than the selected date, so moving through the
                    // calendar does not move its range.
                    val to = today().plusDays(meetings.daysInFuture.value - 1).toJodaLocalDate()
                    listOf(ProfileContract.ProfileListItem.Calendar(date, from, to))
                }
            )
            // Separators go only between events, so three events become five items.
            items.add(
                addSeparators(
                    getCalendarEventItems(
                        model.meetings,
                        lifetime,
                        workspace,
                        navigation,
                        model.locations.value,
                        selectedDate.value
                    )
                )
            )
            items.add(
                getAbsenceItems(
                    model.absences.value,
                    workspace,
                    lifetime,
                    presenterContext!!,
                    activity,
                    navigation,
                    profileMatched
                )
            )
            logger.debug { "schedule ${items.size}" }
            // Flattening joins the calendar, events and absences into one list for the view.
            registerViewModel(ProfileContract.ViewModel.ScheduleTabItems(ArrayList(items.flatten())))
            updateProgress(model)
        }
    }

    /**
     * Builds about and birthday rows, then languages, then custom fields, and places a separator
     * between every pair of neighbouring rows.
     */
    private fun showAboutTab(workspace: Workspace, model: MemberProfileViewModel) {
        val items = mutableListOf<ProfileContract.ProfileListItem>()
        val sensitiveData = model.sensitiveData.value
        val parser = markdownParser!!
        items.addAll(
            if (sensitiveData == null) {
                emptyList()
            } else {
                val sensitiveItems = mutableListOf<ProfileContract.ProfileListItem>()
                // An about text that is null or only whitespace produces no row.
                sensitiveData.about?.takeUnless { it.isBlank() }?.let { about ->
                    sensitiveItems.add(ProfileContract.ProfileListItem.About(about, parser.parseMarkdown(about), parser))
                }
                // The birthday appears only when present, formatted through dateFormat.
                val birthday = sensitiveData.birthday?.let { dateFormat.format(it.toJodaLocalDate().toDate()) }
                if (birthday != null) {
                    sensitiveItems.add(ProfileContract.ProfileListItem.Birthday(birthday))
                }
                sensitiveItems
            }
        )

        val profile = model.profile
        val defaultLanguage = workspace.defaultLanguage.value
        val speaksDefaultLanguage = profile.speaksEnglish
        // When profile.speaksEnglish is true, a synthetic entry for the workspace default language
        // is put first, carrying the profile's name. For example, with that flag set and one
        // listed language, the Language row holds two lines and a count of 2.
        val ownLanguage = TD_ProfileLanguage(
            if (speaksDefaultLanguage) profile.name else null,
            Ref(defaultLanguage.id, defaultLanguage.arenaId, workspace.client.arenaManager),
            defaultLanguage.code
        )
        val languageNames = (listOfNotNull(if (speaksDefaultLanguage) ownLanguage else null) + profile.languages)
            .map { language ->
                val resolved = language.language.resolveOrThrow()
                // A name attached to a language shows as a suffix in parentheses; without one,
                // only the language name appears.
                val suffix = language.name?.let { " (${it.formatName()})" } ?: ""
                resolved.name + suffix
            }
        items.addAll(
            if (languageNames.isNotEmpty()) {
                listOf(ProfileContract.ProfileListItem.Language(languageNames.joinToString("\n"), languageNames.size))
            } else {
                emptyList()
            }
        )

        val customFields = model.customFields.value
        items.addAll(
            if (customFields == null) {
                emptyList()
            } else {
                val fieldItems = mutableListOf<ProfileContract.ProfileListItem>()
                for (fieldValue in customFields.values) {
                    // Custom fields with empty values are skipped, so a record with only empty
                    // values adds no rows.
                    if (fieldValue.value.isEmpty) {
                        continue
                    }
                    val field = fieldValue.field.resolveOrThrow()
                    val text = fieldValue.value.presentation.toString()
                    fieldItems.add(ProfileContract.ProfileListItem.CustomField(field.name, text))
                }
                fieldItems
            }
        )

        logger.debug { "about ${items.size}" }
        registerViewModel(ProfileContract.ViewModel.AboutTabItems(ArrayList(addSeparators(items))))
        updateProgress(model)
    }

    /**
     * Candidates are the profile's locations, newest since first, followed by locations of
     * absences that are going to be active. The first candidate that yields a time zone, directly
     * or through its parents, wins.
     */
    private fun calculateLocalTime(
        lifetime: Lifetime,
        locations: ProfileLocationsRecord,
        absences: ProfileAbsencesRecord?
    ): Property<String?> {
        val absenceLocations = absences?.absences
            ?.mapNotNull { ref ->
                val record = ref.resolveOrNull()
                if (record != null && record.isGoingToBeActive()) record.location else null
            }
            ?: emptyList()
        val resolvedLocations =
            locations.locations
                .sortedByDescending { it.since }
                .map { it.location } + absenceLocations

        // the first location with a known time zone wins
        var currentTimeZone: ATimeZone? = null
        for (locationRef in resolvedLocations) {
            currentTimeZone = locationRef.resolveOrNull()?.let { location -> resolveTimeZone(location) }
            if (currentTimeZone != null) {
                break
            }
        }

        // The time zone is fixed when this runs; the interval only refreshes the clock string. A
        // new zone needs a new header emission.
        val property = PropertyImpl(localTime(currentTimeZone))

        // refresh the shown local time every 3 seconds
        Source.interval(3000).forEach({
            property.value = localTime(currentTimeZone)
        }, lifetime)

        return property
    }

    /**
     * Returns null when no time zone was found, otherwise the current time in that zone as hours
     * and minutes.
     */
    private fun localTime(timeZone: ATimeZone?): String? {
        return timeZone
            ?.let { inTimeZone(it, toTimestamp(now())) }
            ?.let { formatDateTime(it, DateFormat.HOURS_AND_MINUTES) }
    }

    private fun showHeader(
        lifetime: Lifetime,
        statusBadge: StatusBadge?,
        imageLoader: ImageLoader,
        model: MemberProfileViewModel,
        workspace: Workspace,
        navigation: Navigation,
        currentTime: String?
    ) {
        val profile = model.profile
        val fullName = profile.name.getFullName()
        // A deactivated member's status takes priority over local time. Without a leftAt date, or
        // when deactivationStatus gives null, the fixed text is used. When there is no time zone
        // either, no subtitle is shown.
        val deactivatedString = when {
            profile.notAMember -> with(profile.leftAt) {
                if (this != null) {
                    deactivationStatus(this) ?: "Deactivated account"
                } else {
                    "Deactivated account"
                }
            }
            currentTime != null -> activity.getString(R.string.time_zone_at_time, currentTime)
            else -> null
        }
        registerViewModel(
            ProfileContract.ViewModel.Header(
                lifetime,
                fullName,
                statusBadge,
                deactivatedString,
                profile.external ?: false,
                ChatIcon.Member(profile),
                imageLoader,
                workspace.statusProperty.value,
                {
                    val photoId = profile.profilePicture
                    // Tapping the avatar opens the gallery only when the profile has a picture;
                    // otherwise the tap does nothing.
                    if (photoId != null) {
                        navigation.openScreen(
                            NavigationScreen.ImageGallery(
                                photoId,
                                profile.name.getFullName(),
                                activity.getString(R.string.profile_screen),
                                profile
                            )
                        )
                    }
                }
            )
        )
    }

    /**
     * Inserts a separator after every item except the last, so n items become 2n - 1, and an empty
     * list stays empty. Ids restart at id_0 on each call.
     */
    private fun addSeparators(list: List<ProfileContract.ProfileListItem>): MutableList<ProfileContract.ProfileListItem> {
        val result = mutableListOf<ProfileContract.ProfileListItem>()
        var index = 0
        list.forEachIndexed { i, it ->
            result.add(it)
            if (i != list.size - 1) {
                result.add(ProfileContract.ProfileListItem.Separator("id_$index"))
                index++
            }
        }
        return result
    }

    /**
     * Walks up the parent chain until a location has a tz. It stops with null at a parent that is
     * missing or cannot be resolved.
     */
    private fun resolveTimeZone(location: TD_Location): ATimeZone? {
        val tz = location.tz
        if (tz != null) {
            return ATimeZone(tz)
        }
        val resolved = location.parent?.resolveOrNull()
        return if (resolved != null) resolveTimeZone(resolved) else null
    }

    private fun updateProgress(model: MemberProfileViewModel) {
        // Hides progress once meetings are ready or no longer loading, provided the working-time
        // state is not NONE. For example, if meetings are loading and not ready, the indicator
        // stays.
        if (!model.meetings.isLoading.value || model.meetings.isReady.value) {
            when (model.workingTime.stateView.value) {
                SyncableState.NONE -> {
                }
                else -> registerViewModel(ProfileContract.ViewModel.ConnectivityViewProgress(false))
            }
        }
    }

    companion object : KLogging()

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: ProfileContract.Action
    ) {
        val profileAction = action
        when (profileAction) {
            ProfileContract.Action.OpenChat -> {
                // Opening a chat is ignored until the profile has loaded.
                val userId = profileModel
                    ?.let { it.profile.toUserKey() }
                    ?: return
                navigation.openScreen(NavigationScreen.Chat(userId, null, null))
            }
            ProfileContract.Action.OpenInBrowser -> {
                profileModel?.let {
                    // The member link is made absolute against the session's base URL before being
                    // opened.
                    val href = Navigator.m
                        .memberByUsername(it.profile.username)
                        .let { link -> RoutingLocation.absoluteHref(link, session.endpoint.baseUrl) }

                    activity.openUrl(href, false)
                }
            }
            ProfileContract.Action.EditButtonClickAction -> {
                // Opens the edit screen of the shown profile once it has been loaded.
                profileModel?.let { model ->
                    lifetime.launch(mainContext) {
                        fragment.findNavController()?.navigateSafe(GotoanyDirections.editProfile(model.profile.id))
                    }
                }
            }
            ProfileContract.Action.LogoutAction -> {
                session.workspaceLogin.signOut()
            }
            is ProfileContract.Action.ChangeCalendarDate -> {
                // Setting this value fires the schedule property group, which rebuilds the
                // schedule tab after the 100 ms throttle.
                selectedDate.value = profileAction.date
            }
            is ProfileContract.Action.OnTabSelected -> {
                // Tab switches are reported only as screen-open metrics; they do not change the
                // presenter's state.
                Metrics.reportOpenScreen(
                    userSession = session,
                    screen = profileAction.screen
                )
            }
            else -> {
            }
        }
    }
}
