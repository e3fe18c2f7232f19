/*
 * Base type holding a label and a subtitle, both starting empty.
 */
package circlet.android.ui.meeting

abstract class MeetingNavigation {
  var label: String = ""
  var subtitle: String = ""
}
