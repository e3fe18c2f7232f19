/*
 * Pair of nullable profile and organization ids with a joined string form.
 */
package circlet.client.api

data class ID(val profileId : String?, val organizationId : String?) {
    /**
     * Joins both parts with an underscore; a null part prints as "null", so ID(null, "o") gives
     * "null_o".
     */
    override fun toString() : String = "${profileId}_${organizationId}"

    companion object
}
