/*
 * Stateless singleton callback over a list of right descriptors; its invoke ignores the argument
 * and has no effect.
 */
package circlet.permissions.rightsList

import circlet.client.api.RightDescriptorDTO

private object RightsListVmSourceForScopeRightsLambda : (List<RightDescriptorDTO>) -> Unit {
    override fun `invoke`(it: List<RightDescriptorDTO>) {
    }
}
