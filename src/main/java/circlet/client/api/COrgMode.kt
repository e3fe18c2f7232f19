/*
 * Three mutually exclusive modes: SINGLE_ORG, SUB_DOMAIN and CONTEXT.
 */
package circlet.client.api

enum class COrgMode {
    SINGLE_ORG,
    SUB_DOMAIN,
    CONTEXT
}
