package runtime.matchers

/**
 * Creates a matcher for a pattern and provides a helper for toggling bit 30.
 */
fun createMatcher(
    pattern: String,
    isTrim: Boolean = true,
    wantMagicPattern: Boolean = false,
): PatternMatcher {
    // wantMagicPattern selects PatternMatcherImpl with the shared separators; otherwise
    // ClientMatcher is used with the same trim flag.
    return if (wantMagicPattern)
        PatternMatcherImpl(pattern, 0, 524290, null, isTrim, separators)
    else ClientMatcher(pattern, 0, trimmed = isTrim)
}

internal val unusedClientMatcher = ClientMatcher("")

/**
 * XOR toggles the bit: 0 becomes 1073741824, and applying it twice gives the original value back.
 */
fun Int.flipBit30() = this xor (1 shl 30)

/** The static form of [Int.flipBit30]. */
@JvmName("flipBit30Of")
fun flipBit30(value: Int) = value.flipBit30()
