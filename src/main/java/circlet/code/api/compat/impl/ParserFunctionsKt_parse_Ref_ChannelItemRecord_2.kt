/*
 * Wraps the suspending parser parse_ChannelItemRecord so it can be held and invoked as a plain
 * three-argument function.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * Each argument's cast throws on null or a wrong type before parsing. The parser's result,
 * possibly the coroutine suspension marker, is passed through.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_Ref_ChannelItemRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_ChannelItemRecord", "parse_ChannelItemRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The continuation goes last, so the parser can suspend and resume through it.
        return ParserFunctionsKt.parse_ChannelItemRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        /**
         * The instance is shared and stateless, and it is exposed as a static field.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_ChannelItemRecord_2()
    }
}
