/*
 * Pairs a nullable source string with a nullable title as one immutable value.
 */
package circlet.collab.model

data class MdLabelValue(val src: String?, val title: String?)
