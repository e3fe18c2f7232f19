/*
 * Defines the lookup that turns a restriction id into a RestrictionItem.
 */
package circlet.code.review

import circlet.code.repositories.settings.RestrictionItem

interface RestrictionItemResolver {
    fun resolve(id: String): RestrictionItem
}
