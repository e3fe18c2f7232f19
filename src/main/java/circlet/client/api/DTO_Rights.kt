/*
 * Wraps a list of DTO_Right values, each a type code and a code.
 */
package circlet.client.api

data class DTO_Rights(val rights: List<DTO_Right>)
