/*
 * Declares an empty interface that the image attachment types implement.
 */
package circlet.planning.board.issue

interface IssueCardAttachment
