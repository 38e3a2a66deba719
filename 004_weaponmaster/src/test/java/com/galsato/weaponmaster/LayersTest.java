/*
 * Tests render players through the test host and check what the item layers pass to
 * ItemInHandRenderer: which stacks, in what order, and how far their pose translations move.
 * ClientOnlyForgeSetup statics and ConfigHolder values are shared between tests, so each drawing
 * test sets what it relies on before drawing. The unique-settings test calls the parsers directly,
 * without rendering.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.galsato.lac.util.Races;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayerLac;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.NeoForgeHost;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Job 7: HumanoidItemLayer; job 8: HumanoidItemLayerLac; job 9: HumanoidModelMixin. */
class LayersTest {

    /** Joins, shows every slot, and leaves both hands just used (hideTick 20). */
    private static NeoForgeHost joinShowing() {
        NeoForgeHost host = join();
        ClientOnlyForgeSetup.hideTick = 20;
        ClientOnlyForgeSetup.lastMainhandHit = 1;
        ClientOnlyForgeSetup.lastOffhandHit = 1;
        return host;
    }

    private static ItemInHandRenderer items(NeoForgeHost host) {
        return host.minecraft.getEntityRenderDispatcher().getItemInHandRenderer();
    }

    /** Draws the entity as the game does and returns what was drawn. */
    private static List<ItemInHandRenderer.Drawn> draw(NeoForgeHost host, Entity entity) {
        // Clearing first keeps earlier draws out, and the copy stays fixed when a later draw
        // refills drawn, so before and after lists can be compared.
        items(host).drawn.clear();
        host.minecraft.getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
        return List.copyOf(items(host).drawn);
    }

    private static void lac(int modelType, Player player) {
        HumanoidItemLayerLac.render(modelType, new LacModel(), new PoseStack(), new MultiBufferSource.BufferSource(), 15728880, player, 0, 0, 1, 0, 0, 0);
    }

    /** The item drawn after was drawn moved by expected from where it was drawn before. */
    private static void assertMoved(Vector3f expected, ItemInHandRenderer.Drawn before, ItemInHandRenderer.Drawn after) {
        // Only translations are compared, within 1e-4 per axis; rotation and scale go unchecked. A
        // config step of 10 is expected to move an item by 0.10.
        Vector3f moved = after.pose().getTranslation(new Vector3f()).sub(before.pose().getTranslation(new Vector3f()));
        assertTrue(moved.equals(expected, 1e-4F), moved.toString());
    }

