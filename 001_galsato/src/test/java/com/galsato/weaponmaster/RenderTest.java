/*
 * Tests the two item-drawing paths on the client: the Forge-bus render event handler and the
 * HumanoidItemLayer added to the player renderers. Both tests put the shared sword in a hotbar
 * slot, clear the renderer's record with drawn(), then render and count what was drawn.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.Test;

/** Job 4: RenderItems; job 5: NewLayers. */
class RenderTest {

    @Test
    void renderEventDrawsAClientPlayersItemsAndSkipsOtherPlayers() {
        ForgeHost host = join();
        LocalPlayer me = host.minecraft.f_91074_;
        // The same sword sits in slot 3 for both the local and the server player, so any
        // difference in what is drawn comes from which player the event names.
        me.m_150109_().m_6836_(3, new ItemStack(SWORD));
        host.serverPlayer.m_150109_().m_6836_(3, new ItemStack(SWORD));
        PlayerRenderer renderer = host.minecraft.m_91290_().getSkinMap().get("slim");
        // Discards draws made while joining, so the count below only covers the event.
        drawn();

        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Pre(me, renderer));
        List<?> drawn = drawn();
        assertEquals(1, drawn.size());
        assertSame(me, ((net.minecraft.client.renderer.ItemInHandRenderer.Drawn) drawn.get(0)).entity());

        // The server player holds the same item, yet the event for that player draws nothing.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Pre(host.serverPlayer, renderer));
        assertTrue(drawn().isEmpty());
    }

    @Test
    void slimAndDefaultRenderersEachGetOneLayerThatDraws() {
        ForgeHost host = join();
        for (String skin : new String[]{"slim", "default"}) {
            PlayerRenderer renderer = host.minecraft.m_91290_().getSkinMap().get(skin);
            // Exactly one HumanoidItemLayer per renderer; adding the layers a second time would
            // make this count two.
            assertEquals(1, renderer.f_115291_.stream().filter(l -> l instanceof HumanoidItemLayer).count(), skin);
        }
        host.minecraft.f_91074_.m_150109_().m_6836_(2, new ItemStack(SWORD));
        drawn();
        // A full render through the dispatcher, which runs the renderer's layers; with the sword
        // in slot 2 exactly one draw is expected.
        host.minecraft.m_91290_().m_114384_(host.minecraft.f_91074_, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
        assertEquals(1, drawn().size());
    }
}
