/*
 * One log line made of its text, severity and timestamp.
 */
package circlet.pipelines.api

import circlet.pipelines.messages.TextMessageSeverity
import circlet.pipelines.messages.Timestamp

data class LogDTO(

    val text: String,

    val severity: TextMessageSeverity,

    val timestamp: Timestamp,


) {

}
