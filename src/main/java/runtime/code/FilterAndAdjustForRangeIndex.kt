package runtime.code

// Position of this markup's range relative to offset 0: -1 before, 1 after, 0 overlapping
private fun <T : SyntaxMarkupBase<T>> T.filterAndAdjustForRange() = if (this.range.start + this.range.length <= 0) {
    -1
} else if (this.range.start >= 0) {
    // Starts at or after zero, so the whole range lies after the offset.
    1
} else {
    // Starts before zero but ends after it, so the range straddles the offset.
    0
}
