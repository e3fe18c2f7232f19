/*
 * Reports whether a meeting view model counts as not important: it reads vm.importance.v, and only
 * NOT_IMPORTANT yields true.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackable

internal class MeetingVMIsNotImportant1: (XTrackable, MeetingVM) -> Any? {
    override fun invoke(trackable: XTrackable, vm: MeetingVM): Any? =
        when (vm.importance.v) {
            MeetingImportance.IMPORTANT -> false
            MeetingImportance.NOT_IMPORTANT -> true
            MeetingImportance.UNKNOWN -> false
        }
}
