/*
 * Declares the global, app-only right keyed Unfurl.App.ProvideInline, filed under AttachmentsGroup
 * next to its attachment counterpart.
 */
package circlet.common.permissions

object ProvideExternalInlineUnfurls : RightImpl(
    RightType.Global,
    "Unfurl.App.ProvideInline",
    "Provide external inline unfurls",
    group = AttachmentsGroup,
    flags = setOf(RightFlags.App)), GlobalRight
