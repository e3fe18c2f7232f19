package circlet.client.api.tutorial

/**
 * Tutorials are named by their ids.
 */
typealias Tutorial = TutorialId
