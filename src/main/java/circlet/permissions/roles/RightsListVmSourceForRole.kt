/*
 * Fetches every right from the role service and turns each into a RightVm for a role's rights
 * list.
 */
package circlet.permissions.roles

import circlet.permissions.rightsList.RightVm
import circlet.permissions.rightsList.RightsListVmSource

class RightsListVmSourceForRole : RightsListVmSource {

    override suspend fun allRights(): List<RightVm<*>> {
        val rights = client.roleService.getAllRights()
        // The display name is the text of the English translation, and a right without one falls
        // back to its code.
        return rights.map { right ->
            RightVm(
                code = right.code,
                name = right.info.translations.translation.find { it.localeCode == "en" }?.text ?: right.code
            )
        }
    }

    override suspend fun save() {
        TODO("Not yet implemented")
    }
}
