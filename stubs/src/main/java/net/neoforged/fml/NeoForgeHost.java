// Stand-in for what NeoForge's loader and the game do with a mod, in one JVM as in single-player.
// The game itself (world, players, config files, keyboard) is Forge's host; on top of it this
// finds the module's NeoForge @Mod and @Mod.EventBusSubscriber classes (reading its class files
// with ASM), constructs the mod with its mod bus, registers the client-dist subscribers, posts the
// mod-bus events, and hands the game's input, login and tick events to NeoForge's bus.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ForgeHost;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TickEvent;

public class NeoForgeHost {
    private static NeoForgeHost current;
    private static final Map<Path, NeoForgeHost> LOADED = new HashMap<>();
    public final IEventBus modBus = IEventBus.create();
    public final List<Object> mods = new ArrayList<>();
    public final List<Class<?>> subscribers = new ArrayList<>();
    /** The mod ids ModList reports as loaded: this module's, plus any a test or start adds. */
    public final Set<String> loadedMods = ConcurrentHashMap.newKeySet();
    /** The game: integrated server, client, players and config files. */
    public ForgeHost game;
    public final Minecraft minecraft = Minecraft.getInstance();
    private String modId = "";

    public static NeoForgeHost current() { return current; }

    public String modId() { return modId; }

    /** Loads the module whose META-INF/neoforge.mods.toml comes first on the classpath, once per JVM. */
    public static synchronized NeoForgeHost load() {
        URL toml = NeoForgeHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        String u = toml.toString();
        String root = u.startsWith("jar:") ? u.substring(4, u.indexOf("!/")) : u.substring(0, u.length() - "META-INF/neoforge.mods.toml".length());
        Path path = Path.of(java.net.URI.create(root));
        current = LOADED.computeIfAbsent(path, NeoForgeHost::new);
        return current;
    }

    private NeoForgeHost(Path root) {
        current = this;
        List<String> modClasses = new ArrayList<>();
        List<String> subscriberClasses = new ArrayList<>();
        ForgeHost.scan(root, "Lnet/neoforged/fml/common/Mod", modClasses, subscriberClasses);
        // The game's events, as NeoForge's bus hands them to mods.
        MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.client.event.InputEvent.Key.class,
                e -> NeoForge.EVENT_BUS.post(new InputEvent.Key(e.getKey(), e.getAction())));
        MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingIn.class, e -> {
            minecraft.player = e.getPlayer();
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(e.getPlayer()));
        });
        try {
            for (String name : subscriberClasses) {
                Class<?> c = Class.forName(name);
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (!List.of(s.value()).contains(Dist.CLIENT)) continue;
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                subscribers.add(c);
            }
            for (String name : modClasses) {
                Class<?> c = Class.forName(name);
                modId = c.getAnnotation(Mod.class).value();
                loadedMods.add(modId);
                net.minecraft.locale.Language.getInstance().load(modId);
                if (game == null) game = ForgeHost.load(c);
                mods.add(c.getConstructor(IEventBus.class).newInstance(modBus));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        modBus.post(new EntityRenderersEvent.AddLayers(minecraft.getEntityRenderDispatcher().getSkinMap()));
    }

    /** Starts the integrated server with this client's player and logs the client in. */
    public LocalPlayer joinWorld(String name) {
        return game.joinWorld(name);
    }

    /** One client tick: each player of the client's level ticks, with a player tick event at its start and end. */
    public void tickClient() {
        for (Player p : minecraft.f_91073_.m_6907_()) {
            // Only the events are posted, START then END; unlike the game, the player is not
            // ticked between them.
            NeoForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            NeoForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
    }

    /** A key pressed and let go: the open screen takes it, or else the world's key mappings and key events. */
    public void pressKey(int key) {
        minecraft.pressKey(key);
    }

    /** Holds a key (e.g. shift or control) down for the keys and scrolls that follow, or lets it go. */
    public void holdKey(int key, boolean down) {
        if (down) InputConstants.HELD_KEYS.add(key); else InputConstants.HELD_KEYS.remove(key);
    }

    /** The open screen. */
    public Screen screen() { return minecraft.f_91080_; }

    /** A frame of the open screen, as the game draws between inputs (the screen may show or hide widgets). */
    public void frame(double mouseX, double mouseY) {
        screen().render(new GuiGraphics(), (int) mouseX, (int) mouseY, 0);
    }

    /** The left button pressed and let go at a place of the open screen. */
    public void click(double x, double y) {
        frame(x, y);
        screen().mouseClicked(x, y, 0);
        screen().mouseReleased(x, y, 0);
    }

    /** Clicks the middle of a widget of the open screen. */
    public void click(AbstractWidget widget) {
        click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0);
    }

    /** The left button pressed at one place of the open screen, moved to another and let go there. */
    public void drag(double fromX, double fromY, double toX, double toY) {
        frame(fromX, fromY);
        screen().mouseClicked(fromX, fromY, 0);
        screen().mouseMoved(toX, toY);
        screen().mouseDragged(toX, toY, 0, toX - fromX, toY - fromY);
        screen().mouseReleased(toX, toY, 0);
    }

    /** The wheel turned over the middle of the open screen: up is positive. */
    public void scroll(double amount) {
        frame(screen().width / 2.0, screen().height / 2.0);
        screen().mouseScrolled(screen().width / 2.0, screen().height / 2.0, 0, amount);
    }

    /** Characters typed into the open screen: each one's key press (GLFW code), then the character. */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            // GLFW letter and digit codes equal their upper-case ASCII, so 'a' presses 65; other
            // characters press -1, GLFW's unknown key, with no shift.
            minecraft.pressKey(Character.isLetterOrDigit(c) ? Character.toUpperCase(c) : -1);
            screen().charTyped(c, 0);
        }
    }

    /** A mouse button pressed and let go: the mouse button events (posted with or without a screen open). */
    public void clickMouse(int button) {
        // Only these events fire, press then release; the game's own click handling never runs.
        NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, 1));
        NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, 0));
    }
}
