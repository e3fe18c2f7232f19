/*
 * Adapts the suspending parser parse_TD_MemberProfile to an untyped three-argument function taking
 * a JSON element, a call context and a continuation.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * The suppressions let the class implement SuspendFunction, a runtime type not normally visible
 * outside the standard library.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_RefNullable_TD_MemberProfile_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_TD_MemberProfile", "parse_TD_MemberProfile(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any null or wrong-typed argument fails its cast. The parser's output, which may be the
        // suspension marker, goes back unchanged.
        return ParserFunctionsKt.parse_TD_MemberProfile(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        @JvmField
        internal val instance = ParserFunctionsKt_parse_RefNullable_TD_MemberProfile_2()
    }
}
