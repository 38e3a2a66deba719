// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (SRG
// names, plus Forge's getSkinMap): renders players with the default player renderer.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Map<String, PlayerRenderer> skins = new LinkedHashMap<>();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

    public EntityRenderDispatcher() {
        skins.put("default", new PlayerRenderer());
        skins.put("slim", new PlayerRenderer());
    }

    public Map<String, PlayerRenderer> getSkinMap() { return skins; }

    public ItemInHandRenderer m_234586_() { return itemInHandRenderer; }

    public void m_252923_(Quaternionf cameraOrientation) {}

    public ItemInHandRenderer getItemInHandRenderer() { return m_234586_(); }

    public void overrideCameraOrientation(Quaternionf cameraOrientation) { m_252923_(cameraOrientation); }

    public void setRenderShadow(boolean renderShadow) { m_114468_(renderShadow); }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick,
                                          PoseStack pose, MultiBufferSource buffers, int light) {
        m_114384_(entity, x, y, z, yaw, partialTick, pose, buffers, light);
    }

    public void m_114468_(boolean renderShadow) {}

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack pose, MultiBufferSource buffers, int light) {
        // Only client players are drawn, always with the "default" renderer even for slim skins,
        // while Minecraft picks the renderer by the player's model and draws other entities and
        // shadows too.
        if (entity instanceof AbstractClientPlayer p) {
            pose.m_85836_();
            pose.m_85837_(x, y, z);
            skins.get("default").m_7392_(p, yaw, partialTick, pose, buffers, light);
            pose.m_85849_();
        }
    }
}
