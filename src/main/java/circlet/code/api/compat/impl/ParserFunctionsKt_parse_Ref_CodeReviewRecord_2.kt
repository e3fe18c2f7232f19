/*
 * Parses a JSON object through the call context's extendable serialization registry, behind a
 * three-argument untyped callable marked as a suspend function. invoke casts its arguments, takes
 * the registry from the context, and passes the object, context and continuation to the registry's
 * parseObject. A single shared instance lives in the companion.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonDslKt
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.parseObject

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNUSED_VARIABLE")
internal class ParserFunctionsKt_parse_Ref_CodeReviewRecord_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CodeReviewRecord", "parse_CodeReviewRecord(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    /**
     * A null or wrong-typed argument throws at its cast before any parsing happens.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement
        val context = p2 as CallContext
        val continuation = p3 as Continuation<*>
        // The registry is taken from the context for every call, so the outcome depends on what
        // that context has registered.
        val registry: ExtendableSerializationRegistry = context.serializationRegistry()
        val mapper: ObjectMapper = JsonDslKt.mapper
        // The element must be a JSON object: an array or primitive fails this cast. The registry's
        // parseObject builds the result, which may be the suspension marker.
        return ExtendableSerializationRegistry.parseObject(registry, element as JsonObject, context, continuation)
    }

    companion object {
        /**
         * The class keeps no state, so this single instance is shared by all callers.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CodeReviewRecord_2()
    }
}
