/*
 * Holds a RightsListVmForRequestedInContextRights and offers a parameterless suspending invoke
 * that returns no value.
 */
package circlet.permissions.appAuth

internal class RightsListVmForRequestedInContextRightsSave1(val rights: RightsListVmForRequestedInContextRights) {
    suspend fun invoke() {
        TODO()
    }
}
