/*
 * Declares an empty result type that holds no fields or behaviour.
 */
package circlet.client.api

class MigrateResponsibilitiesResult
