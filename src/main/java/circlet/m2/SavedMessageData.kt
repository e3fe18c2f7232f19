/*
 * Pairs a saved message with the labels resolved for it.
 */
package circlet.m2

import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageLabel

data class SavedMessageData(val savedMessage: SavedMessage, val labels: List<SavedMessageLabel>)
