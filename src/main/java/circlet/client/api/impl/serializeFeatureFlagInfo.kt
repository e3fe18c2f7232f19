/*
 * Writes a FeatureFlagInfo object; unlike the other writers here it takes no registry and calls no
 * polymorphic writer.
 */
package circlet.client.api.impl

import runtime.featureFlags.FeatureFlagInfo
import runtime.json.JsonBuilderContext

fun serializeFeatureFlagInfo(value: FeatureFlagInfo, context: JsonBuilderContext) {
    context.putString("name", value.name)
    context.putString("description", value.description)
    // status is written as its enum constant name.
    context.putString("status", value.status.name)
    context.putString("owner", value.owner)
    val since = value.since
    if (since != null) {
        // since becomes a nested object of year, month and day ints; it and issueNumber are
        // omitted when null.
        context.putObject("since") {
            putInt("year", since.year)
            putInt("month", since.month)
            putInt("day", since.day)
        }
    }
    val issueNumber = value.issueNumber
    if (issueNumber != null) {
        context.putInt("issueNumber", issueNumber)
    }
}
