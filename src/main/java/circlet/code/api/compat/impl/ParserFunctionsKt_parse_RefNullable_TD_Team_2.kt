/*
 * Presents the suspending parser parse_TD_Team as a callable with three untyped parameters: a JSON
 * element, a call context and a continuation.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_RefNullable_TD_Team_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_TD_Team", "parse_TD_Team(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The arguments are cast in order to element, context and continuation, and any mismatch
        // throws first. The parser's result, or the suspension marker, is returned directly.
        return ParserFunctionsKt.parse_TD_Team(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        /**
         * A single shared instance is used, because the class carries no state.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_RefNullable_TD_Team_2()
    }
}
