/*
 * Saves the slot layout held in WeaponMasterMod to the config through ConfigHandler.writeConfig.
 */
package com.galsato.weaponmaster;

public class Helper {

    public static void setData() {
        // Writes one position and one rotation entry per slot for 33 slots, so both arrays need at
        // least 33 entries; for example, i = 5 passes "position 5" and "pos5".
        for (int i = 0; i < 33; i++) {
            ConfigHandler.writeConfig("position " + i, "pos" + i, WeaponMasterMod.slotPositions[i]);
            ConfigHandler.writeConfig("rotation " + i, "rot" + i, WeaponMasterMod.slotRotations[i]);
        }
        ConfigHandler.writeConfig("attachments", "attachment", WeaponMasterMod.slotAttachment);
        ConfigHandler.writeConfig("active slot and equipment mover", "slot_mover", WeaponMasterMod.slotMover);
    }

}
