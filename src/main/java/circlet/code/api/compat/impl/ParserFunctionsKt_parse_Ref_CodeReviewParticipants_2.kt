/*
 * Makes the suspending parser parse_CodeReviewParticipants available as a three-argument untyped
 * function that is also marked as a suspend function.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * The arity and signature passed to the base class describe a function of a JSON element, a call
 * context and a continuation.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_Ref_CodeReviewParticipants_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CodeReviewParticipants", "parse_CodeReviewParticipants(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The casts throw on null or a wrong type before the parser runs. Whatever the parser
        // returns, including the suspension marker, is handed back.
        return ParserFunctionsKt.parse_CodeReviewParticipants(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CodeReviewParticipants_2()
    }
}
