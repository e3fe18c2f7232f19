/*
 * Wraps a RequiredRightsCountVm and offers a suspending invoke that can only be called with a
 * Lifetimed receiver.
 */
package circlet.permissions.appAuth

import libraries.coroutines.extra.Lifetimed

internal class RequiredRightsCountVmRights1(val vm: RequiredRightsCountVm) {
    suspend fun Lifetimed.invoke() {
        TODO()
    }
}
