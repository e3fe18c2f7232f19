package circlet.packages.files.api.impl

import circlet.client.api.ConnectionState

/**
 * A typed ConnectionState slot sits beside the String input; it stays null until assigned.
 */
internal class ParseExternalCalendarStateRecordState {

    var `input`: String? = null

    var stateBits = 0

    var `connectionState`: ConnectionState? = null

    var `result`: Any? = null

}
