/*
 * Holds one text snippet tied to a property name, with a nullable code-snippet flag.
 */
package circlet.client.api

public data class MatchSnippet(
    public val propertyName: kotlin.String,
    public val snippet: kotlin.String,
    public val isCodeSnippet: kotlin.Boolean?
)
