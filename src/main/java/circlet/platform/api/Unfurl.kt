/*
 * Link preview with a required title, link and text. It also has optional details, site name,
 * image and video fields with MIME types and sizes, a favicon, display flags and view types.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Video height comes before video width, the reverse of the image pair, which matters for
 * positional constructor calls.
 */
@ApiSerializable
public data class Unfurl(
    public val title: String,
    public val link: String,
    public val text: String,
    public val details: UnfurlDetails?,
    public val sitename: String?,
    public val image: String?,
    public val imageMime: String?,
    public val imageWidth: Int?,
    public val imageHeight: Int?,
    public val video: String?,
    public val videoIFrame: String?,
    public val videoMime: String?,
    public val videoHeight: Int?,
    public val videoWidth: Int?,
    public val favicon: String?,
    public val alwaysInline: Boolean?,
    public val onlyForCustomLinks: Boolean?,
    public val viewTypes: List<UnfurlViewType>?,
)
