/*
 * Rights-list source whose suspending allRights maps each nullable right descriptor one-to-one, so
 * the output has as many elements as the input.
 */
package circlet.permissions.rightsList

import circlet.client.api.RightDescriptorDTO

class RightsListVmSourceForScopeRights : RightsListVmSource {
    private suspend fun allRights(): List<RightDescriptorDTO?> {
        val scopes: List<RightDescriptorDTO?> = TODO()
        return scopes.map { dto -> TODO() }
    }
}
