/*
 * Builds the JSON argument object for the TestServices "kOptions" call and sends it through the
 * proxy's API service. Parameters are written into one shared ObjectNode under keys named after
 * them, and the call goes out only after all keys are set. The response is ignored.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.DtoWithKOptions
import circlet.platform.api.KOption
import circlet.platform.api.writeOptional
import circlet.platform.api.writeOptionalValue
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun kOptionsResult1(`$proxy`: TestServicesProxy, nullableString: String?, optString: KOption<String>?, optNullableString: KOption<String>?, optStringCompat: KOption<String>?, optNullableStringCompat: KOption<String>?, dto: DtoWithKOptions?): Unit {
    val factory = JsonNodeFactory(false)
    val args = ObjectNode(factory)
    // c writes into args, so every key added through c ends up in the object sent on the last
    // line.
    val c = JsonBuilderContext(args, factory, objectMapper)
    // When nullableString is null, no key is written at all, so the request lacks "nullableString"
    // rather than carrying a JSON null.
    nullableString?.let{ it -> c.putString("nullableString" , it) }
    // c.field supplies the factory, mapper and setter used to build and attach the "optString"
    // value.
    val optStringValue = c.field("optString")
    val optStringNode = ObjectNode(optStringValue.factory)
    JsonBuilderContext(optStringNode, optStringValue.factory, optStringValue.mapper)
    if (optString != null) {
        // non-null values fail here
        throw NullPointerException()
    }
    // With optString null, the node handed over is an empty object, so the request carries
    // "optString": {}.
    optStringValue.setter(optStringNode)
    val optNullableStringValue = c.field("optNullableString")
    val optNullableStringNode = ObjectNode(optNullableStringValue.factory)
    JsonBuilderContext(optNullableStringNode, optNullableStringValue.factory, optNullableStringValue.mapper)
    if (optNullableString != null) {
        // non-null values fail here
        throw NullPointerException()
    }
    optNullableStringValue.setter(optNullableStringNode)
    // The compat options go through writeOptional and writeOptionalValue instead, with putString
    // as the writer for the wrapped string.
    c.writeOptional<String>("optStringCompat", optStringCompat, JsonBuilderContext::putString)
    c.writeOptionalValue<String>("optNullableStringCompat", optNullableStringCompat, JsonBuilderContext::putString)
    val dtoValue = c.field("dto")
    val dtoNode = ObjectNode(dtoValue.factory)
    JsonBuilderContext(dtoNode, dtoValue.factory, dtoValue.mapper)
    if (dto != null) {
        // non-null values fail here
        throw NullPointerException()
    }
    dtoValue.setter(dtoNode)
    // The empty lambda discards the response, so the function returns Unit whatever the server
    // sends back.
    return `$proxy`.getApiService().callNotNull<Unit>("TestServices", "kOptions", JsonObjectWrapper(args), true) { _, _ -> }
}
