/*
 * Returns null for any trackable and MeetingVM, and ignores both arguments.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackable

internal class GetRoomStatusVmFunction: Function2<XTrackable, MeetingVM, XMap<String, MeetingsEquipmentsStatus>?> {
    override fun invoke(trackable: XTrackable, vm: MeetingVM): XMap<String, MeetingsEquipmentsStatus>? {
        return null
    }


}
