/*
 * Two checks. saveAndReload writes the server player's stats and builds a reloaded player whose
 * stats must match field by field. HumanoidItemLayer draws only the hotbar items that the stats
 * allow, at positions taken from the stats. The renderer records each draw in its drawn list,
 * which the test clears before each render pass and then inspects.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ForgeHost;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Job 7: PlayerStorage round trip; job 8: HumanoidItemLayer drawing. */
class StorageAndLayerTest {

    @Test
    void savedStatsLoadBackTheSame() {
        ForgeHost host = join();
        IPlayerStats saved = stats(host.serverPlayer);
        // An alternating pattern catches swapped or shifted indexes.
        saved.setToggleSlot(new int[]{1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1});
        saved.setSelectedSlot(7);
        saved.setHotbarSlot5(new ItemStack(SWORD, 1));
        saved.setHotbarSlot9(new ItemStack(STICK, 12));
        saved.setHotbarSlotShieldPosition(new int[]{4, 5, 6});
        saved.setHotbarSlot8Rotation(new int[]{-7, 8, 9});
        saved.setSlotAttachments("1-head");
        saved.setMover("none;z;-");
        saved.setWhitelist("apple");
        saved.setBlacklist("stick");

        IPlayerStats loaded = stats(host.saveAndReload());
        assertArrayEquals(saved.getToggleSlot(), loaded.getToggleSlot());
        assertEquals(7, loaded.getSelectedSlot());
        // The reloaded stacks are new objects, so they are compared by content, not identity.
        assertTrue(loaded.getHotbarSlot5().equals(saved.getHotbarSlot5(), false));
        assertTrue(loaded.getHotbarSlot9().equals(saved.getHotbarSlot9(), false));
        // A slot that was never set must load back as a stack, not null.
        assertTrue(loaded.getHotbarSlot1().m_41619_());
        assertArrayEquals(new int[]{4, 5, 6}, loaded.getHotbarSlotShieldPosition());
        assertArrayEquals(new int[]{-7, 8, 9}, loaded.getHotbarSlot8Rotation());
        assertEquals("1-head", loaded.getSlotAttachments());
        assertEquals("none;z;-", loaded.getMover());
        assertEquals("apple", loaded.getWhitelist());
        assertEquals("stick", loaded.getBlacklist());
    }

    @Test
    void layerDrawsEachShownItemAtItsPlace() {
        ForgeHost host = join();
        LocalPlayer me = host.minecraft.f_91074_;
        me.m_150109_().m_6836_(1, new ItemStack(SWORD));
        me.m_150109_().m_6836_(4, new ItemStack(SWORD));
        me.m_150109_().f_35977_ = 4;
        IPlayerStats stats = stats(me);
        // Slot 2 is given a position of {10,-20,30} and no rotation. Its sword at index 1 is
        // attached to the right leg by "2-rleg".
        stats.setHotbarSlot2Position(new int[]{10, -20, 30});
        stats.setHotbarSlot2Rotation(new int[]{0, 0, 0});
        stats.setSlotAttachments("1-body,2-rleg");
        stats.setMover("none;x;+_none,5,chest;z;-");
        me.m_150109_().m_6836_(38, new ItemStack(STICK));
        ItemInHandRenderer items = host.minecraft.m_91290_().m_234586_();

        items.drawn.clear();
        host.minecraft.m_91290_().m_114384_(me, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
        List<ItemInHandRenderer.Drawn> drawn = items.drawn;
        // Only the slot-2 sword is expected to be drawn.
        assertEquals(1, drawn.size());
        Vector3f at = drawn.get(0).pose().getTranslation(new Vector3f());
        // Each position value is divided by 100 and added to a base offset. Traced: x = -1.9/16 +
        // 10/100, y = 12/16 - 20/100, z = 30/100 - 0.038.
        assertEquals(-1.9F / 16 + 0.10F, at.x, 1e-4);
        assertEquals(12F / 16 - 0.20F, at.y, 1e-4);
        assertEquals(0.30F - 0.038F, at.z, 1e-4);

        int[] toggles = {1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        // Entry 1 set to 0 hides slot 2, leaving nothing to draw.
        stats.setToggleSlot(toggles);
        items.drawn.clear();
        host.minecraft.m_91290_().m_114384_(me, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
        assertTrue(items.drawn.isEmpty());
    }
}
