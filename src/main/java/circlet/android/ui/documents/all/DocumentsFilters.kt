/*
 * Holds the documents filter choices together with the image loader and lifetime passed along with
 * them; the author, published and type choices may each be null.
 */
package circlet.android.ui.documents.all

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentRecentOrder
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

data class DocumentsFilters(
    val author: TD_MemberProfile?,
    val published: Boolean?,
    val type: DocumentBodyType?,
    val sortType: DocumentRecentOrder,
    val imageLoader: ImageLoader,
    val lifetime: Lifetime
)
