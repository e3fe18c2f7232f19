/*
 * Declares an open view model generic over a code review record type, built on the mobile
 * view-model base, with an abstract Handler type and a nested Action class. Its companion supplies
 * the logger that the branch search and cherry-pick logging function objects in this package read.
 * Those function objects also reach the workspace through an instance of it.
 */
package mobile.code.review

import circlet.code.api.CodeReviewRecord
import libraries.klogging.KLogging
import mobile.MobileVMBase
import mobile.MobileVMCtx

open class MobileReviewCherryPickVM<TReview : CodeReviewRecord> protected constructor() : MobileVMBase(null!!, null!!) {
    /**
     * Companion logger shared across the package: callers read it as
     * MobileReviewCherryPickVM.logger and check isDebugEnabled before logging.
     */
    companion object : KLogging()

    final override val vmCtx: MobileVMCtx
        get() = null!!

    abstract class Handler

    class Action {
        init {
            throw NullPointerException()
        }

        override fun toString(): String {
            return "Action(title=null, isEnabled=false, onAction=null)"
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false

            if (null != null) return false

            if (null != null) return false

            return true
        }
    }
}
