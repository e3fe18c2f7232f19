/*
 * Has two public vars and no methods: stateBits, starting at zero, and a nullable result of any
 * type.
 */
package circlet.packages.files.api.impl

internal class ParseChatMessageReactionSubscriptionFilterState {

    var stateBits = 0

    var `result`: Any? = null

}
