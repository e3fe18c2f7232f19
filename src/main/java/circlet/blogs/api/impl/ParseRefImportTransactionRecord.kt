/*
 * A shared, stateless callable that stands for parse_ImportTransactionRecord. It can be passed
 * wherever a three-argument function of element, call context and continuation is expected, and it
 * runs the parser as a suspend call on the given continuation.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_ImportTransactionRecord
import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * The reference is declared with arity 3, the parser's name and its JVM signature, so reflection
 * and equality treat it as a reference to that function.
 */
internal class ParseRefImportTransactionRecord : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_ImportTransactionRecord", "parse_ImportTransactionRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), Function3<JsonElement, CallContext, Continuation<*>, Any?>, SuspendFunction {
    override fun invoke(p1: JsonElement, p2: CallContext, p3: Continuation<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        return (suspend { parse_ImportTransactionRecord(p1, p2) }).startCoroutineUninterceptedOrReturn(p3 as Continuation<Any?>)
    }

    companion object {
        @JvmField
        val instance = ParseRefImportTransactionRecord()
    }
}
