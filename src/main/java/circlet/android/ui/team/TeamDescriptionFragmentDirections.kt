/*
 * Declares no navigation actions; it cannot be instantiated and exposes nothing.
 */
package circlet.android.ui.team

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TeamDescriptionFragmentDirections private constructor() {
  companion object
}
