/*
 * Declares the global, app-only right keyed Unfurl.App.ProvideAttachment, filed under
 * AttachmentsGroup.
 */
package circlet.common.permissions

object ProvideExternalAttachmentUnfurls : RightImpl(
    RightType.Global,
    "Unfurl.App.ProvideAttachment",
    "Provide external unfurls as attachments",
    group = AttachmentsGroup,
    flags = setOf(RightFlags.App)), GlobalRight
