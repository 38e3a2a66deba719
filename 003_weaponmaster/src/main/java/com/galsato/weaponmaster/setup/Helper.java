package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;

public class Helper {
    /**
     * Writes ClientOnlyForgeSetup's positions, rotations, attachment and mover into the config,
     * the reverse of what onServerJoin loads.
     */
    public static void setData() {
        // The loop runs over slotPositions' length, so slotRotations and both config arrays must
        // be at least that long.
        for (int i = 0; i < ClientOnlyForgeSetup.slotPositions.length; i++) {
            ConfigHolder.COMMON.positions[i].set(ClientOnlyForgeSetup.slotPositions[i]);
            ConfigHolder.COMMON.rotations[i].set(ClientOnlyForgeSetup.slotRotations[i]);
        }
        ConfigHolder.COMMON.slot_attachment.set(ClientOnlyForgeSetup.slotAttachment);
        ConfigHolder.COMMON.slotMover.set(ClientOnlyForgeSetup.slotMover);
    }
}
