/*
 * Drives the dashboard screen by turning the workspace's user-status settings and the current
 * member's profile into view models that it registers with the view. On subscribe, every status
 * settings value becomes a UserStatus view model whose button callbacks call the user status
 * service in the background. When the member profile loads, it publishes a CalendarRange,
 * refreshes meetings, and, once meetings are ready, republishes WidgetsData after each throttled
 * change to meetings or absences. The loaded profile is stored in memberProfile and the date in
 * displayedDate, so a later ChangeDisplayedDate action can rebuild the widgets for another date.
 * ConnectivityViewProgress is set to true before loading and back to false after widget data is
 * registered or after a setup error.
 */
package circlet.android.ui.dashboard

import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.teamdir.MemberProfileViewModel
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.OfflineMode
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.launch
import circlet.android.runtime.mainContext
import circlet.android.runtime.runInBackground
import circlet.android.ui.chat.messageRender.common.createStatusIconDrawable
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.dashboard.userStatus.UserStatusSettingsVM2
import circlet.android.ui.dashboard.userStatus.UserStatusVm2
import circlet.client.api.impl.toUserStatusService
import circlet.common.meetings.ViewMeeting
import circlet.common.permissions.EditAbsences
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.plusDays
import circlet.platform.api.toJodaDate
import circlet.platform.api.today
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import org.joda.time.LocalDate
import runtime.reactive.CellTracker
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.reactive.whenFirstTrue

/**
 * The constructor's displayedDate may be null, in which case today is used when the profile loads.
 * BasePresenter also receives an OfflineMode listing the WidgetsData, CalendarRange and UserStatus
 * view model classes.
 */
