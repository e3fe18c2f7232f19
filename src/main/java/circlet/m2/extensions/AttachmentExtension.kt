package circlet.m2.extensions

/**
 * Marker interface for attachment presentation extensions; it declares no members.
 */
interface AttachmentExtension
