package circlet.client.api.impl

import circlet.client.api.TutorialModification
import circlet.client.api.TutorialService
import circlet.client.api.tutorial.Tutorial
import circlet.client.api.tutorial.TutorialContext
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

/**
 * Each method packs its arguments into one JSON object and sends it under the service and method
 * name.
 */
internal class TutorialServiceProxy(val service: ApiService) : TutorialService {

    override suspend fun applyModifications(modifications: List<TutorialModification>) {
        // The flag is checked before any JSON is built; this is the only method here that requires
        // one.
        requireApiFlag(TutorialService.Flags.ModificationQueue, service)
        val proxy: runtime.json.JsonObjectWrapper = runtime.json.buildObject {
            putArray("mods") {
                for (el in modifications) {
                    addObject {
                        // Each modification carries its class name ahead of its fields; an empty
                        // list still sends an empty mods array.
                        serializeTutorialModification(el, this, service.serializationRegistry)
                    }
                }
            }
        }
        return service.call("TutorialService", "applyModifications", proxy, true)
    }

    override suspend fun complete(tutorial: Tutorial?) {
        val proxy: runtime.json.JsonObjectWrapper = runtime.json.buildObject {
            // a null tutorial leaves the field unset
            val value = field("tutorial")
            if (tutorial != null) {
                serializeTutorial(tutorial, value, service.serializationRegistry)
            }
        }
        return service.call("TutorialService", "complete", proxy, true)
    }

    override suspend fun getAllTutorials(context: TutorialContext?): List<Tutorial> {
        val proxy: runtime.json.JsonObjectWrapper = runtime.json.buildObject {
            // Unlike complete and skip, a null context is still sent, as an empty tutorialContext
            // object rather than a missing field.
            field("tutorialContext").obj {
                if (context != null) {
                    // The contexts carry no fields of their own: the variant is the class name.
                    putString("className", context::class.simpleName!!)
                }
            }
        }
        // Each element of the reply is a tutorial's name; this call variant expects a non-null result.
        return service.callNotNull("TutorialService", "getAllTutorials", proxy, true) {
            el, _ -> parseTutorialList(el)
        }
    }

    override suspend fun getApplicableTutorials(context: TutorialContext?): List<Tutorial> {
        val proxy: runtime.json.JsonObjectWrapper = runtime.json.buildObject {
            // As in getAllTutorials, a null context becomes an empty object, never an absent
            // field.
            field("tutorialContext").obj {
                if (context != null) {
                    // The contexts carry no fields of their own: the variant is the class name.
                    putString("className", context::class.simpleName!!)
                }
            }
        }
        return service.callNotNull("TutorialService", "getApplicableTutorials", proxy, true) {
            el, _ -> parseTutorialList(el)
        }
    }

    override suspend fun skip(tutorial: Tutorial?) {
        val proxy: runtime.json.JsonObjectWrapper = runtime.json.buildObject {
            // a null tutorial leaves the field unset
            val value = field("tutorial")
            if (tutorial != null) {
                serializeTutorial(tutorial, value, service.serializationRegistry)
            }
        }
        return service.call("TutorialService", "skip", proxy, true)
    }

}
