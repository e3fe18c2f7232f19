/*
 * Topic filter: a multi-value filter over topic references, under the key "topics" and labelled
 * "Topics".
 */
package circlet.planning.filters

import circlet.client.api.Topic
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime

class IssueTopicFilterVm(
    lifetime: Lifetime,
    initialValue: Set<Ref<Topic>>
) : MultiValueIssueFilterVm<Ref<Topic>>(lifetime, "topics", "Topics", initialValue)
