/*
 * Exposes the suspending parser parse_PR_Project as an object that takes three untyped arguments:
 * a JSON element, a call context and a continuation.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNUSED_VARIABLE")
internal class ParserFunctionsKt_parse_RefNullable_PR_Project_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_PR_Project", "parse_PR_Project(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    /**
     * A null or wrong-typed argument fails its cast, so the parser never runs. Otherwise the
     * parser's result is passed back unchanged, and it may be the coroutine suspension marker.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement
        val context = p2 as CallContext
        return ParserFunctionsKt.parse_PR_Project(element, context, p3 as Continuation<*>)
    }

    companion object {
        /**
         * One stateless instance is shared as a plain static field, so callers need not create a
         * new reference for each parse.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_RefNullable_PR_Project_2()
    }
}
