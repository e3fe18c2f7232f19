/*
 * Function object that maps a regex match to its matched text.
 */
package circlet.collab.client

import kotlin.text.MatchResult

@Suppress("ObjectLiteralToLambda")
private class DefaultTokenizerTokenizeLambda : (MatchResult) -> String {
  override operator fun invoke(it: MatchResult) = it.value
}
