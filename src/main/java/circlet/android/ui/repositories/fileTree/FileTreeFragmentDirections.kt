/*
 * Empty holder whose companion object declares no navigation actions from this screen.
 */
package circlet.android.ui.repositories.fileTree

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class FileTreeFragmentDirections {
  companion object
}
