/*
 * An unchecked exception that carries only a message.
 */
package circlet.android.ui.documents.checklists

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ChecklistException(message: String) : RuntimeException(message)
