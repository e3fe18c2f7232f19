/*
 * Adapts the suspend parser parse_TD_Team into a plain three-argument function object that takes a
 * JSON element, a call context and a continuation. invoke passes all three straight through and
 * returns either the parser's result or its suspension marker.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * The arity of 3 counts the continuation as the third parameter, which matches the JVM signature
 * string passed beside it.
 */
internal object ParseRefTdTeamFunction : FunctionReferenceImpl(
    3,
    Class.forName("circlet.code.api.impl.ParserFunctionsKt"),
    "parse_TD_Team",
    "parse_TD_Team(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    1
), Function3<JsonElement, CallContext, Continuation<Any?>, Any?>, SuspendFunction {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: JsonElement, p2: CallContext, p3: Continuation<Any?>): Any? {
        val parse: suspend (JsonElement, CallContext) -> Any? = ::parse_TD_Team
        // The cast holds because, at runtime, a two-parameter suspend function takes its
        // continuation as a third argument.
        return (parse as Function3<JsonElement, CallContext, Continuation<Any?>, Any?>).invoke(p1, p2, p3)
    }
}
