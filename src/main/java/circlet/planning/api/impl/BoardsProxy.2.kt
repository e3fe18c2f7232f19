/*
 * Wraps the remote "Boards" API. Each suspend method builds a JSON object whose named fields hold
 * the given identifiers, then sends it through the ApiService under the method's own name. Every
 * call runs inside the CallDecorator's decorate block. Only allTagsInSprint checks a feature flag
 * and parses a reply, while the three archive methods return Unit.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.BoardIdentifier
import circlet.planning.Boards
import circlet.planning.SprintIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.wrap

@Suppress("RemoveExplicitTypeArguments")
internal class BoardsProxy(val service: ApiService, val decorator: CallDecorator) {
    suspend fun allTagsInSprint(projectIdentifier: ProjectIdentifier?, sprintIdentifier: SprintIdentifier?): kotlin.collections.List<kotlin.String> = decorator.decorate {
        // The flag check comes before the request is built, so the request is sent only after this
        // call returns.
        requireApiFlag(Boards.Flags.AllTagsInSprint, service)
        // The reply is read as a list of strings by parseTagList, using the parser and context
        // that callNotNull hands over.
        service.callNotNull(
            "Boards", "allTagsInSprint", JsonNodeFactory(false).wrap {
                "project" tagged {
                    // Identifiers are serialized with the service's serialization registry, so
                    // each field's JSON shape comes from that registry.
                    projectIdentifier?.asJson(it, service.serializationRegistry)
                }
                "sprint" tagged {
                    sprintIdentifier?.asJson(it, service.serializationRegistry)
                }
            }, true
        ) { parser, context ->
            parseTagList(parser, context)
        }
    }

    suspend fun archiveBoard(boardIdentifier: BoardIdentifier?): kotlin.Unit = decorator.decorate {
        service.call(
            "Boards", "archiveBoard", JsonNodeFactory(false).wrap {
                "board" tagged {
                    boardIdentifier?.asJson(it, service.serializationRegistry)
                }
            }, true
        )
    }

    /**
     * Sends both the project and the board, unlike archiveBoard, which sends the board alone.
     */
    suspend fun archiveBoardInProject(projectIdentifier: ProjectIdentifier?, boardIdentifier: BoardIdentifier?): kotlin.Unit = decorator.decorate {
        service.call(
            "Boards", "archiveBoardInProject", JsonNodeFactory(false).wrap {
                "project" tagged {
                    projectIdentifier?.asJson(it, service.serializationRegistry)
                }
                "board" tagged {
                    boardIdentifier?.asJson(it, service.serializationRegistry)
                }
            }, true
        )
    }

    /**
     * Uses the "sprint" field in place of "board" and parses no reply.
     */
    suspend fun archiveSprint(sprintIdentifier: SprintIdentifier?): kotlin.Unit = decorator.decorate {
        service.call(
            "Boards", "archiveSprint", JsonNodeFactory(false).wrap {
                "sprint" tagged {
                    sprintIdentifier?.asJson(it, service.serializationRegistry)
                }
            }, true
        )
    }
}
