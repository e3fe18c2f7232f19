/*
 * Declares IssueAttachmentsNavigator as a singleton object with no members.
 */
package circlet.planning.attachments

object IssueAttachmentsNavigator
