/*
 * Wraps one refresh attempt for the view model and passes it to backoff as the attempt.
 */
package circlet.subscriptions

import runtime.async.backoff

internal class PersonalSubscriptionsVmRetry(private val vm: PersonalSubscriptionsVm) : suspend () -> Unit {
    override suspend fun invoke() {
        backoff(attempt = PersonalSubscriptionsVmRetryAttempt(vm))
    }
}
