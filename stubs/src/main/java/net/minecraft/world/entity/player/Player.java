// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (SRG names).
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity implements net.minecraft.entity.player.EntityPlayer {
    private final String name;
    private Inventory inventory = new Inventory();

    public Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    public String getScoreboardName() { return name; }

    public Inventory m_150109_() { return inventory; }

    public ItemStack m_21206_() { return inventory.m_8020_(40); }

    public Inventory getInventory() { return m_150109_(); }

    public ItemStack getOffhandItem() { return m_21206_(); }

    /**
     * Gives only the class and name, whereas Minecraft's entity text also gives the level and
     * position.
     */
    @Override public String toString() { return getClass().getSimpleName() + "[" + name + "]"; }
}
