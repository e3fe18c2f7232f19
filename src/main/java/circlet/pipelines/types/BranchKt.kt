package circlet.pipelines.types
