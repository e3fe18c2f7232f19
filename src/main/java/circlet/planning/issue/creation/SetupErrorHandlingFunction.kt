/*
 * Builds the listener that BaseNewIssueVM attaches to its project loading. Only failures lead to
 * any action: cancellations are logged at debug level, and every other loading state is ignored.
 */
package circlet.planning.issue.creation

import java.util.concurrent.CancellationException
import runtime.reactive.LoadingValue

internal fun setupErrorHandling(vm: BaseNewIssueVM): (LoadingValue<*>) -> Unit =
    { loading ->
        when (loading) {
            is LoadingValue.Failure -> {
                val error = loading.error
                when (error) {
                    is CancellationException -> BaseNewIssueVM.log.debug(error)
                    else -> {
                        // An error with a cause goes to the form errors, and an error without a
                        // cause is fired on the errors signal.
                        val cause = error.cause
                        if (null != cause) {
                            vm.formErrors.setFormErrors(cause)
                        }
                        else {
                            vm.errors.fire(error)
                        }
                    }
                }
            }
            else -> {

            }
        }
    }
