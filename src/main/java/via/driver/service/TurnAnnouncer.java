package via.driver.service;

import android.content.res.Resources;

import java.util.HashSet;

import via.driver.audio.SoundAction;
import via.driver.general.ViaDriverApp;
import via.driver.navigation.RouteUtils;
import via.driver.model.route.RoutePoint;
import via.driver.model.settings.NavigationUnitType;
import via.driver.prefs.SettingsStore;
import via.viavan.driver.R;

/**
 * Announces turns and stops by voice. It keeps track of which route points it already announced,
 * separately for the advance announcement and for the immediate one.
 */
public class TurnAnnouncer {

    /**
     * Set that keeps track of all the ids that we already announced
     */
    private HashSet<Long> announcedIds;

    /**
     * Set that keeps track of all the ids that we played a close-immediate turn for
     */
    private HashSet<Long> approachedIds;

    public TurnAnnouncer() {
        announcedIds = new HashSet<>();
        approachedIds = new HashSet<>();
    }

    /**
     * Replaces the sets of announced ids with empty ones
     */
    void reinitialize() {
        announcedIds = new HashSet<>();
        approachedIds = new HashSet<>();
    }

    /**
     * Empties the same sets in place; like reinitialize, it lets every point be announced again.
     */
    void clearAll() {
        announcedIds.clear();
        approachedIds.clear();
    }

    /**
     * Each route point id gets at most one advance and one immediate announcement until the sets
     * are cleared. Advance needs a distance at or above turnAdvancedTriggerMinDistance, immediate
     * at or below turnImmediateTriggerDistance; both limits are read from config on every call.
     * Returns the type spoken, or null if nothing was spoken.
     */
    SoundAction.SoundActionType selectSoundAction(float metersToTurn,
                                                  RoutePoint nextTurnPoint,
                                                  boolean announceAfterTurn,
                                                  boolean stopPlayedRecently,
                                                  RoutePoint turnPointAfterNext) {
        boolean isAnnounced = this.announcedIds.contains(nextTurnPoint.getRoutePointId());
        boolean shouldAnnounce = !isAnnounced;

        boolean isApproached = this.approachedIds.contains(nextTurnPoint.getRoutePointId());
        boolean shouldApproach = !isApproached;

        boolean canTriggerAdvancedPutt = metersToTurn >= ViaDriverApp.getConfigManager().getCityConfig().features.sounds.trigger.turnAdvancedTriggerMinDistance;
        boolean canTriggerApproachPutt = metersToTurn <= ViaDriverApp.getConfigManager().getCityConfig().features.sounds.trigger.turnImmediateTriggerDistance;

        boolean advancedTriggerHappened = shouldAnnounce && canTriggerAdvancedPutt;
        boolean approachTriggerHappened = shouldApproach && canTriggerApproachPutt;

        if (advancedTriggerHappened || approachTriggerHappened) {

            // Ids are recorded even when a stop is then skipped because one played recently, so
            // that trigger is not repeated for this point.
            if (advancedTriggerHappened) {
                this.announcedIds.add(nextTurnPoint.getRoutePointId());
            }
            if (approachTriggerHappened) {
                this.approachedIds.add(nextTurnPoint.getRoutePointId());
            }

            // If both triggers fire in the same call, only one phrase is spoken.
            if (!nextTurnPoint.isStopPoint()) {
                speakTurn(metersToTurn, nextTurnPoint, announceAfterTurn, turnPointAfterNext);
                return SoundAction.SoundActionType.TURN;
            } else if (!stopPlayedRecently) {
                speakStop(metersToTurn, nextTurnPoint);
                return SoundAction.SoundActionType.STOP;
            }
        }

        return null;
    }

    /**
     * Speaks a turn at the given distance, optionally followed by the turn after it.
     * @param metersToTurn meters to turn
     * @param turnPointToSpeak  point to speak
     * @param isSpeakingToast whether the following turn is spoken as well
     * @param closeTurn the turn after the spoken one
     */
    private void speakTurn(float metersToTurn, RoutePoint turnPointToSpeak, boolean isSpeakingToast, RoutePoint closeTurn) {
        // Same threshold as the immediate trigger, so an immediate announcement is enqueued as
        // TURN_CLOSE.
        boolean isClose = metersToTurn <= ViaDriverApp.getConfigManager().getCityConfig().features.sounds.trigger.turnImmediateTriggerDistance;
        SoundAction.SoundActionType typeToEnqueue;

        if (isClose) {
            typeToEnqueue = SoundAction.SoundActionType.TURN_CLOSE;
        } else {
            typeToEnqueue = SoundAction.SoundActionType.TURN;
        }
        // The following turn is spoken only when isSpeakingToast is true.
        ViaDriverApp.getAudioManager().playSoundWithText(typeToEnqueue, buildSpeech(metersToTurn, turnPointToSpeak, isSpeakingToast ? closeTurn : null));
    }

    private void speakStop(float distance, RoutePoint stopPoint) {
        ViaDriverApp.getAudioManager().playSoundWithText(SoundAction.SoundActionType.STOP, buildSpeech(distance, stopPoint, null));
    }

    private String buildSpeech(float distanceInMeters, RoutePoint turnPoint, RoutePoint unannouncedTurnPoint) {
        Resources resources = ViaDriverApp.getAudioManager().getLocalizedResources();
        boolean closeTurn = distanceInMeters <= ViaDriverApp.getConfigManager().getCityConfig().features.sounds.trigger.turnImmediateTriggerDistance;

        StringBuilder turnSpeech = new StringBuilder();

        // Append "in x feet|meters"
        if (!closeTurn) {
            // Within the immediate distance no distance is spoken.
            turnSpeech.append(resources.getString(R.string.tts_in));
            turnSpeech.append(" ");
            if (SettingsStore.getInstance().getNavigationUnits() == NavigationUnitType.MILES) {
                // Feet round to the nearest 50, halves going up: 374 ft gives 350, 375 ft gives
                // 400.
                turnSpeech.append((int) (RouteUtils.metersToFeet(distanceInMeters) + 25) / 50 * 50 + " " + resources.getString(R.string.tts_feet));
            } else {
                // Meters round to the nearest 10 the same way: 124 m gives 120, 125 m gives 130.
                turnSpeech.append((int) (distanceInMeters + 5) / 10 * 10 + " " + resources.getString(R.string.tts_meters));
            }
            turnSpeech.append(" ");
        }

        if (turnPoint.isStopPoint()) {
            turnSpeech.append(resources.getString(R.string.tts_come_to_stop));
        } else {
            // closeTurn selects the close wording of the instruction.
            turnSpeech.append(turnPoint.getTurnInstruction().getTurnVoiceInstruction(closeTurn));
        }

        // Append "and then" with the following turn or stop
        if (unannouncedTurnPoint != null) {
            turnSpeech.append(resources.getString(R.string.tts_and_then));
            turnSpeech.append(" ");
            if (unannouncedTurnPoint.isStopPoint()) {
                turnSpeech.append(resources.getString(R.string.tts_prepare_for_stop));
            } else {
                // The following turn always uses the non-close wording.
                turnSpeech.append(unannouncedTurnPoint.getTurnInstruction().getTurnVoiceInstruction(false));
            }
        }

        return turnSpeech.toString();
    }
}
