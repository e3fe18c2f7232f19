/*
 * Exposes the suspending parser parse_CommitSetReviewRecord as a callable taking a JSON element, a
 * call context and a continuation as untyped arguments.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * The suppressions allow the class to implement SuspendFunction, a runtime type not normally
 * accessible here.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_Ref_CommitSetReviewRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CommitSetReviewRecord", "parse_CommitSetReviewRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Casting throws on a null or wrong-typed argument before the parser runs. The parser's
        // result, possibly the suspension marker, is returned directly.
        return ParserFunctionsKt.parse_CommitSetReviewRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CommitSetReviewRecord_2()
    }
}
