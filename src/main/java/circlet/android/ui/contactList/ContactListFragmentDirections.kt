/*
 * An empty holder whose companion object declares no members.
 */
package circlet.android.ui.contactList

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ContactListFragmentDirections {
    companion object {
    }
}
