/*
 * A shared, stateless callable that forwards an element, a call context and a continuation to
 * parse_M2ChannelRecord. Callers can pass the parser as a plain three-argument function value.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_M2ChannelRecord
import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

internal class ParseRefM2ChannelRecord : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_M2ChannelRecord", "parse_M2ChannelRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), Function3<JsonElement, CallContext, Continuation<*>, Any?>, SuspendFunction {
    override fun invoke(p1: JsonElement, p2: CallContext, p3: Continuation<*>): Any? {
        // A suspend function takes its continuation as a trailing argument on the JVM, so the cast
        // lets p3 be passed straight through. The result may be the suspension marker.
        return (::parse_M2ChannelRecord as Function3<JsonElement, CallContext, Continuation<*>, Any?>).invoke(p1, p2, p3)
    }

    companion object {
        @JvmField
        val instance = ParseRefM2ChannelRecord()
    }
}
