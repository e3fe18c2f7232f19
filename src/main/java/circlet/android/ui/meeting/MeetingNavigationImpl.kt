/*
 * Navigation type tied to a Fragment, adding nothing to its base.
 */
package circlet.android.ui.meeting

import androidx.fragment.app.Fragment

class MeetingNavigationImpl(val fragment: Fragment) : MeetingNavigation() {

}
