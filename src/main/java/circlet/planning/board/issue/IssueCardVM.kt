/*
 * Declares an empty interface that SelectableIssueCard implements.
 */
package circlet.planning.board.issue

interface IssueCardVM
