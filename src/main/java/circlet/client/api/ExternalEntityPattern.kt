package circlet.client.api

/**
 * @param prefix entity prefix
 * @param linkReplacement link replacement template, should contain '<?>' replacement symbol inside
 */
data class ExternalEntityPattern(val prefix: String, val linkReplacement: String) {
    /**
     * Strips the prefix, then substitutes it, e.g. prefix "ABC-", template "t/<?>", mention
     * "ABC-12" gives "t/12".
     */
    fun buildLink(mention: String): String =
        linkReplacement.replace("<?>", mention.removePrefix(prefix))
}
