package circlet.pipelines.client
