/*
 * Empty class whose only member is a companion object, which extension functions can target.
 */
package circlet.m2.contacts2

internal class RichIssueInfo {
    companion object
}
