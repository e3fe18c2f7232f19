/*
 * Writes repository statistics. size is written as a long and the two counts as ints. The optional
 * lastCommitDate and activity become nested objects through serializeKDateTime and
 * serializeRepoActivity, and each key is left out when null.
 */
package circlet.client.api.impl

import circlet.client.api.RepoActivity
import circlet.client.api.RepoStats
import circlet.platform.api.toIsoDateString
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRepoStats(value: RepoStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putLong("size", value.size)
    context.putInt("commitsCount", value.commitsCount)
    context.putInt("pullRequestsCount", value.pullRequestsCount)
    val lastCommitDate = value.lastCommitDate
    if (lastCommitDate != null) {
        context.putObject("lastCommitDate") { serializeKDateTime(lastCommitDate, this, registry) }
    }
    val activity = value.activity
    if (activity != null) {
        context.putObject("activity") { serializeRepoActivity(activity, this, registry) }
    }
}

/**
 * Each pair in days becomes an object with the keys "first" and "second", named after the pair's
 * fields, and days keep their list order. For example, a day whose count is 3 writes {"first":
 * <its ISO date string>, "second": 3}.
 */
fun serializeRepoActivity(value: RepoActivity, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("days") {
        for (item in value.days) {
            addObject {
                putString("first", item.first.toIsoDateString())
                putInt("second", item.second)
            }
        }
    }
}
