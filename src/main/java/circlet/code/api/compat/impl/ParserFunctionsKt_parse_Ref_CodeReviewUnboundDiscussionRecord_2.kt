/*
 * Wraps the suspending parser parse_CodeReviewUnboundDiscussionRecord so it can be called through
 * an untyped three-argument invoke with a JSON element, a call context and a continuation.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_Ref_CodeReviewUnboundDiscussionRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CodeReviewUnboundDiscussionRecord", "parse_CodeReviewUnboundDiscussionRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each argument is cast to its expected type, and null or a mismatch throws before
        // parsing. The parser's return, possibly the suspension marker, is passed back unchanged.
        return ParserFunctionsKt.parse_CodeReviewUnboundDiscussionRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        /**
         * The single instance is exposed as a static field and reused.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CodeReviewUnboundDiscussionRecord_2()
    }
}
