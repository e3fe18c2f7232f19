/*
 * Lists two field kinds, KEYWORD and LONG, as plain enum constants.
 */
package circlet.platform.metrics

enum class ElasticType {
    KEYWORD,
    LONG
}
