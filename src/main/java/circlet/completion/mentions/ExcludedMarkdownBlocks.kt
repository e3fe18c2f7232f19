package circlet.completion.mentions

/**
 * Finds the ranges of a markdown text where mentions are not looked for (code and the like). The
 * platform sets its own extractor at start; until then no range is excluded.
 */
var excludedMarkdownBlocks: (String) -> List<IntRange> = { emptyList() }
