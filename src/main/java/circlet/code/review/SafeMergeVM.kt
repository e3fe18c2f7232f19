/*
 * Marker interface with no members.
 */
package circlet.code.review

interface SafeMergeVM
