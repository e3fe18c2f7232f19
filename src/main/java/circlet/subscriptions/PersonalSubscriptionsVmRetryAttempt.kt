/*
 * A single attempt: it calls refresh on the view model, and any exception propagates.
 */
package circlet.subscriptions

internal class PersonalSubscriptionsVmRetryAttempt(private val vm: PersonalSubscriptionsVm) : suspend () -> Unit {
    override suspend fun invoke() {
        vm.refresh()
    }
}
