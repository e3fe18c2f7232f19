/*
 * A suspend function on a CoroutineScope that ignores the scope and runs a
 * PersonalSubscriptionsVmRetry for its view model.
 */
package circlet.subscriptions

import kotlinx.coroutines.CoroutineScope

private class PersonalSubscriptionsVmLoop(private val vm: PersonalSubscriptionsVm) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        PersonalSubscriptionsVmRetry(vm)()
    }
}
