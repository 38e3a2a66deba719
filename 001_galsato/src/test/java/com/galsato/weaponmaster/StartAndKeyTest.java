/*
 * Checks the start-up wiring: the client proxy is chosen, and the 1.7.10 open-screen binding is
 * registered on V. Each handler must react only on its own event bus. The key handler opens the
 * screen from an FML-bus key event, and the render handler draws from a Forge-bus render event;
 * each event is first posted on the wrong bus to show it is ignored there. The other tests press
 * keys through the host: one V press must open the screen through both bindings, and an unbound
 * key must open nothing.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.proxy.ClientProxy;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** Job 1: the start; job 2: V opens the screen through both key handlers. */
class StartAndKeyTest {

    @Test
    void startRegistersKeyVAndPutsEachHandlerOnItsBus() {
        ForgeHost host = join();
        assertInstanceOf(ClientProxy.class, WeaponMasterMod.proxy);
        assertTrue(ClientRegistry.KEYS.contains(KeyHandler.OPEN_SCREEN));
        assertEquals(Keyboard.KEY_V, KeyHandler.OPEN_SCREEN.getKeyCode());

        // ClientOnlyModSetup listens on the FML bus only
        KeyBinding.onTick(Keyboard.KEY_V);
        // KeyBinding.onTick leaves a pending V press. The Forge-bus post opens nothing, and the
        // press is still there for the FML-bus post that follows.
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        assertNull(host.minecraft.f_91080_);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        assertInstanceOf(WeaponMasterScreen.class, host.minecraft.f_91080_);

        // RenderItems listens on the Forge bus only
        host.minecraft.f_91074_.m_150109_().m_6836_(1, new net.minecraft.world.item.ItemStack(SWORD));
        RenderPlayer renderer = host.minecraft.m_91290_().getSkinMap().get("default");
        drawn();
        // The same render event on the FML bus draws nothing; only the Forge-bus post below draws
        // the sword in slot 1.
        FMLCommonHandler.instance().bus().post(new RenderPlayerEvent.Specials.Pre(host.minecraft.f_91074_, renderer));
        assertTrue(drawn().isEmpty());
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Pre(host.minecraft.f_91074_, renderer));
        assertEquals(1, drawn().size());
    }

    @Test
    void vOpensTheScreenThroughThe1710AndThe112Handler() {
        ForgeHost host = join();
        host.minecraft.pressKey(86);
        assertInstanceOf(WeaponMasterScreen.class, host.minecraft.f_91080_);
        // each handler took the press of its own key binding
        assertFalse(KeyHandler.OPEN_SCREEN.func_151468_f());
        assertFalse(com.galsato.weaponmaster.setup.KeyHandler.OPEN_SCREEN.func_151468_f());
    }

    @Test
    void keyInputWithoutAVPressOpensNothing() {
        ForgeHost host = join();
        // Key 66 is not the open-screen key. Neither the press nor bare key events on either bus,
        // with no binding pressed, open a screen.
        host.minecraft.pressKey(66);
        assertNull(host.minecraft.f_91080_);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        // This post uses the InputEvent class from net.minecraftforge.fml.common.gameevent, not
        // the cpw one posted just above.
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.InputEvent.KeyInputEvent());
        assertNull(host.minecraft.f_91080_);
    }
}
