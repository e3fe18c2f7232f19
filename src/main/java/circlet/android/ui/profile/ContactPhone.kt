/*
 * Holds a phone or SIP contact value tagged with its protocol scheme.
 */
package circlet.android.ui.profile

import kotlin.text.Regex

class ContactPhone(val protocol: Protocol, val value: String) {
    enum class Protocol(val value: String) {
        PHONE("tel"),
        SIP("sip");

        companion object
    }

    companion object {
        /**
         * The lazy first group stops at the first colon, so "work:  5:1" gives key "work" and
         * value "5:1".
         */
        val keyValuePattern = Regex("(.*?): *(.*)")
    }
}
