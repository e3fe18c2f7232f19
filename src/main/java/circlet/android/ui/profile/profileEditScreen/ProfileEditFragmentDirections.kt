/*
 * Holds no navigation actions, since its companion object is empty.
 */
package circlet.android.ui.profile.profileEditScreen

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ProfileEditFragmentDirections {
    companion object {
    }
}
