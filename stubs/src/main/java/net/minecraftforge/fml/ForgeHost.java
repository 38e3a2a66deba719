// Stand-in for what Forge's loader and the game do with a mod, in one JVM as in single-player:
// finds the module's @Mod and @Mod.EventBusSubscriber classes (reading its class files with ASM),
// constructs the mod, registers the client-dist subscribers on the Forge or mod bus, posts the
// setup events, and joins a world: an integrated server with ServerPlayers and a client
// (Minecraft) whose level holds the local player and the other players.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class ForgeHost {
    private static ForgeHost current;
    /** A module is loaded once per JVM, as the game loads a mod once; later loads get that host. */
    private static final Map<Path, ForgeHost> LOADED = new java.util.HashMap<>();
    public final IEventBus modBus = IEventBus.create();
    public final List<Object> mods = new ArrayList<>();
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final List<ModConfig> configs = new ArrayList<>();
    private String modId = "weaponmaster";
    private boolean constructing;
    public ServerLevel serverLevel;
    public ServerPlayer serverPlayer;
    public final Minecraft minecraft = Minecraft.m_91087_();

    public static ForgeHost current() { return current; }

    public String modId() { return modId; }

    /** Loads the module whose META-INF/mods.toml comes first on the classpath. */
    public static ForgeHost load() {
        URL toml = ForgeHost.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        String u = toml.toString();
        String root = u.startsWith("jar:") ? u.substring(4, u.indexOf("!/")) : u.substring(0, u.length() - "META-INF/mods.toml".length());
        return load(Path.of(java.net.URI.create(root)));
    }

    /** Loads the module (class directory or jar) that holds the given class. */
    public static ForgeHost load(Class<?> ofModule) {
        try {
            return load(Path.of(ofModule.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Classes the module's jar carries from modules down its chain, for the load under way. */
    private static List<Class<?>> carried = List.of();

    /**
     * Loads the module that holds the given class, together with the classes it borrows from the
     * modules down its chain (its @Mod start, its setup subscribers), as if its jar held them.
     */
    public static synchronized ForgeHost load(Class<?> ofModule, Class<?>... borrowed) {
        carried = List.of(borrowed);
        try {
            return load(ofModule);
        } finally {
            carried = List.of();
        }
    }

    private static synchronized ForgeHost load(Path root) {
        ForgeHost host = LOADED.get(root);
        if (host == null) {
            host = new ForgeHost(root);
            LOADED.put(root, host);
        }
        current = host;
        return host;
    }

    private ForgeHost(Path root) {
        current = this;
        List<String> modClasses = new ArrayList<>();
        List<String> subscriberClasses = new ArrayList<>();
        scan(root, "Lnet/minecraftforge/fml/common/Mod", modClasses, subscriberClasses);
        for (Class<?> c : carried) (c.isAnnotationPresent(Mod.class) ? modClasses : subscriberClasses).add(c.getName());
        try {
            // As Forge does: the mod is constructed first (its configs are only recorded then),
            // its subscribers are registered, and the configs load after that.
            constructing = true;
            for (String name : modClasses) {
                Class<?> c = Class.forName(name);
                // One id per host: configs take the id of the @Mod constructed last, where Forge
                // gives each mod its own.
                modId = c.getAnnotation(Mod.class).value();
                mods.add(c.getConstructor().newInstance());
            }
            constructing = false;
            for (String name : subscriberClasses) {
                Class<?> c = Class.forName(name);
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                // modid is ignored here; Forge registers a subscriber only for the mod whose id it
                // names.
                if (!List.of(s.value()).contains(Dist.CLIENT)) continue;
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                subscribers.add(c);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (ModConfig config : new ArrayList<>(configs)) loadConfig(config);
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new net.minecraftforge.client.event.EntityRenderersEvent.AddLayers(minecraft.m_91290_().getSkinMap()));
    }

    /** Lists the classes under root annotated with the loader's mod annotation (e.g. "Lnet/minecraftforge/fml/common/Mod") and its EventBusSubscriber. */
    public static void scan(Path root, String mod, List<String> modClasses, List<String> subscriberClasses) {
        try (FileSystem fs = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root)) {
            Path base = fs == null ? root : fs.getPath("/");
            try (Stream<Path> files = Files.walk(base)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    try (InputStream in = Files.newInputStream(p)) {
                        ClassReader reader = new ClassReader(in);
                        String name = reader.getClassName().replace('/', '.');
                        reader.accept(new ClassVisitor(Opcodes.ASM9) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                                if (desc.equals(mod + ";")) modClasses.add(name);
                                if (desc.equals(mod + "$EventBusSubscriber;")) subscriberClasses.add(name);
                                return null;
                            }
                        }, ClassReader.SKIP_CODE);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a config; once the mod is constructed it loads (writing the file when missing) and ModConfigEvent.Loading is posted. */
    public void registerConfig(ModConfig config) {
        configs.add(config);
        if (!constructing) loadConfig(config);
    }

    private void loadConfig(ModConfig config) {
        config.load();
        modBus.post(new ModConfigEvent.Loading(config));
    }

    /** Re-reads a config whose file was edited and posts ModConfigEvent.Reloading. */
    public void reloadConfig(ModConfig config) {
        config.load();
        modBus.post(new ModConfigEvent.Reloading(config));
    }

    /** Starts the integrated server with this client's player and logs the client in. */
    public LocalPlayer joinWorld(String name) {
        minecraft.m_91152_((net.minecraft.client.gui.screens.Screen) null);
        serverLevel = new ServerLevel();
        // The UUID comes from the bare name here; the offline game hashes "OfflinePlayer:" plus
        // the name.
        UUID id = UUID.nameUUIDFromBytes(name.getBytes());
        serverPlayer = new ServerPlayer(serverLevel, id, name);
        serverLevel.addPlayer(serverPlayer);
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, id, name);
        minecraft.f_91073_.addPlayer(minecraft.f_91074_);
        minecraft.connection = new ClientPacketListener(serverPlayer);
        serverPlayer.f_8906_.getConnection().clientHere = true;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.f_91074_));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedInEvent(minecraft.f_91074_));
        return minecraft.f_91074_;
    }

    /** Another player joins at the given place; each of the two players starts tracking the other. */
    public ServerPlayer addPlayer(String name, double x, double y, double z) {
        UUID id = UUID.nameUUIDFromBytes(name.getBytes());
        ServerPlayer other = new ServerPlayer(serverLevel, id, name);
        other.m_6034_(x, y, z);
        serverLevel.addPlayer(other);
        RemotePlayer remote = new RemotePlayer(minecraft.f_91073_, id, name);
        remote.m_6034_(x, y, z);
        minecraft.f_91073_.addPlayer(remote);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(serverPlayer, other));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, serverPlayer));
        return other;
    }

    /** The client's copy of a server player. */
    public Player clientPlayer(Player serverSide) {
        for (Player p : minecraft.f_91073_.m_6907_()) if (p.m_20148_().equals(serverSide.m_20148_())) return p;
        return null;
    }

    /** One server tick: every player ticks, with a player tick event at its start and end. */
    public void tickServer() {
        for (Player p : serverLevel.m_6907_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
    }

    /** One client tick: every player in the client's level ticks, with a player tick event at its start and end. */
    public void tickClient() {
        for (Player p : minecraft.f_91073_.m_6907_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
    }

    /** The local player dies and respawns: a new ServerPlayer is cloned from the old one. */
    public ServerPlayer respawn() {
        ServerPlayer old = serverPlayer;
        ServerPlayer fresh = new ServerPlayer(serverLevel, old.m_20148_(), old.getScoreboardName());
        old.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        serverLevel.removePlayer(old);
        serverLevel.addPlayer(fresh);
        serverPlayer = fresh;
        fresh.f_8906_.getConnection().clientHere = true;
        minecraft.connection = new ClientPacketListener(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    public void changeDimension() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(serverPlayer));
    }

    /** Saves the local player's data (its capabilities, Forge's "ForgeCaps") and loads it into a new one. */
    public ServerPlayer saveAndReload() {
        CompoundTag saved = serverPlayer.serializeCaps();
        ServerPlayer loaded = new ServerPlayer(serverLevel, serverPlayer.m_20148_(), serverPlayer.getScoreboardName());
        loaded.deserializeCaps(saved);
        return loaded;
    }
}
