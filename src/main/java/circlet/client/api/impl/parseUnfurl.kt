/*
 * Builds an Unfurl link preview from a JSON object. title, link and text are required text, and
 * details is an optional object the registry deserializes as UnfurlDetails. The remaining fields
 * are optional text, integers, booleans or a list of view types.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.UnfurlViewType
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Each optional field becomes null when getElement finds nothing, so an image may come with no
 * width or height. viewTypes maps each text to an UnfurlViewType by exact name. An unknown name
 * makes enumValueOf throw IllegalArgumentException and fails the whole parse.
 */
suspend fun parseUnfurl(reader: JsonElement, context: CallContext): Unfurl {
    val json = reader as JsonObject
    return Unfurl(
        title = getElement("title", json)!!.asValue().asText2(),
        link = getElement("link", json)!!.asValue().asText2(),
        text = getElement("text", json)!!.asValue().asText2(),
        details = getElement("details", json)?.let { context.registry.deserialize<UnfurlDetails>(it.asObject(), context, "UnfurlDetails")!! },
        sitename = getElement("sitename", json)?.let { it.asValue().asText2() },
        image = getElement("image", json)?.let { it.asValue().asText2() },
        imageMime = getElement("imageMime", json)?.let { it.asValue().asText2() },
        imageWidth = getElement("imageWidth", json)?.let { it.asValue().asInt() },
        imageHeight = getElement("imageHeight", json)?.let { it.asValue().asInt() },
        video = getElement("video", json)?.let { it.asValue().asText2() },
        videoIFrame = getElement("videoIFrame", json)?.let { it.asValue().asText2() },
        videoMime = getElement("videoMime", json)?.let { it.asValue().asText2() },
        videoHeight = getElement("videoHeight", json)?.let { it.asValue().asInt() },
        videoWidth = getElement("videoWidth", json)?.let { it.asValue().asInt() },
        favicon = getElement("favicon", json)?.let { it.asValue().asText2() },
        alwaysInline = getElement("alwaysInline", json)?.let { it.asValue().asBoolean() },
        onlyForCustomLinks = getElement("onlyForCustomLinks", json)?.let { it.asValue().asBoolean() },
        viewTypes = getElement("viewTypes", json)?.let { (it as JsonArray).elements().map { enumValueOf<UnfurlViewType>(it.asValue().asText2()) } }
    )
}
