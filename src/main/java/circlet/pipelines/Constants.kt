package circlet.pipelines