    @Test
    void layerDrawsShownItemsAtTheirConfiguredPlaces() {
        NeoForgeHost host = joinShowing();
        // Apple is whitelisted and the golden sword blacklisted; of the seven hotbar items, the
        // stick and the golden sword are expected to stay undrawn.
        ConfigHolder.COMMON.whitelist.set("empty,apple");
        ConfigHolder.COMMON.blacklist.set("golden_sword");
        LocalPlayer me = me(host);
        Inventory inv = me.getInventory();
        List<Item> hotbar = List.of(SWORD, SWORD, SHIELD, BANNER, STICK, APPLE, GOLD_SWORD);
        for (int i = 0; i < hotbar.size(); i++) inv.items.set(i, new ItemStack(hotbar.get(i)));
        inv.m_6836_(40, new ItemStack(SWORD));
        inv.selected = 1;

        List<ItemInHandRenderer.Drawn> before = draw(host, me);
        // Slot 2's sword is the held one, so only slot 1's sword is drawn. The order is the
        // layer's own, not hotbar order, and assertSame checks that the inventory's own stack is
        // passed.
        assertEquals(List.of(BANNER, SHIELD, SWORD, APPLE), before.stream().map(d -> d.stack().getItem()).toList());
        assertSame(inv.items.get(0), before.get(2).stack());

        // The off-hand sword now draws last, so indices 0 to 3 still match. slotPositions holds x,
        // y, z per slot, so 0 to 2 belong to slot 1 and 27 is the shield's x (9 × 3).
        ClientOnlyForgeSetup.lastOffhandHit = 20;
        ClientOnlyForgeSetup.slotPositions[0] += 10;
        ClientOnlyForgeSetup.slotPositions[1] -= 20;
        ClientOnlyForgeSetup.slotPositions[2] += 30;
        ClientOnlyForgeSetup.slotPositions[27] += 5;
        List<ItemInHandRenderer.Drawn> after = draw(host, me);
        assertEquals(5, after.size());
        assertSame(me.getOffhandItem(), after.get(4).stack());
        assertMoved(new Vector3f(0.10F, -0.20F, 0.30F), before.get(2), after.get(2));
        assertMoved(new Vector3f(0.05F, 0, 0), before.get(1), after.get(1));

        // The held sword makes six draws; turning off toggles 0 and 9, slot 1 and the shield,
        // leaves four.
        ClientOnlyForgeSetup.lastMainhandHit = 20;
        assertEquals(6, draw(host, me).size());
        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].set(false);
        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].set(false);
        assertEquals(4, draw(host, me).size());
        Player other = host.game.clientPlayer(host.game.addPlayer("Alex", 1, 0, 0));
        other.getInventory().items.set(0, new ItemStack(SWORD));
        assertTrue(draw(host, other).isEmpty());
    }

    @Test
    void listedNeighboursAndArmourPushAnItemAlongItsMover() {
        NeoForgeHost host = joinShowing();
        Inventory inv = me(host).getInventory();
        // Slot 2's default mover lists slot 1 and chest along +z. Filling slot 1 and the stack at
        // 38 is therefore expected to push slot 2's sword twice along z; it is then drawn second,
        // after slot 1's.
        inv.selected = 8;
        inv.items.set(1, new ItemStack(SWORD));
        ItemInHandRenderer.Drawn alone = draw(host, me(host)).get(0);
        inv.items.set(0, new ItemStack(SWORD));
        inv.m_6836_(38, new ItemStack(SWORD));
        ItemInHandRenderer.Drawn pushed = draw(host, me(host)).get(1);
        assertMoved(new Vector3f(0, 0, 0.042F + 0.038F), alone, pushed);
    }

    @Test
    void uniqueSettingsAddToTheItemInItsSlotOnly() {
        // Entries split on spaces into an item id, seven values, and a hotbar number or slot name.
        // The sword entry for slot 3 applies at index 2 only, 0x10 reads as 16, and the bow entry
        // is skipped.
        ClientOnlyForgeSetup.uniqueItemDisplay = "bow,1,1,1,1,1,1,1,3 iron_sword,5,0,-2,0,0x10,0,10,3";
        assertArrayEquals(new int[]{5, 0, -2, 0, 16, 0, 10}, HumanoidItemLayer.uniqueSettings(new ItemStack(SWORD), 2));
        assertArrayEquals(new int[7], HumanoidItemLayer.uniqueSettings(new ItemStack(SWORD), 3));
        ClientOnlyForgeSetup.uniqueItemDisplay = "shield,1,2,3,4,5,6,7,shield";
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7}, HumanoidItemLayer.uniqueSettings(new ItemStack(SHIELD), 9));
        // 2.5 and -1.5 are expected to read as 2 and -1, the same in both layers.
        ClientOnlyForgeSetup.uniqueItemDisplay = "iron_sword,2.5,0,0,0,0,0,-1.5,1";
        assertArrayEquals(new int[]{2, 0, 0, 0, 0, 0, -1}, HumanoidItemLayer.uniqueSettings(new ItemStack(SWORD), 0));
        assertArrayEquals(new int[]{2, 0, 0, 0, 0, 0, -1}, HumanoidItemLayerLac.uniqueSettings(new ItemStack(SWORD), 0));
    }

    @Test
    void lacLayerDrawsOnlyWithLacLoadedAndShiftsBodyItemsByRace() {
        NeoForgeHost host = joinShowing();
        LocalPlayer me = me(host);
        me.getInventory().items.set(0, new ItemStack(SWORD));
        me.getInventory().items.set(1, new ItemStack(GOLD_SWORD));
        me.getInventory().items.set(2, new ItemStack(APPLE));
        me.getInventory().selected = 8;
        ConfigHolder.COMMON.blacklist.set("golden_sword");
        ConfigHolder.COMMON.whitelist.set("empty,apple");
        ItemInHandRenderer renderer = items(host);
        renderer.drawn.clear();
        // Nothing draws until lac is among the loaded mods. Both model types then draw slot 1's
        // sword and the whitelisted apple, but not the blacklisted golden sword.
        lac(100000, me);
        assertTrue(renderer.drawn.isEmpty());
        host.loadedMods.add("lac");
        lac(100000, me);
        lac(200000, me);
        host.loadedMods.remove("lac");
        assertEquals(List.of(SWORD, APPLE, SWORD, APPLE), renderer.drawn.stream().map(d -> d.stack().getItem()).toList());
        assertSame(me.getInventory().items.get(0), renderer.drawn.get(0).stack());
        // The second model type's sword is expected to be offset only in y and z, by entry 1 less
        // entry 0 of each race table.
        assertMoved(new Vector3f(0, Races.weaponmasterLayerYPos[1] - Races.weaponmasterLayerYPos[0],
                Races.weaponmasterLayerZPos[1] - Races.weaponmasterLayerZPos[0]), renderer.drawn.get(0), renderer.drawn.get(2));
    }

    @Test
    void mixinDropsTheItemPoseOfAnIdleHandWhenItsToggleIsOn() {
        NeoForgeHost host = joinShowing();
        PlayerModel<?> model = host.minecraft.getEntityRenderDispatcher().getSkinMap().get("default").m_7200_();
        me(host).getInventory().items.set(0, new ItemStack(SWORD));
        me(host).getInventory().m_6836_(40, new ItemStack(SHIELD));
        // With both hit counters at 1, both arms hold this value; at hideTick both drop to 0; with
        // toggle 11 off, the right arm returns to it.
        float raised = -(float) Math.PI / 10;

        draw(host, me(host));
        assertEquals(raised, model.rightArm.f_104203_, 1e-6);
        assertEquals(raised, model.leftArm.f_104203_, 1e-6);

        ClientOnlyForgeSetup.lastMainhandHit = 20;
        ClientOnlyForgeSetup.lastOffhandHit = 20;
        draw(host, me(host));
        assertEquals(0, model.rightArm.f_104203_);
        assertEquals(0, model.leftArm.f_104203_);

        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[11].set(false);
        draw(host, me(host));
        assertEquals(raised, model.rightArm.f_104203_, 1e-6);
        assertEquals(0, model.leftArm.f_104203_);

        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[11].set(true);
        Player other = host.game.clientPlayer(host.game.addPlayer("Alex", 1, 0, 0));
        other.getInventory().items.set(0, new ItemStack(SWORD));
        draw(host, other);
        assertEquals(raised, model.rightArm.f_104203_, 1e-6);
        assertEquals(0, model.leftArm.f_104203_);
    }
}
