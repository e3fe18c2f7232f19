package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * Reference to parse_CodeReviewDiscussionCounter. Callers still pass three arguments, the element,
 * the context and the continuation, through the generic function interface.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNUSED_VARIABLE")
internal class ParserFunctionsKt_parse_Ref_CodeReviewDiscussionCounter_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CodeReviewDiscussionCounter", "parse_CodeReviewDiscussionCounter(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    /**
     * Both the element and the context are cast, so a null or wrong-typed context still throws
     * here. The call forwards the element, the context and the continuation.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement
        val context = p2 as CallContext
        return ParserFunctionsKt.parse_CodeReviewDiscussionCounter(element, context, p3 as Continuation<*>)
    }

    companion object {
        /**
         * One shared instance is exposed as a static field.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CodeReviewDiscussionCounter_2()
    }
}
