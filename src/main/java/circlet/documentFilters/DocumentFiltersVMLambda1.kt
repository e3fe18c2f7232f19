/*
 * Private callback over a nullable member profile; a null argument does nothing.
 */
package circlet.documentFilters

import circlet.client.api.TD_MemberProfile

private val onAuthorChanged = { profile: TD_MemberProfile? ->
    if (profile != null) {
        throw NullPointerException()
    }
}
