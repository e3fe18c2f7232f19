/*
 * Turns the suspending parser parse_RepositoryCommitRecord into a three-argument untyped callable
 * that is also marked as a suspend function.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ParserFunctionsKt_parse_RefNullable_RepositoryCommitRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_RepositoryCommitRecord", "parse_RepositoryCommitRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    /**
     * The JSON element, the call context and the continuation must arrive in this order, since
     * each position is cast to its own type. A mismatch throws before the parser runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return ParserFunctionsKt.parse_RepositoryCommitRecord(p1 as JsonElement, p2 as CallContext, p3 as Continuation<*>)
    }

    companion object {
        /**
         * The companion holds the single shared instance; the class keeps no state, so reusing it
         * across calls is sufficient.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_RefNullable_RepositoryCommitRecord_2()
    }
}
