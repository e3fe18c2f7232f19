/*
 * Builder state made up of a default size and style plus a mutable list of child builders.
 */
package circlet.client.api.mc

interface ElementContainer {
    val textSize: MessageTextSize
    val style: MessageStyle
    val elements: MutableList<MCBuilder<out MCElementDetails>>
}
