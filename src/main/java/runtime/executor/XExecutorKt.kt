package runtime.executor
