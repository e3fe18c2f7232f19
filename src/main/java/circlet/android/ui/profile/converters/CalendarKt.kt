/*
 * Builds the meeting rows for the profile screen's calendar section on a chosen date from the
 * meeting view model's occurrences. Each row opens the meeting screen with its start and end in
 * epoch millis and the ViewMeeting global right, which is read once up front. An empty result is
 * replaced by a single empty-state row.
 */
package circlet.android.ui.profile.converters

import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.dashboard.convert
import circlet.android.ui.profile.profileScreen.ProfileContract
import circlet.client.api.ProfileLocationsRecord
import circlet.common.meetings.ViewMeeting
import circlet.meetings.vm.MeetingBlockVm
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toJodaLocalDate
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.CellTracker

fun getCalendarEventItems(
    viewModel: MeetingBlockVm,
    lifetime: Lifetime,
    workspace: Workspace,
    navigation: Navigation,
    locations: ProfileLocationsRecord?,
    selectedDate: KotlinXDate
): List<ProfileContract.ProfileListItem> {
    // Until the view model reports ready, nothing is shown, not even the empty-state row.
    if (!viewModel.isReady.value)
        return emptyList()

    val list = mutableListOf<ProfileContract.ProfileListItem>()
    // Read once with an untrackable tracker, so every row's tap action reuses this value rather
    // than re-reading the permission.
    val hasPermission = workspace.permissions.hasGlobalRight(ViewMeeting).invoke(CellTracker.untrackable)

    val models = viewModel.meetingOccurrences.value.convert(
        lifetime,
        selectedDate.toJodaLocalDate(),
        locations
    ).map { data ->
        ProfileContract.ProfileListItem.Meeting(data.id, data) {
            with(data.mi) {
                navigation.openScreen(
                    NavigationScreen.Meeting(
                        data.id,
                        start.toEpochMillis(),
                        end.toEpochMillis(),
                        hasPermission
                    )
                )
            }
        }
    }
    list.addAll(models)
    if (list.isEmpty()) {
        list.add(ProfileContract.ProfileListItem.MeetingEmptyState)
    }

    return list
}
