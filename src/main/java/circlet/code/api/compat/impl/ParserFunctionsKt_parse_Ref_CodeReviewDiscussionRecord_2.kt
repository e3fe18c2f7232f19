/*
 * Wraps the suspending parser parse_CodeReviewDiscussionRecord as a callable that takes a JSON
 * element, a call context and a continuation, all untyped.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_Ref_CodeReviewDiscussionRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CodeReviewDiscussionRecord", "parse_CodeReviewDiscussionRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    /**
     * Element, context and continuation are cast in that order, and a null or mismatched argument
     * throws first. The result, possibly the suspension marker, is returned as produced.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return ParserFunctionsKt.parse_CodeReviewDiscussionRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        /**
         * Holding one shared instance is enough, because the class keeps no state between calls.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CodeReviewDiscussionRecord_2()
    }
}
