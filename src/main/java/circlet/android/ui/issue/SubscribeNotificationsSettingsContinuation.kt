/*
 * Keeps the paused state of EditIssuePresenter.subscribeNotificationsSettings. When resumed, it
 * stores the outcome, flags the label and calls that method again. It passes itself as the
 * continuation in the second argument position, between two nulls.
 */
package circlet.android.ui.issue

import circlet.workspaces.Workspace
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import libraries.coroutines.extra.Lifetime

internal class SubscribeNotificationsSettingsContinuation(val presenter: EditIssuePresenter, completion: Continuation<in SubscribeNotificationsSettingsContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var result : Any? = null
    var label : Int = 0
    public override fun invokeSuspend(`result`: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the state machine that this call resumes a suspended one
        label = label or Int.MIN_VALUE
        return presenter.subscribeNotificationsSettings(null, this, null)
    }
    /**
     * Locals saved across the suspension: the presenter, the Lifetime and the Workspace.
     */
    var `L$0` : EditIssuePresenter? = null
    var `L$1` : Lifetime? = null
    var `L$2` : Workspace? = null
}
