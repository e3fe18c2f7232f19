/*
 * Holds a JSON element input, three pending strings, a FeatureFlagStatus slot, stateBits starting
 * at zero and an untyped result; every nullable field starts null, so any slot not yet set reads
 * as null.
 */
package circlet.packages.files.api.impl

import runtime.featureFlags.FeatureFlagStatus
import runtime.json.JsonElement

internal class ParseFeatureFlagInfoState {

    var `input`: JsonElement? = null

    var stateBits = 0

    var pendingString: String? = null

    var pendingString2: String? = null

    var pendingString3: String? = null

    var featureFlagStatus: FeatureFlagStatus? = null

    var `result`: Any? = null

}
