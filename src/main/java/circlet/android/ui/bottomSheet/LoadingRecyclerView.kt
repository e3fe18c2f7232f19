package circlet.android.ui.bottomSheet

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A page of a bottom sheet: a list, with the texts it has for a list that has nothing to show and
 * for a first page that failed to load.
 */
class LoadingRecyclerView(context: Context) : FrameLayout(context) {
    val recyclerView = RecyclerView(context)
    @StringRes
    private var noAvailableItems: Int? = null

    @StringRes
    private var errorLoadingItems: Int? = null

    init {
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setNoAvailableItems(@StringRes text: Int) {
        noAvailableItems = text
    }

    fun setErrorLoadingItems(@StringRes text: Int) {
        errorLoadingItems = text
    }
}
