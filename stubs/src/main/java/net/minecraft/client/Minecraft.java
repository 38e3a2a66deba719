// Stand-in for Minecraft's net.minecraft.client.Minecraft (SRG names; Mojang and 1.12 MCP/SRG
// spellings delegate to them): the client, its level, local player, screen and key input.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    /** Mojang-named local player: the host sets it with f_91074_ when the client logs in. */
    public LocalPlayer player;
    public final Options options = new Options();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager();
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    /** The client's link to the server; set by the host when the client joins. */
    public ClientPacketListener connection;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    /**
     * Fixed size; Minecraft derives it from the window and GUI scale.
     */
    public int guiWidth = 427;
    public int guiHeight = 240;

    public static Minecraft m_91087_() { return INSTANCE; }

    public static Minecraft getInstance() { return m_91087_(); }

    public static Minecraft func_71410_x() { return m_91087_(); }

    public void setScreen(Screen screen) { m_91152_(screen); }

    /** Shows the screen (or none); class_310 is this client under its intermediary name. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        class_310.method_1551().field_1755 = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    /**
     * A Fabric-era screen (intermediary class_437) goes to the same client under its intermediary
     * name, class_310, which shows it.
     */
    public void m_91152_(class_437 screen) {
        f_91080_ = screen instanceof Screen s ? s : null;
        class_310.method_1551().method_1507(screen);
    }

    /** 1.7.10/1.12 MCP name of m_91152_, taking a 1.20 screen. */
    public void func_147108_a(Screen screen) { m_91152_(screen); }

    public ClientPacketListener m_91403_() { return connection; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public EntityRenderDispatcher func_175598_ae() { return m_91290_(); }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public RenderBuffers renderBuffers() { return m_91269_(); }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return m_91290_(); }

    public net.minecraft.client.sounds.SoundManager getSoundManager() { return soundManager; }

    /** Single player (as here) is paused while an open screen pauses the game. */
    public boolean isPaused() { return f_91080_ != null && f_91080_.m_7043_(); }

    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer();
    private final net.minecraft.client.model.geom.EntityModelSet entityModels = new net.minecraft.client.model.geom.EntityModelSet();

    public net.minecraft.client.renderer.entity.ItemRenderer m_91291_() { return itemRenderer; }

    /**
     * A new, empty manager on each call; Minecraft returns its one manager.
     */
    public net.minecraft.server.packs.resources.ResourceManager m_91098_() { return new net.minecraft.server.packs.resources.ResourceManager() {}; }

    public net.minecraft.client.model.geom.EntityModelSet m_167973_() { return entityModels; }

    /**
     * The keyboard handler: a press goes to the open screen, or else holds the key's mappings down
     * and posts Forge's key input events; the release lets them go.
     */
    public void pressKey(int key) {
        class_437 open = class_310.method_1551().field_1755;
        if (open != null) {
            open.method_25404(key, 0, 0);
            return;
        }
        InputConstants.Key k = InputConstants.m_84827_(key, 0);
        KeyMapping.m_90835_(k);
        KeyMapping.m_90837_(k, true);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 1));
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(key, 1));
        cpw.mods.fml.common.FMLCommonHandler.instance().fireKeyInput(key);
        KeyMapping.m_90837_(k, false);
    }
}
