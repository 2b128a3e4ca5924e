/*
 * Converts a list of fixture matches into flat CustomFixtureModel entries, one for each input
 * match, kept in the same order. mapToModel uses the class's private fields as scratch values and
 * overwrites them for each match before building that match's entry. Because the fields are
 * shared, one instance should not run mapToModel from two threads at once. Null game ids, states
 * and sub-statuses become empty strings.
 */
package com.pelrorex.roadsafety.repository.models

import com.pelrorex.roadsafety.repository.models.customMappingModel.CustomFixtureModel
import com.pelrorex.roadsafety.repository.models.customMappingModel.CustomFixtureParticipantModel
import com.pelrorex.roadsafety.repository.models.fixturesModel.FixturesMatchesModel

class CustomFixtureMappingOperation {

    /**
     * These fields are reassigned on each loop pass, and after the loop they still hold the last
     * match's values.
     */
    private var gameId: String = ""
    private var eventState: String = ""
    private var eventSubStatus: String = ""

    // Participants
    private lateinit var firstParticipantModel: CustomFixtureParticipantModel
    /**
     * Both participant fields are assigned on each pass before they are read, so they are never
     * read uninitialised.
     */
    private lateinit var secondParticipantModel: CustomFixtureParticipantModel

    fun mapToModel(arrayListOfLiveMatches: ArrayList<FixturesMatchesModel>): ArrayList<CustomFixtureModel> {

        // Empty input gives an empty result list.
        val customArrayList = ArrayList<CustomFixtureModel>()

        for (x in arrayListOfLiveMatches.indices) {
            gameId = arrayListOfLiveMatches[x].gameId ?: ""
            eventState = arrayListOfLiveMatches[x].eventState ?: ""

            // When the participant list is null, every field of this participant is null. When the
            // list is non-null, it is expected to hold at least two entries, because get(0) and
            // get(1) index it directly.
            firstParticipantModel = CustomFixtureParticipantModel(
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(0)?.name,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(0)?.shortName,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(0)?.id,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(0)?.value,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(0)?.firstUp,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(0)?.now,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(0)?.highlight
            )

            // The second participant is read from index 1 in the same way as the first one is read
            // from index 0.
            secondParticipantModel = CustomFixtureParticipantModel(
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(1)?.name,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(1)?.shortName,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(1)?.id,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(1)?.value,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(1)?.firstUp,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(1)?.now,
                    arrayListOfLiveMatches[x].arrayListOfParticipants?.get(1)?.highlight
            )

            // A missing sub-status is stored as "", the same as the game id and state.
            eventSubStatus = arrayListOfLiveMatches[x].eventSubStatus ?: ""

            customArrayList.add(
                    CustomFixtureModel(
                            gameId,
                            eventState,
                            firstParticipantModel,
                            secondParticipantModel,
                            eventSubStatus
                    )
            )
        }

        // The returned list has the same size and order as arrayListOfLiveMatches.
        return customArrayList
    }

}
