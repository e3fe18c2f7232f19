/*
 * A shared, stateless callable that forwards an element, a call context and a continuation to
 * parse_TD_MemberProfile. The parser can be used as a plain three-argument function value.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

internal class ParseRefTdMemberProfile : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_TD_MemberProfile", "parse_TD_MemberProfile(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), Function3<JsonElement, CallContext, Continuation<*>, Any?>, SuspendFunction {
    override fun invoke(p1: JsonElement, p2: CallContext, p3: Continuation<*>): Any? {
        // The cast passes the continuation as the trailing argument a suspend function takes on
        // the JVM. The returned value may be the suspension marker.
        return (::parse_TD_MemberProfile as Function3<JsonElement, CallContext, Continuation<*>, Any?>).invoke(p1, p2, p3)
    }

    companion object {
        @JvmField
        val instance = ParseRefTdMemberProfile()
    }
}
