package circlet.android.ui.bookmarks

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred
class BookmarksFragmentDirections private constructor() {
    companion object {
    }
}
