/*
 * Holds four strings of an unauthorized-error detail, with property names kept capitalised.
 */
package circlet.packages.container.registry.model

data class ErrorUnauthorizedDetail(val Type: String, val Class: String, val Name: String, val Action: String)
