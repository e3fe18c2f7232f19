/*
 * Holds the paused state of EditIssuePresenter.getCreator so it can resume. When resumed,
 * invokeSuspend stores the outcome and sets the label. It then calls getCreator again, passing
 * nulls for the regular arguments and itself as the continuation, so getCreator carries on from
 * label and the saved fields rather than from fresh arguments.
 */
package circlet.android.ui.issue

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.CPrincipal
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Lambda
import libraries.coroutines.extra.Lifetime

internal class GetCreatorContinuation(val presenter: EditIssuePresenter, completion: Continuation<in GetCreatorContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var result : Any? = null
    var label : Int = 0
    public override fun invokeSuspend(`result`: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the state machine that this call resumes a suspended one
        label = label or Int.MIN_VALUE
        return presenter.getCreator(null, null, null, null, this)
    }
    /**
     * L$0 to L$6 keep getCreator's locals across a suspension: the view model, session, lifetime,
     * navigation, principal, a string and a click handler.
     */
    var `L$0` : AndroidIssuesVm? = null
    var `L$1` : UserSession? = null
    var `L$2` : Lifetime? = null
    var `L$3` : Navigation? = null
    var `L$4` : CPrincipal? = null
    var `L$5` : String? = null
    var `L$6` : Lambda<*>? = null
}
