package circlet.planning

import circlet.platform.client.modifications.ModificationQueuePersistence

interface PlanningModificationPersistenceFactory {
    /**
     * Builds the store that keeps the queue's planning modifications on the client until they are sent.
     */
    suspend fun create(): ModificationQueuePersistence<ClientPlanningModification>
}
