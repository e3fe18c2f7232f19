/*
 * A list filter for one author, whose author id also serves as the base filter's identifier.
 */
package circlet.android.ui.bookmarks

import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.ui.common.list.ListContract

@StabilityInferred(parameters = 0)
class AuthorFilter(
    title: String,
    enabled: Boolean,
    icon: ListContract.Filter.Icon,
    val authorId: String
) : ListContract.Filter(authorId, title, icon, enabled)
