/*
 * A RightsListVmSource implementation with no members of its own.
 */
package circlet.permissions.appAuth

import circlet.permissions.rightsList.RightsListVmSource

class RightsListVmSourceForRequiredRights : RightsListVmSource {
}
