/*
 * Resumes the presenter's onAction call: stores the incoming result, sets the sign bit of label,
 * then calls onAction again with null arguments and itself as continuation.
 */
package circlet.android.ui.projects.dashboard

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProjectDashboardPresenterOnActionContinuation(
    private val presenter: ProjectDashboardPresenter,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var result: Result<Any?>? = null
    var savedPresenter: ProjectDashboardPresenter? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return presenter.onAction(null, null, this)
    }
}