internal class DashboardPresenter(
    view: DashboardContract.View,
    host: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity,
    private var displayedDate: LocalDate?
) : BasePresenter<DashboardContract.Action, DashboardContract.ViewModel>(
    view, host, OfflineMode(
        listOf(
            DashboardContract.ViewModel.WidgetsData::class,
            DashboardContract.ViewModel.CalendarRange::class,
            DashboardContract.ViewModel.UserStatus::class
        )
    )
), DashboardContract.Presenter {

    /**
     * Supplies the logger used in the catch blocks around widget setup.
     */
    companion object : KLogging()

    /**
     * Stays null until loadedProperty emits a Just with a non-null profile. It is only assigned in
     * onSubscribe, and ChangeDisplayedDate does nothing while it is null.
     */
    private var memberProfile: MemberProfileViewModel? = null

    /**
     * Handles ChangeDisplayedDate and NavigateToMeeting; any other action returns without effect.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: DashboardContract.Action
    ) {
        when (action) {
            is DashboardContract.Action.ChangeDisplayedDate -> {
                // Returning before the progress view model is registered means the spinner is
                // never turned on for a date change that cannot be served.
                val profile = memberProfile ?: return
                registerViewModel(DashboardContract.ViewModel.ConnectivityViewProgress(true))

                // The field is updated for later profile loads, and the local copy below is what
                // the closures capture, so each conversion uses this action's date.
                displayedDate = action.date
                val workspace = session.workspace
                val displayedDate = action.date

                // The merged subscription is set up only once, the first time isReady turns true
                // within this action's lifetime.
                profile.meetings.isReady.whenFirstTrue(lifetime) {
                    try {
                        // The emitted value is ignored (`_`), so each emission re-reads both
                        // properties and always converts their current values together.
                        val merged = merge(profile.meetings.meetingOccurrences, profile.absences)
                        // Coalesce bursts of meeting and absence updates
                        val flow = merged.throttle(200L, presenterContext!!)

                        flow.forEachLifetime(lifetime) { daysLt, _ ->
                            val meetings =
                                profile.meetings.meetingOccurrences.value

                            val absences = profile.absences.value

                            // The launch runs on presenterContext under the action lifetime, while
                            // daysLt is passed only to the absence conversion. Locations are read
                            // inside the coroutine, so the latest value is used.
                            lifetime.launch(presenterContext!!) {
                                val locations = profile.locations.value
                                val meetingsData = meetings.convert(lifetime, displayedDate, locations)
                                // Null absences give an empty list, so the widgets still get
                                // meetings.
                                val daysData = absences?.convert(workspace, daysLt, coroutineContext) ?: emptyList()
                                // The permission cell is read once through CellTracker.untrackable
                                // rather than observed, so it only changes on the next emission.
                                val isEditEnabled = workspace.permissions
                                    .hasPermission(workspace.statusProperty.value, EditAbsences.code)
                                    .invoke(CellTracker.untrackable)

                                registerViewModel(
                                    DashboardContract.ViewModel.WidgetsData(
                                        lifetime,
                                        meetingsData,
                                        daysData,
                                        isEditEnabled
                                    )
                                )
                                // The spinner is cleared only after the first conversion is
                                // registered, so it stays visible until real data arrives.
                                registerViewModel(DashboardContract.ViewModel.ConnectivityViewProgress(false))
                            }
                        }
                    } catch (ex: Exception) {
                        logger.error(ex)
                        registerViewModel(DashboardContract.ViewModel.ConnectivityViewProgress(false))
                    }

                }
            }
            is DashboardContract.Action.NavigateToMeeting -> {
                // The ViewMeeting right is read once, before switching threads, and passed to the
                // meeting screen as a plain value.
                val permission = session.workspace.permissions
                    .hasGlobalRight(ViewMeeting)
                    .invoke(CellTracker.untrackable)

                // Navigation runs on mainContext under the action lifetime.
                lifetime.launch(mainContext) {
                    navigation.openScreen(
                        NavigationScreen.Meeting(
                            action.id,
                            action.start,
                            action.end,
                            permission
                        )
                    )
                }
            }
            else -> return
        }
    }

    /**
     * Sets up two independent streams under the subscribe lifetime: user status view models, and
     * profile-driven calendar and widget data.
     */
    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, lastState: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        registerViewModel(DashboardContract.ViewModel.ConnectivityViewProgress(true))

        // The member source is chosen from the current user's id, read once at subscribe time.
        val memberLocator = session.teamDirectory.getMemberSource(session.workspace.me.value.id)
        val workspace = session.workspace
        val userStatusSettingsVM = UserStatusSettingsVM2(workspace, lifetime)

        // Each new settings value builds a fresh UserStatus view model. Its callbacks capture that
        // specific value.
        userStatusSettingsVM.settings.observe({ settings ->
            fun statusIconDrawable(settings: UserStatusVm2) =
                settings.statusBadge.let { createStatusIconDrawable(activity, it.icon, it.color) }

            // Status changes are launched under workspace.lifetime rather than the subscribe
            // lifetime.
            fun availabilityButtonAction() {
                runInBackground {
                    launch(workspace.lifetime, backgroundContext) {
                        settings.applyStatus(workspace)
                    }
                }
            }

            // The view model subtype mirrors the settings subtype; only Custom carries till-time
            // options and a name callback.
            val vm: DashboardContract.ViewModel.UserStatus = when (val s = settings) {
                UserStatusVm2.Default -> DashboardContract.ViewModel.UserStatus.Default(
                    settings.isEnabled, ::availabilityButtonAction,
                    settings.stateText, statusIconDrawable(settings), settings.description
                )
                is UserStatusVm2.System -> DashboardContract.ViewModel.UserStatus.System(
                    settings.isEnabled, ::availabilityButtonAction,
                    settings.stateText, statusIconDrawable(settings), settings.description, s.duration
                )
                is UserStatusVm2.Custom -> {
                    // Sends setAvailable using the isEnabled flag captured from this Custom value,
                    // along with the chosen end time.
                    fun changeTillTimeAction(till: KotlinXDateTime) {
                        runInBackground {
                            launch(workspace.lifetime, backgroundContext) {
                                workspace.client.api.toUserStatusService()
                                    .setAvailable(s.isEnabled, till)
                            }
                        }
                    }

                    // A null or blank name is sent as null, so "  " and "" are both treated as no
                    // name.
                    fun changeCustomName(text: String?) {
                        runInBackground {
                            launch(workspace.lifetime, backgroundContext) {
                                workspace.client.api.toUserStatusService()
                                    .setCustomName(if (text.isNullOrBlank()) null else text)
                            }
                        }
                    }
                    // The selected option and the option list both come from getTillTimeOptions,
                    // which is called once for each.
                    DashboardContract.ViewModel.UserStatus.Custom(
                        settings.isEnabled, ::availabilityButtonAction,
                        settings.stateText, statusIconDrawable(settings), settings.description, s.getTillTimeOptions().selectedOption, ::changeTillTimeAction,
                        s.getTillTimeOptions().options, ::changeCustomName
                    )
                }
            }
            registerViewModel(vm)
        }, lifetime)

        // Emissions that are not Maybe.Just, or that carry a null value, are skipped without
        // clearing memberProfile.
        memberLocator.loadedProperty.forEachLifetime(lifetime) { lifetime, profile ->
            val data = profile.data
            if (data !is Maybe.Just) return@forEachLifetime
            val profileViewModel = data.value ?: return@forEachLifetime
            memberProfile = profileViewModel
            // If no date has been set yet, today is used.
            val displayedDate = displayedDate ?: today().toJodaDate()
            val workspace = session.workspace
            val now = today()
            // For example, with daysInPast 7 and daysInFuture 14, the range runs from 7 days
            // before today to 13 days after today, which is 21 days inclusive. The end date calls
            // today() again instead of reusing now.
            profileViewModel.meetings.let {
                // Range spans from daysInPast days ago up to the last day ahead
                val range = DashboardContract.ViewModel.CalendarRange(
                    now.plusDays(-it.daysInPast.value).toJodaDate(),
                    today().plusDays(it.daysInFuture.value - 1).toJodaDate()
                )
                registerViewModel(range)
            }

            profileViewModel.meetings.apply {
                // A meeting refresh is started before readiness is observed, so isReady can be
                // driven true by that refresh.
                launchRefreshMeetingList()
                // isReady can turn true more than once; only the first time does whenFirstTrue start
                // the merged subscription under the profile lifetime, and the observer is dropped with
                // profileViewModel.lifetime.
                var mergedStarted = false
                // Uses the mergedStarted flag to stop repeated true values from setting up another
                // merged subscription on this profile.
                isReady.observe({
                    if (it && !mergedStarted) {
                        mergedStarted = true
                        profileViewModel.meetings.isReady.whenFirstTrue(lifetime) {
                            try {
                                val merged =
                                    merge(profileViewModel.meetings.meetingOccurrences, profileViewModel.absences)
                                // Coalesce bursts of meeting and absence updates
                                val flow = merged.throttle(200L, presenterContext!!)

                                flow.forEachLifetime(lifetime) { daysLt, _ ->
                                    val meetings =
                                        profileViewModel.meetings.meetingOccurrences.value

                                    val absences = profileViewModel.absences.value

                                    lifetime.launch(presenterContext!!) {
                                        val locations = profileViewModel.locations.value
                                        // The displayedDate used here is the local value resolved
                                        // at profile load, not the field.
                                        val meetingsData = meetings.convert(lifetime, displayedDate, locations)
                                        val daysData = absences?.convert(workspace, daysLt, coroutineContext) ?: emptyList()
                                        val isEditEnabled = workspace.permissions
                                            .hasPermission(workspace.statusProperty.value, EditAbsences.code)
                                            .invoke(CellTracker.untrackable)

                                        registerViewModel(
                                            DashboardContract.ViewModel.WidgetsData(
                                                lifetime,
                                                meetingsData,
                                                daysData,
                                                isEditEnabled
                                            )
                                        )
                                        registerViewModel(DashboardContract.ViewModel.ConnectivityViewProgress(false))
                                    }
                                }
                            } catch (ex: Exception) {
                                logger.error(ex)
                                registerViewModel(DashboardContract.ViewModel.ConnectivityViewProgress(false))
                            }
                        }
                    }
                }, profileViewModel.lifetime)
            }
            // The resolved date is written back, so after the first profile load the field is
            // never null, and later loads reuse it instead of today.
            this@DashboardPresenter.displayedDate = displayedDate
        }
    }
}
