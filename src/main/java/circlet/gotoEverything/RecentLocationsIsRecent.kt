/*
 * Invoking it only makes the recent-locations view model load its list.
 */
package circlet.gotoEverything

class RecentLocationsIsRecent(val vm: RecentLocationsVm) {
    suspend operator fun invoke() {
        vm.ensureLoaded()
    }
}
