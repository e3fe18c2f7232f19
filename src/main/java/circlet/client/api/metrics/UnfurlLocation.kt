package circlet.client.api.metrics

/**
 * Places where an external item can be mentioned or unfurled; renaming an entry changes recorded
 * metric values.
 */
enum class UnfurlLocation {
    CHAT_MESSAGE,
    TODO_ITEM,
    ISSUE,
    ARTICLE,
    DOCUMENT,
    COMMIT,
    CODE_REVIEW,
}
