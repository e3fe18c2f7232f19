package circlet.pipelines.common.api

// Replaces each run of non-word characters with a single dash.
private class Dashify : (String) -> String {
    /**
     * "feature/x y" becomes "feature-x-y"; underscores and digits count as word characters and are
     * kept.
     */
    override fun invoke(input: String): String {
        val pattern = Regex("\\W+")
        return pattern.replace(input, "-")
    }
}
