/*
 * One team's fields inside CustomFixtureModel; every field may be null.
 */
package com.pelrorex.roadsafety.repository.models.customMappingModel

data class CustomFixtureParticipantModel(
    var name: String?,
    var shortName: String?,
    var id: String?,
    var value: String?,
    var firstUp: Boolean?,
    var now: Boolean?,
    var highlight: Boolean?
)
