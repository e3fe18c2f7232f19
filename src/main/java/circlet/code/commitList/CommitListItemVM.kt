/*
 * Marker type for rows of a commit list; it declares no members.
 */
package circlet.code.commitList

interface CommitListItemVM
