package circlet.platform.api

import com.fasterxml.jackson.databind.node.LongNode
import com.fasterxml.jackson.databind.node.TextNode
import runtime.json.JsonValue
import runtime.json.JsonValueWrapper

/**
 * A date as a request parameter: its ISO date string; no date gives null.
 */
fun KotlinXDate?.toJsonValue(): JsonValue? = this?.let { JsonValueWrapper(TextNode.valueOf(it.toIsoDateString())) }

@JvmName("dateToJsonValue")
fun toJsonValue(date: KotlinXDate?): JsonValue? = date.toJsonValue()

/**
 * A date and time as a request parameter: its instant in epoch milliseconds, as timestamps are
 * written elsewhere; no value gives null.
 */
@JvmName("toJsonValueOfDateTime")
fun KotlinXDateTime?.toJsonValue(): JsonValue? = this?.let { JsonValueWrapper(LongNode.valueOf(it.toInstant().toEpochMilliseconds())) }

@JvmName("dateTimeToJsonValue")
fun toJsonValue(dateTime: KotlinXDateTime?): JsonValue? = dateTime.toJsonValue()
