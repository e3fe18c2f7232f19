/*
 * Models the entries a restriction setting can name: a user, role, application, external users,
 * everyone, an unknown id or a nobody placeholder, each with an id and a display name. Equality
 * and hashing use only the id, so items sharing an id count as the same in sets and maps.
 */
package circlet.code.repositories.settings

import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForLanguage

sealed class RestrictionItem(val id: String, val displayName: String) {
    open fun presentationFor(scope: RestrictionItemScope): String {
        return displayName
    }

    object ExternalUser : RestrictionItem("@External", "External User") {

    }

    class User(val profile: TD_MemberProfile) :
        RestrictionItem(profile.username, profile.getDisplayNameForLanguage(null)) {

    }

    class Role(id: String, presentation: String, roleId: String) :
        RestrictionItem(id, presentation) {

    }

    class Application(name: String, id: String) :
        RestrictionItem(id, name) {

    }

    object Everyone : RestrictionItem("*", "Everyone") {
        const val EVERYONE_ID = "@Everyone"
        /**
         * Only Everyone words its text by scope; all other items return displayName.
         */
        override fun presentationFor(scope: RestrictionItemScope): String =
            when (scope) {
                RestrictionItemScope.EVERYONE -> "Everyone"
                RestrictionItemScope.COMMITTERS -> "All committers"
            }
    }

    class Unknown(id: String) : RestrictionItem(id, id)

    class NobodyPlaceholder : RestrictionItem("", "Nobody")

    override fun equals(other: Any?): Boolean {
        return (other as? RestrictionItem)?.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
