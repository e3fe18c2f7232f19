/*
 * Declares no navigation actions; the private constructor and empty companion leave only a
 * namespace.
 */
package circlet.android.ui.repositories.repositorySelection

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
internal class RepositorySelectionFragmentDirections private constructor() {

    companion object
}
