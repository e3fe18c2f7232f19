/*
 * Reads a JSON object into a TD_Language inside this class's own invoke, instead of forwarding to
 * the parser the signature names. The shared instance can be passed wherever a three-argument
 * parse function is expected.
 */
package circlet.blogs.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asString
import runtime.json.getElement
import runtime.json.objectMapper

internal class ParseRefTdLanguage : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_TD_Language", "parse_TD_Language(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1), Function3<JsonElement, CallContext, Continuation<*>, Any?>, SuspendFunction {
    /**
     * Returns a finished TD_Language and never suspends, so continuation and cc are not used.
     */
    override fun invoke(obj: JsonElement, cc: CallContext, continuation: Continuation<*>): Any? {
        val mapper: ObjectMapper = objectMapper
        // A non-object reply throws ClassCastException before any field is read.
        val json = obj as JsonObject
        // All seven fields are required and read the same way. A missing field throws
        // NullPointerException, and one that is not a plain value throws ClassCastException.
        val id = ("id".getElement(json)!! as JsonValue).asString()
        val code = ("code".getElement(json)!! as JsonValue).asString()
        val name = ("name".getElement(json)!! as JsonValue).asString()
        val nativeName = ("nativeName".getElement(json)!! as JsonValue).asString()
        val firstNameTitle = ("firstNameTitle".getElement(json)!! as JsonValue).asString()
        val lastNameTitle = ("lastNameTitle".getElement(json)!! as JsonValue).asString()
        val arenaId = ("arenaId".getElement(json)!! as JsonValue).asString()
        // Arguments are positional, so their order must match TD_Language's parameter order: id,
        // code, name, nativeName, firstNameTitle, lastNameTitle, arenaId.
        return TD_Language(id, code, name, nativeName, firstNameTitle, lastNameTitle, arenaId)
    }

    companion object {
        @JvmField
        val instance = ParseRefTdLanguage()
    }
}
