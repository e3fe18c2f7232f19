/*
 * Empty holder with a private constructor and no navigation actions.
 */
package circlet.android.ui.meeting

class MeetingFragmentDirections private constructor() {
  companion object {
  }
}
