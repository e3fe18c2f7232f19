package runtime.matchers

/**
 * Platform implementation of the expected declaration.
 */
actual object MentionWeight
