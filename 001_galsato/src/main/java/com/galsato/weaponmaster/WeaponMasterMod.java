package com.galsato.weaponmaster;

import com.galsato.weaponmaster.proxy.CommonProxy;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.NewLayers;
import com.galsato.weaponmaster.setup.network.Networking;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

@Mod(modid = "weaponmaster")
public class WeaponMasterMod {

    /**
     * FML fills this before preInit: ClientProxy on the client, CommonProxy on the server side, as
     * StartAndKeyTest asserts.
     */
    @SidedProxy(clientSide = "com.galsato.weaponmaster.proxy.ClientProxy", serverSide = "com.galsato.weaponmaster.proxy.CommonProxy")
    public static CommonProxy proxy;

    /**
     * Key bindings first: the 1.7.10 one through the proxy, and the one the 1.12 key handler and
     * the screens read. The channel is the one the settings screen sends on; the login handler
     * loads the layout that screen edits (only it: the class's own key handler would open a
     * second screen on V).
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preinit();
        com.galsato.weaponmaster.setup.KeyHandler.register();
        Networking.registerMessages();
        MinecraftForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingIn.class, ClientOnlyForgeSetup::onServerJoin);
    }

    /**
     * The renderers exist by init, so the layers are added here.
     */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.initialize();
        // Runs after proxy.initialize, and only once: RenderTest expects exactly one
        // HumanoidItemLayer per skin renderer.
        NewLayers.addLayers();
    }
}
