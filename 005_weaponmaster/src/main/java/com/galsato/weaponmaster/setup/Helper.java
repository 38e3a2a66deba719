/*
 * Copies the client's slot positions, rotations, attachment and mover into the static ModConfigs
 * fields, then calls ModConfigs.changeConfig so the config picks up these values.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.ClientInit;
import com.galsato.weaponmaster.config.ModConfigs;

import java.io.IOException;

public class Helper {
    public static void setData(){
        ModConfigs.positions=ClientInit.slotPositions;
        ModConfigs.rotations=ClientInit.slotRotations;
        ModConfigs.attachment=ClientInit.slotAttachment;
        ModConfigs.slotMover=ClientInit.slotMover;
        try {
            ModConfigs.changeConfig();
        } catch (IOException e) {
            // A failed change only prints the trace, so setData still returns normally and the
            // ModConfigs fields keep the new values.
            e.printStackTrace();
        }
    }
}
