/*
 * Pairs a deployment template text with the placeholder string for its token.
 */
package circlet.pipelines.api

data class K8sConnectionOperatorDeploymentTemplate(
    val template: String,

    val tokenPlaceholder: String,
)
