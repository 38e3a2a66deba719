/*
 * Listens for key input on the FML bus and opens a new WeaponMasterScreen when the OPEN_SCREEN
 * binding reports a press.
 */
package com.galsato.weaponmaster;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.Minecraft;

public class ClientOnlyModSetup {

    @SubscribeEvent
    public void keyPressed(InputEvent.KeyInputEvent event) {
        // OPEN_SCREEN is assigned only by KeyHandler.register, so preinit must run before any key
        // event arrives.
        if (KeyHandler.OPEN_SCREEN.func_151468_f()) {
            Minecraft.func_71410_x().func_147108_a(new WeaponMasterScreen());
        }
    }

}
