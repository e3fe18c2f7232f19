/*
 * Enumerates two values, NORMAL and SMALL.
 */
package circlet.android.ui.chat.messageRender.custom

enum class McMessageElementRenderMode { NORMAL, SMALL }
