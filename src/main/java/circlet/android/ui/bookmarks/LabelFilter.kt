/*
 * Filter entry for one bookmark label, using the label id as the filter key.
 */
package circlet.android.ui.bookmarks

import circlet.android.ui.common.list.ListContract

class LabelFilter(
        title: String,
        active: Boolean,
        icon: ListContract.Filter.Icon.Resource,
        val labelId: String
) : ListContract.Filter(labelId, title, icon, active)
