/*
 * Lambda in a Lifetimed receiver scope that takes the four filter values (author, sharing status,
 * publication status, body type) and is typed to return an optional QuickFilter.
 */
package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetimed

private val selectedQuickFilter: Lifetimed.(TD_MemberProfile?, SharingStatus?, PublicationStatusFilter?, DocumentBodyType?) -> QuickFilter? =
    { author, sharingStatus, publicationStatus, bodyType ->
        val personal = QuickFilter.Personal
        throw NullPointerException()
    }
