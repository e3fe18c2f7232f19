/*
 * Dashboard widget: a LinearLayout whose single child is inflated from the favorite repository
 * widget layout.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import android.widget.LinearLayout
import circlet.android.R

class FavoriteRepositoryWidget(context: Context) : LinearLayout(context, null, 0) {
    init {
        addView(inflate(context, R.layout.component_favorite_repository_widget, null))
    }
}
