package circlet.client.api.impl

import circlet.client.api.Todo
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoModification
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.toIsoDateString
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

@Suppress("SpellCheckingInspection")
internal class TodoProxy(val service: ApiService, decorator: TodoApiDecorators = TodoApiDecorators) : Todo {
    val decorator: ApiDecorator = decorator

    object Meta {
        const val serviceName = "Todo"
        /**
         * The transport receives this value paired with serviceName when the proxy registers.
         */
        const val version = "2dc812ff3ccbe40f06f818980cd65dd03e57e7ef"
    }

    init {
        // Registers the service name together with its API version
        service.transport.registerProxy(Meta.serviceName, Meta.version)
    }
  
    override suspend fun getHistory(batchInfo: BatchInfo?): Batch<Ref<TodoItemRecord>> = decorator.decorate {
        val b = jsonObject {
            // The batchInfo key is always written. When batchInfo is null, it goes out as an empty
            // object rather than being left out.
            field("batchInfo").obj {
                if (batchInfo != null) {
                    serializeBatchInfo(batchInfo, this, service.serializationRegistry)
                }
            }
        }
        // callNotNull hands the reply element and call context to the parser. The method's result
        // is that parser's return value.
        service.callNotNull(Meta.serviceName, "getHistory", b, isBackgroundCall = true) { children: JsonElement, ctx: CallContext ->
            parse_Batch_Ref_TodoItemRecord(children, ctx)
        }
    }
      
    override suspend fun applyModifications(modifications: List<TodoModification>): Unit = decorator.decorate {
        val b = jsonObject {
            array("modifications") {
                for (modification in modifications) {
                    // Each modification becomes its own object in the array, in list order. An
                    // empty list sends an empty array.
                    newElement().obj {
                        serializeTodoModification(modification, this, service.serializationRegistry)
                    }
                }
            }
        }
        // The plain call takes no parser, which matches the Unit return.
        service.call(Meta.serviceName, "applyModifications", b, isBackgroundCall = true)
    }
    
    suspend fun checkDailyDigest(): Unit = decorator.decorate {
        // The method has no parameters, so an empty object is still sent as the body.
        val b = jsonObject {
            
        }
        service.call(Meta.serviceName, "checkDailyDigest", b, isBackgroundCall = true)
    }
    
    suspend fun createTask(text: String, dueDate: KotlinXDate?): Ref<TodoItemRecord> = decorator.decorate {
        val b = jsonObject {
            put("text", text)
            // When dueDate is given, it is sent as an ISO date string under the dueDate key. When
            // it is null, the key is absent.
            if(dueDate !== null) {
                putString("dueDate", dueDate.toIsoDateString())
            }
        }
        service.callNotNull(Meta.serviceName, "createTask", b, isBackgroundCall = true) { children: JsonElement, ctx: CallContext ->
            parse_Ref_TodoItemRecord(children, ctx)
        }
    }
    
    suspend fun deleteTask(taskId: String): Unit = decorator.decorate {
        val b = jsonObject {
            put("id", taskId)
        }
        service.call(Meta.serviceName, "deleteTask", b, isBackgroundCall = true)
    }
    
    suspend fun deleteTasksWithText(text: String): Unit = decorator.decorate {
        val b = jsonObject {
            put("text", text)
        }
        service.call(Meta.serviceName, "deleteTasksWithText", b, isBackgroundCall = true)
    }
    
    suspend fun getTasks(open: Boolean?, from: KotlinXDate?, till: KotlinXDate?, batchInfo: BatchInfo?): Batch<Ref<TodoItemRecord>> = decorator.decorate {
        val b = jsonObject {
            field("batchInfo").obj {
                if (batchInfo != null) {
                    serializeBatchInfo(batchInfo, this, service.serializationRegistry)
                }
            }
            // The filters are independent, and each one is added only when non-null. For example,
            // getTasks(true, null, null, null) sends an empty batchInfo object plus open=true,
            // with no from or till keys.
            if (open !== null) {
                put("open", open)
            }
            if (from !== null) {
                putString("from", from.toIsoDateString())
            }
            if (till !== null) {
                putString("till", till.toIsoDateString())
            }
        }
        service.callNotNull(Meta.serviceName, "getTasks", b, isBackgroundCall = true) { children: JsonElement, ctx: CallContext ->
            parse_Batch_Ref_TodoItemRecord(children, ctx)
        }
    }
    
    /**
     * Unlike getTasks, this reply is parsed as a plain list rather than a batch.
     */
    suspend fun todos(): List<Ref<TodoItemRecord>> = decorator.decorate {
        val b = jsonObject {
            
        }
        service.callNotNull(Meta.serviceName, "todos", b, isBackgroundCall = true) { children: JsonElement, ctx: CallContext ->
            parse_List_Ref_TodoItemRecord(children, ctx)
        }
    }
    
    suspend fun updateTask(taskId: String, text: String?, dueDate: KotlinXDate?, open: Boolean?): Unit = decorator.decorate {
        // The id key is always sent. Text, dueDate and open are included only when non-null, so a
        // null argument never reaches the body as an explicit null value.
        val b = jsonObject {
            put("id", taskId)
            if (text !== null) {
                put("text", text)
            }
            if(dueDate !== null) {
                putString("dueDate", dueDate.toIsoDateString())
            }
            if (open !== null) {
                put("open", open)
            }
        }
        service.call(Meta.serviceName, "updateTask", b, isBackgroundCall = true)
    }
  }
