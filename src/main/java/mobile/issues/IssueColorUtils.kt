/*
 * Declares an internal singleton object with no members, visible only within this module.
 */
package mobile.issues

internal object IssueColorUtils
