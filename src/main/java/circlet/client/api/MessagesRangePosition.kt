/*
 * Closed set of ways to position a message range: at a message id, at the first unread message
 * given a read time and an optional subscribed flag, or at the first message on a calendar date.
 * Because the class is sealed, a when over it can cover MessageLink, FirstUnread and FirstOnDate
 * exhaustively. Each subclass compares and hashes by its own fields.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

sealed class MessagesRangePosition {
    /**
     * This nested MessageLink only shares its name with circlet.client.api.MessageLink. Inside
     * this class the nested one takes precedence, and it carries just a message id.
     */
    class MessageLink(val id: String) : MessagesRangePosition() {
        override fun toString(): String = "MessageLink(id=$id)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageLink) return false
            if (this.id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            var _result = 0
            _result = 31 * _result + id.hashCode()
            return _result
        }
    }

    class FirstUnread(val readTime: Long, val subscribed: Boolean?) : MessagesRangePosition() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FirstUnread) return false
            if (this.readTime != other.readTime) return false
            if (this.subscribed != other.subscribed) return false
            return true
        }

        override fun hashCode(): Int {
            var _result = 0
            _result = 31 * _result + readTime.hashCode()
            _result = 31 * _result + subscribed.hashCode()
            return _result
        }

        override fun toString(): String {
            return "FirstUnread(readTime=$readTime, subscribed=$subscribed)"
        }
    }

    class FirstOnDate(val date: KotlinXDate) : MessagesRangePosition() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FirstOnDate) return false
            if (this.date != other.date) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash is the date's own hash, so equal dates give equal positions and equal
            // hashes.
            return date.hashCode()
        }

        override fun toString(): String {
            return "FirstOnDate(date=$date)"
        }
    }
}
