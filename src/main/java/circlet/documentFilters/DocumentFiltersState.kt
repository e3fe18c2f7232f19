/*
 * Immutable snapshot of the document filter choices: a null field means that filter is unset,
 * archived defaults to false and order to MY_RECENT.
 */
package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentRecentOrder
import circlet.client.api.TD_MemberProfile

data class DocumentFiltersState(
    val author: TD_MemberProfile? = null,
    val sharingStatus: SharingStatus? = null,
    val bodyType: DocumentBodyType? = null,
    val publicationStatus: PublicationStatusFilter? = null,
    val archived: Boolean = false,
    val order: DocumentRecentOrder = DocumentRecentOrder.MY_RECENT,
)
