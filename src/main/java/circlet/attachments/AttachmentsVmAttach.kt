/*
 * Private AttachmentsVm extension that attaches by returning whatever the suspending uploadFile
 * call returns.
 */
package circlet.attachments

import circlet.platform.api.ARecord

private suspend fun AttachmentsVm<*, ARecord, *, *, *, *>.attachAndWait(attachment: Any?) = uploadFile()
