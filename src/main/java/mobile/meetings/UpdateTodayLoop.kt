package mobile.meetings

import circlet.platform.api.plusDays
import circlet.platform.api.today

private class UpdateTodayLoop(private val vm: ProfileMeetingsVM) {
    suspend operator fun invoke() {
        ProfileMeetingsVM.log.info("Refreshing locations...")
        // Locations refresh once, before the day loop begins.
        vm.refreshLocations()
        // Runs until its coroutine is cancelled, updating today once per day after midnight
        // passes.
        while (true) {
            // Wait for the next day before refreshing the current date
            vm.awaitDate(plusDays(today(), 1))
            ProfileMeetingsVM.log.info("Update today in a loop")
            vm.updateToday()
        }
    }
}
