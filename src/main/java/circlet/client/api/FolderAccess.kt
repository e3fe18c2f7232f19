/*
 * Wraps the recipients that have access to a folder; the list itself may be null.
 */
package circlet.client.api

class FolderAccess(val recipients: List<FolderAccessRecipient>?)
