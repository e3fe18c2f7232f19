/*
 * Declares no navigation actions; the class and its companion are empty.
 */
package circlet.android.ui.documents.checklists

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ChecklistDocumentFragmentDirections {
  companion object
}
