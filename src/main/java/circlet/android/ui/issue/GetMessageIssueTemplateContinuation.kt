/*
 * Holds the paused state of EditIssuePresenter.getMessageIssueTemplate. Once resumed, it re-enters
 * that method with null arguments and itself as the continuation, so the saved label and fields
 * decide where it carries on.
 */
package circlet.android.ui.issue

import libraries.coroutines.extra.Lifetime
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetMessageIssueTemplateContinuation(val presenter: EditIssuePresenter, completion: Continuation<in GetMessageIssueTemplateContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var result : Any? = null
    var label : Int = 0
    public override fun invokeSuspend(`result`: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the state machine that this call resumes a suspended one
        label = label or Int.MIN_VALUE
        return presenter.getMessageIssueTemplate(null, null, null, null, this)
    }
    /**
     * Saved locals: an untyped value, the Lifetime and a string, which are read back after
     * resumption.
     */
    var `L$0` : Any? = null
    var `L$1` : Lifetime? = null
    var `L$2` : kotlin.String? = null
}
