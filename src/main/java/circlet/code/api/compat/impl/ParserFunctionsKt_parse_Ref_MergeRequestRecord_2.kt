/*
 * Makes the suspending parser parse_MergeRequestRecord callable through an untyped invoke that
 * takes a JSON element, a call context and a continuation.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_Ref_MergeRequestRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_MergeRequestRecord", "parse_MergeRequestRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The argument order is fixed: element, context, then continuation. A wrong type in any
        // position throws at its cast, and the parser's return, possibly the suspension marker, is
        // passed back.
        return ParserFunctionsKt.parse_MergeRequestRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        /**
         * Callers share one stateless instance through this static field.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_MergeRequestRecord_2()
    }
}
