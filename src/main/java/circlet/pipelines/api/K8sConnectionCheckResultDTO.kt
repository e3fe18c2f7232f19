/*
 * Outcome of one named connection check, which toString renders as, for example, "dns pass=[true]:
 * ok".
 */
package circlet.pipelines.api

data class K8sConnectionCheckResultDTO(

    val name: String,

    val message: String,

    val pass: Boolean,
) {
    override fun toString(): String = "$name pass=[$pass]: $message"
}
