package com.pelrorex.roadsafety.repository.models.customMappingModel

/**
 * One team's score split by Utility.scoreManipulation, e.g. "180/5" and "20 OV".
 */
data class ScoreManipulationModel(
    var teamScore: String,
    var oversCount: String
)
