/*
 * Declares an empty singleton object with no state or members.
 */
package circlet.android.ui.issue

object IssueHelper
