// Stand-in host for Fabric Loader and the game: runs a module's fabric.mod.json entrypoints, then an
// integrated server and its client in one JVM, with packets delivered between the two sides.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2678;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class FabricHost {
    public static final Map<class_2960, ServerPlayNetworking.PlayChannelHandler> SERVER_RECEIVERS = new HashMap<>();
    public static final Map<class_2960, ClientPlayNetworking.PlayChannelHandler> CLIENT_RECEIVERS = new HashMap<>();
    /** Every packet sent, in order: "c2s <id>" or "s2c <id> -> <player name>". */
    public static final List<String> LOG = new ArrayList<>();
    public static MinecraftServer server;
    public static class_1937 serverWorld;
    /** The local player's server side. */
    public static class_3222 player;
    public static class_634 connection;

    /** Runs the "main" then the "client" entrypoints named in fabric.mod.json, after clearing what an earlier launch registered. */
    public static void launch() throws Exception {
        SERVER_RECEIVERS.clear();
        CLIENT_RECEIVERS.clear();
        LOG.clear();
        class_304.REGISTERED.clear();
        ClientTickEvents.END_CLIENT_TICK.handlers().clear();
        JsonObject entrypoints;
        // With no fabric.mod.json on the classpath this throws a NullPointerException.
        try (Reader r = new InputStreamReader(FabricHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (Object o : instances(entrypoints, "main")) {
            ((ModInitializer) o).onInitialize();
        }
        for (Object o : instances(entrypoints, "client")) {
            ((ClientModInitializer) o).onInitializeClient();
        }
    }

    private static List<Object> instances(JsonObject entrypoints, String kind) throws Exception {
        List<Object> list = new ArrayList<>();
        if (entrypoints.has(kind)) {
            for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
                list.add(Class.forName(e.getAsString()).getConstructor().newInstance());
            }
        }
        return list;
    }

    /** Starts the integrated server with the local player and joins it from the client. */
    public static class_3222 join(String name) {
        server = new MinecraftServer();
        serverWorld = new class_1937(false);
        class_310 client = class_310.method_1551();
        client.method_1507(null);
        client.field_1687 = new class_1937(true);
        player = addServerPlayer(name, UUID.randomUUID());
        client.field_1724 = new class_746(client.field_1687, player.method_5667(), name);
        client.field_1687.method_18456().add(client.field_1724);
        connection = new class_634(client);
        connection.onGameJoin(new class_2678());
        return player;
    }

    /** Another player at x: a server player, and the client's copy of it. */
    public static class_3222 addPlayer(String name, double x) {
        class_3222 p = addServerPlayer(name, UUID.randomUUID());
        p.method_5814(x, 0, 0);
        class_1657 copy = new class_1657(class_310.method_1551().field_1687, p.method_5667(), name);
        copy.method_5814(x, 0, 0);
        class_310.method_1551().field_1687.method_18456().add(copy);
        return p;
    }

    private static class_3222 addServerPlayer(String name, UUID uuid) {
        class_3222 p = new class_3222(server, serverWorld, uuid, name);
        server.method_3760().method_14571().add(p);
        serverWorld.method_18456().add(p);
        return p;
    }

    /** Respawn: a new server player takes the old one's place after copyFrom. */
    public static class_3222 respawn(class_3222 old) {
        class_3222 p = new class_3222(server, serverWorld, old.method_5667(), old.method_5477().getString());
        p.copyFrom(old, false);
        server.method_3760().method_14571().replaceAll(q -> q == old ? p : q);
        serverWorld.method_18456().replaceAll(q -> q == old ? p : q);
        // Keeps player on the live local player, so toServer names the respawned one as sender.
        if (old == player) {
            player = p;
        }
        return p;
    }

    /** One game tick: the server's tasks from other threads and its players, then the client. */
    public static void tick() {
        server.runTasks();
        serverWorld.tickPlayers();
        class_310.method_1551().method_1574();
    }

    /** A key press: to the open screen, else counted on the key bindings. */
    public static void press(int key) {
        class_310 client = class_310.method_1551();
        if (client.field_1755 != null) {
            client.field_1755.method_25404(key, 0, 0);
        } else {
            class_304.method_1420(key);
        }
    }

    /** A client packet: handled by the server receiver of its id, with the local player as sender. */
    public static void toServer(class_2960 id, class_2540 buf) {
        LOG.add("c2s " + id);
        ServerPlayNetworking.PlayChannelHandler h = SERVER_RECEIVERS.get(id);
        if (h != null && player != null) {
            class_3222 sender = player;
            // sender is captured now, so a reply reaches this player even if player later changes.
            h.receive(server, sender, sender.field_13987, buf.copy(), (i, b) -> toClient(sender, i, b));
        }
    }

    /** A server packet to one player: handled by the client receiver when that player is the local one. */
    public static void toClient(class_3222 to, class_2960 id, class_2540 buf) {
        LOG.add("s2c " + id + " -> " + to.method_5477().getString());
        class_310 client = class_310.method_1551();
        ClientPlayNetworking.PlayChannelHandler h = CLIENT_RECEIVERS.get(id);
        // Packets to other players are logged but never delivered, as only the local client
        // exists.
        if (h != null && client.field_1724 != null && client.field_1724.method_5667().equals(to.method_5667())) {
            h.receive(client, connection, buf.copy(), FabricHost::toServer);
        }
    }
}
