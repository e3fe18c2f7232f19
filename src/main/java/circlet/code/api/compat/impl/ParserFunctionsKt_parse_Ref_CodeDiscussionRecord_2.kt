/*
 * Exposes the suspending parser parse_CodeDiscussionRecord through an untyped three-argument
 * invoke, so it can be stored alongside other parser references.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * The constructor arguments tell the base class that the target has three parameters and give its
 * name and JVM signature.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_Ref_CodeDiscussionRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CodeDiscussionRecord", "parse_CodeDiscussionRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every argument is cast before the call, so bad input throws before parsing. The parser's
        // result, which may be the suspension marker, is returned without change.
        return ParserFunctionsKt.parse_CodeDiscussionRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CodeDiscussionRecord_2()
    }
}
