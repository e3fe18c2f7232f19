/*
 * Writes an Unfurl link preview: title, link and text on every call, then each optional field only
 * when it is non-null. Details go through serializePolymorphic as a nested object, and viewTypes
 * as an array of enum names.
 */
package circlet.client.api.impl

import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurl(value: Unfurl, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("title", value.title)
    context.putString("link", value.link)
    context.putString("text", value.text)
    // Each optional property is read once into a local so the null check smart-casts it; a null
    // value leaves its key absent.
    val details = value.details
    if (details != null) {
        // The registry is passed on into the nested call that writes the details object.
        context.putObject("details") { serializePolymorphic(details, this, registry) }
    }
    val sitename = value.sitename
    if (sitename != null) {
        context.putString("sitename", sitename)
    }
    val image = value.image
    if (image != null) {
        context.putString("image", image)
    }
    val imageMime = value.imageMime
    if (imageMime != null) {
        context.putString("imageMime", imageMime)
    }
    // Dimensions go out as JSON ints under separate keys, in the order imageWidth, imageHeight but
    // later videoHeight, videoWidth.
    val imageWidth = value.imageWidth
    if (imageWidth != null) {
        context.putInt("imageWidth", imageWidth)
    }
    val imageHeight = value.imageHeight
    if (imageHeight != null) {
        context.putInt("imageHeight", imageHeight)
    }
    val video = value.video
    if (video != null) {
        context.putString("video", video)
    }
    val videoIFrame = value.videoIFrame
    if (videoIFrame != null) {
        context.putString("videoIFrame", videoIFrame)
    }
    val videoMime = value.videoMime
    if (videoMime != null) {
        context.putString("videoMime", videoMime)
    }
    val videoHeight = value.videoHeight
    if (videoHeight != null) {
        context.putInt("videoHeight", videoHeight)
    }
    val videoWidth = value.videoWidth
    if (videoWidth != null) {
        context.putInt("videoWidth", videoWidth)
    }
    val favicon = value.favicon
    if (favicon != null) {
        context.putString("favicon", favicon)
    }
    // alwaysInline and onlyForCustomLinks are nullable Booleans, so false is written while null is
    // omitted.
    val alwaysInline = value.alwaysInline
    if (alwaysInline != null) {
        context.putBoolean("alwaysInline", alwaysInline)
    }
    val onlyForCustomLinks = value.onlyForCustomLinks
    if (onlyForCustomLinks != null) {
        context.putBoolean("onlyForCustomLinks", onlyForCustomLinks)
    }
    val viewTypes = value.viewTypes
    if (viewTypes != null) {
        // Writes each UnfurlViewType by its constant name; a non-null empty list still yields an
        // empty array.
        context.putArray("viewTypes") { for (item in viewTypes) addString(item.name) }
    }
}
