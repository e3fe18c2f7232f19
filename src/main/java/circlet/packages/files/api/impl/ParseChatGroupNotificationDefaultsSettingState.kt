/*
 * Holds only stateBits, starting at zero, and a result of type Any? starting null.
 */
package circlet.packages.files.api.impl

internal class ParseChatGroupNotificationDefaultsSettingState {

    var stateBits = 0

    var `result`: Any? = null

}
