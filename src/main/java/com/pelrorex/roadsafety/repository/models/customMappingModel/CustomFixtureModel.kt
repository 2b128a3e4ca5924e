package com.pelrorex.roadsafety.repository.models.customMappingModel

/**
 * The live part of a fixture, built by CustomFixtureMappingOperation.
 */
data class CustomFixtureModel(
    var gameId: String,
    var eventState: String,
    var firstParticipantModel: CustomFixtureParticipantModel?,
    var secondParticipantModel: CustomFixtureParticipantModel?,
    var eventSubStatus: String
)
