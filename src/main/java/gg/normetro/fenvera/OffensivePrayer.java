/*
 * Lists the offensive prayers a user can pick in the settings. Each constant holds the matching
 * Prayer of the host client, which the Lombok getter getPrayer returns.
 */
package gg.normetro.fenvera;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.Prayer;

@Getter
@RequiredArgsConstructor
public enum OffensivePrayer {
    CLARITY_OF_THOUGHT(Prayer.CLARITY_OF_THOUGHT),
    BURST_OF_STRENGTH(Prayer.BURST_OF_STRENGTH),
    IMPROVED_REFLEXES(Prayer.IMPROVED_REFLEXES),
    SUPERHUMAN_STRENGTH(Prayer.SUPERHUMAN_STRENGTH),
    INCREDIBLE_REFLEXES(Prayer.INCREDIBLE_REFLEXES),
    ULTIMATE_STRENGTH(Prayer.ULTIMATE_STRENGTH),
    CHIVALRY(Prayer.CHIVALRY),
    PIETY(Prayer.PIETY);

    private final Prayer prayer;
}
