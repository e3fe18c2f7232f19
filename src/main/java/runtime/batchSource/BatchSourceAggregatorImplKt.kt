package runtime.batchSource
