package circlet.pipelines.api
