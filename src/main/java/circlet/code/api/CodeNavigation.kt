/*
 * Keeps a goto context keyed "repo" that only this file can reach, since it is private.
 */
package circlet.code.api

import circlet.client.api.TopLevelGotoContext

private val repoGotoContext = TopLevelGotoContext("repo")
