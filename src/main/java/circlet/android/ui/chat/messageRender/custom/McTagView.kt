/*
 * Declares a class with no members or behavior.
 */
package circlet.android.ui.chat.messageRender.custom

class McTagView {

}
