/*
 * Parses a JSON object through the call context's extendable serialization registry, wrapped as an
 * untyped three-argument callable flagged as a suspend function. invoke checks its three arguments
 * by casting them, takes the registry from the context, and hands the object, context and
 * continuation to the registry's parseObject. The companion holds one shared instance.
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
internal class ParserFunctionsKt_parse_Ref_CommitLinksContainer_2 : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_CommitLinksContainer", "parse_CommitLinksContainer(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), (Any?, Any?, Any?) -> Any?, SuspendFunction {
    /**
     * The casts run first, so bad input throws before the registry is touched.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement
        val context = p2 as CallContext
        val continuation = p3 as Continuation<*>
        // Registry lookup goes through the context on each call, so different contexts can produce
        // different parsing.
        val registry: ExtendableSerializationRegistry = context.serializationRegistry()
        val mapper: ObjectMapper = JsonDslKt.mapper
        // Only a JSON object passes this cast; any other element kind throws. The registry's
        // parseObject returns either the parsed value or the suspension marker.
        return ExtendableSerializationRegistry.parseObject(registry, element as JsonObject, context, continuation)
    }

    companion object {
        /**
         * A single instance serves every caller, since the class has no fields.
         */
        @JvmField
        internal val instance = ParserFunctionsKt_parse_Ref_CommitLinksContainer_2()
    }
}
