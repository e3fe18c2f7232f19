package circlet.planning.attachments

/**
 * Declares AttachmentsHandlingVM as an interface with no members.
 */
interface AttachmentsHandlingVM
