/*
 * Keeps the paused state of EditIssuePresenter.getCustomFieldObject. On resumption, invokeSuspend
 * records the result and flags the label. It then re-enters getCustomFieldObject with nulls for
 * its six regular arguments and itself as the continuation.
 */
package circlet.android.ui.issue

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetCustomFieldObjectContinuation(val presenter: EditIssuePresenter, completion: Continuation<in GetCustomFieldObjectContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var result : Any? = null
    var label : Int = 0
    public override fun invokeSuspend(`result`: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the state machine that this call resumes a suspended one
        label = label or Int.MIN_VALUE
        return presenter.getCustomFieldObject(null, null, null, null, null, null, this)
    }
    /**
     * L$0 to L$6 carry the method's locals across the suspension, among them the CustomField and
     * its CFValue; the code shown fixes no type for the untyped slots.
     */
    var `L$0` : CustomField? = null
    var `L$1` : Any? = null
    var `L$2` : Any? = null
    var `L$3` : Any? = null
    var `L$4` : Any? = null
    var `L$5` : Any? = null
    var `L$6` : CFValue? = null
}
