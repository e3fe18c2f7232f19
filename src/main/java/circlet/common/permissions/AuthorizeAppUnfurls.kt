/*
 * Global right, in AttachmentsGroup, for members and apps to authorize app-powered preview domains
 * and patterns.
 */
package circlet.common.permissions

object AuthorizeAppUnfurls : RightImpl(
    RightType.Global,
    "Unfurl.App.Authorize",
    "Authorize domains and patterns for app-powered previews",
    group = AttachmentsGroup,
    flags = setOf(RightFlags.Member, RightFlags.App),
), GlobalRight
