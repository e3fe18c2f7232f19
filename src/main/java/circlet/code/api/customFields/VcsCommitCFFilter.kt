/*
 * Commit field filter whose query is matched as a case-sensitive commit-hash prefix.
 */
package circlet.code.api.customFields

import circlet.client.api.search.TextQueryCFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class VcsCommitCFFilter(query: String) : TextQueryCFFilter(query)
