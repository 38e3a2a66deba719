// Stand-in for Minecraft's World (Fabric intermediary net.minecraft.class_1937): a server or client level holding players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1937 {
    private final boolean client;
    private final List<class_1657> players = new ArrayList<>();

    public class_1937(boolean client) {
        this.client = client;
    }

    /** isClient */
    public boolean method_8608() {
        return client;
    }

    /** getPlayers */
    public List<class_1657> method_18456() {
        return players;
    }

    /** getPlayerByUuid: null when no such player is here. */
    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : players) {
            if (p.method_5667().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** Host: every player ticks once. */
    public void tickPlayers() {
        for (class_1657 p : new ArrayList<>(players)) {
            p.tick();
        }
    }
}
