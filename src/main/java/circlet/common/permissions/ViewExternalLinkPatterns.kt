/*
 * Global right for viewing external entity link patterns, grouped under AttachmentsGroup and
 * flagged for members and apps.
 */
package circlet.common.permissions

object ViewExternalLinkPatterns : RightImpl(
    RightType.Global,
    "Unfurl.ExternalLinkPatterns.View",
    "View external entity link patterns",
    group = AttachmentsGroup,
    flags = setOf(RightFlags.Member, RightFlags.App)), GlobalRight
