/*
 * Copies the client's static display settings from ClientOnlyForgeSetup back into
 * ConfigHolder.COMMON, the reverse of what ClientOnlyForgeSetup loads at login.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;

public class Helper {
    /**
     * Writes positions, rotations, scale, and the attachment and mover strings; hideTick and
     * uniqueItemDisplay are not written back.
     */
    public static void setData() {
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum * 3; i++) {
            ConfigHolder.COMMON.positions[i].set(ClientOnlyForgeSetup.slotPositions[i]);
            ConfigHolder.COMMON.rotations[i].set(ClientOnlyForgeSetup.slotRotations[i]);
        }

        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            ConfigHolder.COMMON.scale[i].set(ClientOnlyForgeSetup.scale[i]);
        }
        ConfigHolder.COMMON.slot_attachment.set(ClientOnlyForgeSetup.slotAttachment);
        ConfigHolder.COMMON.slotMover.set(ClientOnlyForgeSetup.slotMover);
    }

    /**
     * A list value of 0 writes the whitelist and 1 writes the blacklist, each only when
     * ModUtils.stringExist accepts that string; any other value writes nothing.
     */
    public static void setTextList(int list) {

        if (list == 0 && ModUtils.stringExist(ClientOnlyForgeSetup.whitelist)) {
            ConfigHolder.COMMON.whitelist.set(ClientOnlyForgeSetup.whitelist);
        } else if (list == 1 && ModUtils.stringExist(ClientOnlyForgeSetup.blacklist)) {
            ConfigHolder.COMMON.blacklist.set(ClientOnlyForgeSetup.blacklist);
        }
    }
}
