/*
 * Lists the two code review fields an unfurl context can point at: title and description.
 */
package circlet.code.api

enum class CodeReviewUnfurlContextField {
    Title,
    Description
}
