package circlet.planning

import circlet.platform.client.modifications.ModificationQueue

interface PlanningModificationPersistenceFactory {
    /**
     * Builds the queue that holds planning modifications on the client until they are sent.
     */
    suspend fun create(): ModificationQueue<ClientPlanningModification>
}
