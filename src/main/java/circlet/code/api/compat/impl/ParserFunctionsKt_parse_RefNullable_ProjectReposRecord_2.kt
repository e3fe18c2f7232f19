/*
 * Wraps the suspending parser parse_ProjectReposRecord so generic code can call it with a JSON
 * element, a call context and a continuation.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_RefNullable_ProjectReposRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_ProjectReposRecord", "parse_ProjectReposRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each cast throws on null or a wrong type before parsing starts. The parser's return,
        // possibly the suspension marker, is returned as is.
        return ParserFunctionsKt.parse_ProjectReposRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        @JvmField
        internal val instance = ParserFunctionsKt_parse_RefNullable_ProjectReposRecord_2()
    }
}
