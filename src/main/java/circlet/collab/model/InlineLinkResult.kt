/*
 * Holds a link's text, target and title; LinkHandler needs non-null text to build a link.
 */
package circlet.collab.model

data class InlineLinkResult<out TextT : Any?>(val text: TextT?, val src: String, val title: String?)
