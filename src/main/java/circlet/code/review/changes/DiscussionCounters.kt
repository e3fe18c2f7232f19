/*
 * Wraps a map from string keys to discussion counters.
 */
package circlet.code.review.changes

import circlet.code.api.DiscussionCounter

class DiscussionCounters(val discussionCounters: Map<String, DiscussionCounter>)
