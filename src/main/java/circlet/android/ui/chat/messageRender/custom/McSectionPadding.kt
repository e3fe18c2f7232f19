/*
 * Enumerates two padding values, NORMAL and SMALL.
 */
package circlet.android.ui.chat.messageRender.custom

enum class McSectionPadding { NORMAL, SMALL }
