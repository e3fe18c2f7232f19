/*
 * Wraps the suspending parser parse_M2ChannelRecord as a plain three-argument function, so it can
 * be held and called without static types.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * The base class is told the target's arity, name and JVM signature, and the arity of three
 * matches invoke.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_Ref_M2ChannelRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_M2ChannelRecord", "parse_M2ChannelRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A null or mismatched argument fails its cast before parsing. The parser's result, or the
        // suspension marker, is returned as is.
        return ParserFunctionsKt.parse_M2ChannelRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_M2ChannelRecord_2()
    }
}
