// Stand-in for Minecraft's net.minecraft.world.level.Level (SRG names): a side's list of players.
package net.minecraft.world.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.player.Player;

/**
 * Holds only the side flag and players, whereas Minecraft's Level also holds chunks.
 */
public class Level {
    public final boolean f_46443_;
    protected final List<Player> players = new CopyOnWriteArrayList<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }

    public List<? extends Player> m_6907_() { return players; }

    public void addPlayer(Player p) { players.add(p); }

    public void removePlayer(Player p) { players.remove(p); }
}
