/*
 * Pairs a tutorial with the tutorials recommended after it, for API serialization.
 */
package circlet.client.api

import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicableTutorial(val tutorial: Tutorial, val recommendedAfterTutorials: List<Tutorial>)
