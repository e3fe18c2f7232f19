/*
 * Offers no navigation actions: the constructor is private and the companion is empty.
 */
package circlet.android.ui.bookmarks

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BookmarksFragmentDirections private constructor() {
    companion object {
    }
}
