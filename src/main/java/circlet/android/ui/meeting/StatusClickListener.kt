/*
 * On tap, opens the selector's modification dialog and reports the chosen modification with a
 * fixed status: mode 0 means not going, 1 means not sure, and any other value means going.
 */
package circlet.android.ui.meeting

import android.view.View
import circlet.common.meetings.EventParticipationStatus

class StatusClickListener(private val selector: MeetingStatusSelector, val mode: Int) : View.OnClickListener {

  override fun onClick(view: View?) {

    when (mode) {
      0 -> selector.showDialog { mod -> selector.changeStatusListener(EventParticipationStatus.NOT_GOING, mod) }
      1 -> selector.showDialog { mod -> selector.changeStatusListener(EventParticipationStatus.NOT_SURE, mod) }
      else -> selector.showDialog { mod -> selector.changeStatusListener(EventParticipationStatus.GOING, mod) }
    }
  }
}
