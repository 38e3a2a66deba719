/*
 * Client-to-server packet carrying a blacklist string and a whitelist string. The server stores
 * both on the sender's player stats capability and relays them to nearby players as
 * PacketBLWLDataForAll. Server config flags can force either list to the server's own value before
 * storing.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PacketBLWLData {
    private String blacklist;
    private String whitelist;

    /**
     * Reads the two strings in the order toBytes writes them: blacklist, then whitelist.
     */
    public PacketBLWLData(FriendlyByteBuf buf){
        blacklist = buf.m_130277_();
        whitelist = buf.m_130277_();
    }

    public PacketBLWLData(String bl, String wl){
        blacklist = bl;
        whitelist = wl;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(blacklist);
        buf.m_130070_(whitelist);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        // Work is queued for the main thread, while setPacketHandled below runs at once, before
        // this lambda executes.
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.m_9236_().f_46443_) {
                sender.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                    IPlayerStats stats = cap;
                    // When forced, the server's config value overwrites this packet's own field,
                    // so both the stored stats and the relayed packet carry the server list.
                    if(ConfigHolder.COMMON.FORCE_BLACKLIST.get()){
                        blacklist = ConfigHolder.COMMON.blacklist.get();
                    }

                    if(ConfigHolder.COMMON.FORCE_WHITELIST.get()){
                        whitelist = ConfigHolder.COMMON.whitelist.get();
                    }

                    stats.setBlacklist(blacklist);
                    stats.setWhitelist(whitelist);

                    for (Player sp : ctx.getSender().m_9236_().m_6907_()) {
                        // Only players whose m_20280_ value relative to the sender is below 3000
                        // receive the update; the cast to ServerPlayer depends on the list holding
                        // server players.
                        if(sender.m_20280_(sp) < 3000){
                            Networking.sendToClient(new PacketBLWLDataForAll(this.blacklist, this.whitelist, sender.m_20148_()), (ServerPlayer) sp);

                        }
                    }
                });
            }
        });
        ctx.setPacketHandled(true);
    }
}
