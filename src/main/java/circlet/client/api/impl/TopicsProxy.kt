/*
 * Implements the Topics client by turning each method into a remote call on the "Topics" service.
 * asTopics pairs an ApiService with the TopicsApiDecorators collection, and constructing the proxy
 * registers the service name and a fixed identifier string with the service transport. Each method
 * serializes its arguments into one JSON object, runs service.call inside decorator.decorate, and,
 * when the method returns a value, parses the reply with a matching parser. The service's
 * serializationRegistry is passed to every nested serializer, so nested identifiers and options
 * are encoded the same way across all methods.
 */
package circlet.client.api.impl

import circlet.client.api.Topics
import circlet.platform.client.ApiService
import circlet.client.api.MigrateResponsibilitiesResult
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Topic
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asInt
import runtime.json.getElement
import runtime.json.jsonObject

/**
 * Builds a new proxy on every call, so each call also repeats the transport registration done in
 * the constructor.
 */
fun ApiService.asTopics(): Topics {
    val decorators = TopicsApiDecorators
    return TopicsProxy(this, decorators)
}

internal class TopicsProxy(private val service: ApiService, decorator: TopicsApiDecorators) : Topics {
    /**
     * Held as the plain ApiDecorator type; the methods only use its decorate wrapper around each
     * remote call.
     */
    private val decorator: ApiDecorator = decorator

    init {
        // Runs in the constructor, so registration is done before any method on this instance can
        // issue a call.
        service.transport.register("Topics", "30a8e4c529e4b473a2bd203ffb3dca27c5f5690d")
    }

    override suspend fun getProjectTopics(project: ProjectIdentifier): List<Ref<Topic>> {
        return decorator.decorate {
            val _wrap_project = project
            val wrapper = jsonObject { val _output = this;
                _output.obj("project") { val _output0 = this;
                    if (_wrap_project != null) serializeProjectIdentifier(_wrap_project, _output0, service.serializationRegistry)
                }
            }
            service.call("Topics", "getProjectTopics", wrapper, true) { v, c -> parse_List_Ref_Topic(v, c) }
        }
    }

    suspend fun createTopic(project: ProjectIdentifier?, name: String, parentTopicId: String?): Ref<Topic> {
        return decorator.decorate {
            val _wrap_project = project
            val wrapper = jsonObject { val _output = this;
                _output.obj("project") { val _output0 = this;
                    // The "project" field is opened before the null check, so a null project
                    // leaves the field without content rather than dropping the key.
                    if (_wrap_project != null) serializeProjectIdentifier(_wrap_project, _output0, service.serializationRegistry)
                }
                _output.putValue("name", name)
                // Unlike project, a null parentTopicId omits the key entirely.
                parentTopicId?.let { _output.putValue("parentTopicId", it) }
            }
            service.call("Topics", "createTopic", wrapper, true) { v, c -> parse_Ref_Topic(v, c) }
        }
    }

    suspend fun migrateResponsibilities(project: ProjectIdentifier?): MigrateResponsibilitiesResult {
        return decorator.decorate {
            val _wrap_project = project
            val wrapper = jsonObject { val _output = this;
                _output.obj("project") { val _output0 = this;
                    if (_wrap_project != null) serializeProjectIdentifier(_wrap_project, _output0, service.serializationRegistry)
                }
            }
            // The reply is decoded as a record looked up by the type name
            // "MigrateResponsibilitiesResult".
            service.call("Topics", "migrateResponsibilities", wrapper, true) { json, context -> parseRecord<MigrateResponsibilitiesResult>(json, context, "MigrateResponsibilitiesResult") }
        }
    }

    suspend fun removeTopics(project: ProjectIdentifier?, ids: List<String>): Unit {
        return decorator.decorate {
            val _wrap_project = project
            val wrapper = jsonObject { val _output = this;
                _output.obj("project") { val _output0 = this;
                    if (_wrap_project != null) serializeProjectIdentifier(_wrap_project, _output0, service.serializationRegistry)
                }
                // Ids are written as strings in list order; an empty list yields an empty "ids"
                // array.
                _output.array("ids") { val _array = this; for (_el in ids) _array.addString(_el) }
            }
            // No parser is passed, so whatever the reply holds is not read and the method returns
            // Unit.
            service.call("Topics", "removeTopics", wrapper, true)
        }
    }

    suspend fun setResponsible(project: ProjectIdentifier?, topicId: String, profiles: List<ProfileIdentifier>): Unit {
        return decorator.decorate {
            val _wrap_project = project
            val wrapper = jsonObject { val _output = this;
                _output.obj("project") { val _output0 = this;
                    if (_wrap_project != null) serializeProjectIdentifier(_wrap_project, _output0, service.serializationRegistry)
                }
                _output.putValue("topicId", topicId)
                // The argument named profiles is sent under the key "responsible".
                _output.array("responsible") { val _array = this;
                    // Each profile gets its own nested object; for example, two profiles produce
                    // an array of two objects.
                    for (_el in profiles) _array.addObject { val _item = this; serializeProfileIdentifier(_el, _item, service.serializationRegistry) }
                }
            }
            service.call("Topics", "setResponsible", wrapper, true)
        }
    }

    suspend fun updateTopic(project: ProjectIdentifier?, id: String, name: KOption<String>?, parentTopicId: KOption<String>?): Ref<Topic> {
        return decorator.decorate {
            val _wrap_project = project
            val wrapper = jsonObject { val _output = this;
                _output.obj("project") { val _output0 = this;
                    if (_wrap_project != null) serializeProjectIdentifier(_wrap_project, _output0, service.serializationRegistry)
                }
                _output.putValue("id", id)
                // name and parentTopicId use the same pattern as project: a null argument leaves
                // the field without content, while a non-null KOption is written through
                // serializeKOption.
                _output.obj("name") { val _output1 = this;
                    if (name != null) serializeKOption(name, _output1, service.serializationRegistry)
                }
                _output.obj("parentTopicId") { val _output2 = this;
                    if (parentTopicId != null) serializeKOption(parentTopicId, _output2, service.serializationRegistry)
                }
            }
            // Returns the updated topic as a reference, parsed the same way as in createTopic.
            service.call("Topics", "updateTopic", wrapper, true) { v, c -> parse_Ref_Topic(v, c) }
        }
    }
}
