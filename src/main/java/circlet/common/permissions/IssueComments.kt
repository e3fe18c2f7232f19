/*
 * Registers the right group displayed as Issue Comments.
 */
package circlet.common.permissions

object IssueComments : RightGroup("Issue Comments")
