package com.galsato.weaponmaster.proxy;

import net.minecraft.item.Item;

/**
 * Base proxy whose hooks all do nothing; ClientProxy overrides them for client setup.
 */
public class CommonProxy {

    public void registerModel(Item item, int meta)
    {
    }

    public void initialize() {
    }

    public void preinit() {
    }
}
