package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * Reference to parse_CodeReviewPendingMessageCounter. It keeps the three-argument suspend shape,
 * so it can sit beside the other parser references.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNUSED_VARIABLE")
internal class ParserFunctionsKt_parse_Ref_CodeReviewPendingMessageCounter_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CodeReviewPendingMessageCounter", "parse_CodeReviewPendingMessageCounter(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    /**
     * All three arguments are cast, so bad input in any position throws here. All three reach
     * the parser, and its result is returned directly.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement
        val context = p2 as CallContext
        val continuation = p3 as Continuation<*>
        return ParserFunctionsKt.parse_CodeReviewPendingMessageCounter(element, context, continuation)
    }

    companion object {
        /**
         * The single shared instance is exposed as a static field.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CodeReviewPendingMessageCounter_2()
    }
}
