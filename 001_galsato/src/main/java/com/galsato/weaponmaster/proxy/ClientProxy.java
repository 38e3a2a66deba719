/*
 * Client proxy: preinit registers the key binding, and initialize subscribes the key handler and
 * the render hook to their event buses.
 */
package com.galsato.weaponmaster.proxy;

import com.galsato.weaponmaster.ClientOnlyModSetup;
import com.galsato.weaponmaster.KeyHandler;
import com.galsato.weaponmaster.RenderItems;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy {

    /**
     * Left empty, so this proxy registers no item models.
     */
    @Override
    public void registerModel(Item item, int meta)
    {
    }

    @Override
    public void initialize() {
        // Key input events go out on the FML bus and render events on MinecraftForge.EVENT_BUS, so
        // each handler has to sit on its own bus.
        FMLCommonHandler.instance().bus().register(new ClientOnlyModSetup());
        MinecraftForge.EVENT_BUS.register(new RenderItems());
    }

    @Override
    public void preinit() {
        KeyHandler.register();
    }
}
