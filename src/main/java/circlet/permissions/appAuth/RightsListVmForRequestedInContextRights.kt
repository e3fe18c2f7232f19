/*
 * A RightsListVmSource implementation that declares no members of its own.
 */
package circlet.permissions.appAuth

import circlet.permissions.rightsList.RightsListVmSource

class RightsListVmForRequestedInContextRights : RightsListVmSource {
}
