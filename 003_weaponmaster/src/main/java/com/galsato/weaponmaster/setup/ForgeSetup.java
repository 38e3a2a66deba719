/*
 * Keeps a per-player capability record of hotbar stacks, selected slot, toggle flags, position and
 * rotation triples, attachment, mover and two lists, and mirrors it to clients through static
 * handlers that Forge calls on its event bus. onAttachCapabilitiesEvent gives each Player a
 * PlayerStatsProvider, and the Clone handler copies that record field by field onto the
 * replacement entity. Respawn, dimension change and start of tracking each build the values to
 * send by choosing, group by group, between the capability and ConfigHolder.COMMON defaults, then
 * send Networking packets in a fixed order that ends with the inventory. The end-of-tick handler
 * compares the live hotbar with the capability and pushes only changed entries to players whose
 * m_20280_ value is below 3000.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.network.Networking;
import com.galsato.weaponmaster.setup.network.PacketBLWLDataForAll;
import com.galsato.weaponmaster.setup.network.PacketDataForAll;
import com.galsato.weaponmaster.setup.network.PacketInventoryToClient;
import com.galsato.weaponmaster.setup.network.PacketPositionAndRotationDataForAll;
import com.galsato.weaponmaster.setup.network.PacketSlotDataForAll;
import com.galsato.weaponmaster.setup.network.PacketToggleDataForAll;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "weaponmaster")
public class ForgeSetup
{
    /**
     * Runs for every Entity as its capabilities are gathered. The instanceof test limits the
     * provider to Player, so only players carry this record and every ifPresent call in this class
     * does nothing for other entities. The ResourceLocation key must be unique among providers on
     * one object, so a second provider on players would need a different path.
     */
    @SubscribeEvent
    public static void onAttachCapabilitiesEvent(AttachCapabilitiesEvent<Entity> e)
    {
        if(e.getObject() instanceof Player) {
            e.addCapability(new ResourceLocation("weaponmaster", "weaponmasterstats"), new PlayerStatsProvider());
        }
    }

    /**
     * Forge fires Clone when a new player entity replaces an old one. By that point the old
     * entity's capabilities have already been invalidated, so they must be revived before they can
     * be read.
     */
    @SubscribeEvent
    public static void onPlayerDeath(PlayerEvent.Clone event)
    {
        // reviveCaps reopens the old entity's capabilities so that getCapability can return the
        // stored record. Without it, ifPresent on the original finds nothing and the new player
        // keeps an empty record.
        event.getOriginal().reviveCaps();
        // Copying happens only when both the old and the new entity carry the capability. If
        // either one lacks it, the nested ifPresent calls skip the copy without raising an error.
        event.getOriginal().getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
            event.getEntity().getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(ncap -> {
                // Every field group is passed getter to setter: toggles, nine hotbar stacks,
                // selected slot, eleven position triples, eleven rotation triples, attachments,
                // mover and both lists. A field added to the capability but not listed here is
                // lost on clone.
                ncap.setToggleSlot(cap.getToggleSlot());
                ncap.setHotbarSlot1(cap.getHotbarSlot1());
                ncap.setHotbarSlot2(cap.getHotbarSlot2());
                ncap.setHotbarSlot3(cap.getHotbarSlot3());
                ncap.setHotbarSlot4(cap.getHotbarSlot4());
                ncap.setHotbarSlot5(cap.getHotbarSlot5());
                ncap.setHotbarSlot6(cap.getHotbarSlot6());
                ncap.setHotbarSlot7(cap.getHotbarSlot7());
                ncap.setHotbarSlot8(cap.getHotbarSlot8());
                ncap.setHotbarSlot9(cap.getHotbarSlot9());
                ncap.setSelectedSlot(cap.getSelectedSlot());
                ncap.setHotbarSlot1Position(cap.getHotbarSlot1Position());
                ncap.setHotbarSlot2Position(cap.getHotbarSlot2Position());
                ncap.setHotbarSlot3Position(cap.getHotbarSlot3Position());
                ncap.setHotbarSlot4Position(cap.getHotbarSlot4Position());
                ncap.setHotbarSlot5Position(cap.getHotbarSlot5Position());
                ncap.setHotbarSlot6Position(cap.getHotbarSlot6Position());
                ncap.setHotbarSlot7Position(cap.getHotbarSlot7Position());
                ncap.setHotbarSlot8Position(cap.getHotbarSlot8Position());
                ncap.setHotbarSlot9Position(cap.getHotbarSlot9Position());
                ncap.setHotbarSlotShieldPosition(cap.getHotbarSlotShieldPosition());
                ncap.setHotbarSlotBannerPosition(cap.getHotbarSlotBannerPosition());
                ncap.setHotbarSlot1Rotation(cap.getHotbarSlot1Rotation());
                ncap.setHotbarSlot2Rotation(cap.getHotbarSlot2Rotation());
                ncap.setHotbarSlot3Rotation(cap.getHotbarSlot3Rotation());
                ncap.setHotbarSlot4Rotation(cap.getHotbarSlot4Rotation());
                ncap.setHotbarSlot5Rotation(cap.getHotbarSlot5Rotation());
                ncap.setHotbarSlot6Rotation(cap.getHotbarSlot6Rotation());
                ncap.setHotbarSlot7Rotation(cap.getHotbarSlot7Rotation());
                ncap.setHotbarSlot8Rotation(cap.getHotbarSlot8Rotation());
                ncap.setHotbarSlot9Rotation(cap.getHotbarSlot9Rotation());
                ncap.setHotbarSlotShieldRotation(cap.getHotbarSlotShieldRotation());
                ncap.setHotbarSlotBannerRotation(cap.getHotbarSlotBannerRotation());
                ncap.setSlotAttachments(cap.getSlotAttachments());
                ncap.setMover(cap.getMover());
                ncap.setWhitelist(cap.getWhitelist());
                ncap.setBlacklist(cap.getBlacklist());
            });
        });
        // invalidateCaps closes the old entity's capabilities again after the copy, which undoes
        // the reviveCaps call made at the start of this handler.
        event.getOriginal().invalidateCaps();
    }

    /**
     * After a respawn, sends the respawned player its own state in this order: selected slot,
     * toggles, lists, positions and rotations with attachment and mover, then inventory. Every
     * packet names that same player by m_20148_() and goes only to that player, so other clients
     * are not updated by this handler.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        // Everything below is skipped when m_9236_().f_46443_ is true. The dimension and tracking
        // handlers open with the same guard, while the tick handler tests m_5776_() instead.
        if(!event.getEntity().m_9236_().f_46443_)
        {
            // playerOld is the same entity as event.getEntity(). It serves only as the packet
            // recipient and is cast to ServerPlayer for each send.
            Player playerOld = event.getEntity();
            // The slot packet is sent first and outside the capability lambda. It uses the live
            // m_150109_().f_35977_ value rather than the stored selected slot, so it still goes
            // out when the player has no capability.
            Networking.sendToClient(new PacketSlotDataForAll(event.getEntity().m_150109_().f_35977_, event.getEntity().m_20148_()), (ServerPlayer) playerOld);
            // All the toggle, list and position work is skipped when the player has no stats
            // capability. The inventory packet after this lambda is still sent in that case.
            event.getEntity().getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {

                // Reads the eleven TOGGLE_SLOT_MODEL entries in index order. The fixed indices 0
                // through 10 mean the config must define at least eleven entries, or this line
                // throws.
                Boolean[] configToggles = new Boolean[]{ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get()};
                // Turns each config boolean into an int flag, 1 for true and 0 for false. Example:
                // if only entries 2 and 9 are true, the result is {0,0,1,0,0,0,0,0,0,1,0}.
                int[] toggleCapsSlots = new int[]{0,0,0,0,0,0,0,0,0,0,0};
                for(int i = 0; i < configToggles.length; i++) {
                    if(configToggles[i]){
                        toggleCapsSlots[i] = 1;
                    }
                }

                // The stored toggles replace the config-built array only when they exist and
                // CAN_HIDE_ITEMS is on. With the flag off, the stored toggles are ignored here but
                // stay in the capability.
                if(cap.getToggleSlot() != null && ConfigHolder.COMMON.CAN_HIDE_ITEMS.get()) {
                    toggleCapsSlots = cap.getToggleSlot();
                }
                // The toggles are sent as soon as they are settled, before any of the position
                // data is built.
                Networking.sendToClient(new PacketToggleDataForAll(toggleCapsSlots, event.getEntity().m_20148_()), (ServerPlayer) playerOld);

                // The thirty-three slots hold eleven triples in the order hotbar 1 to 9, shield,
                // banner. Group g, counted from 0, uses indices 3g to 3g+2, so slot 4 fills 9 to
                // 11 and the banner fills 30 to 32.
                int[] positions = new int[33];
                int[] rotations = new int[33];
                String attachment = "";
                String mover = "";
                String blacklist = "";
                String whitelist = "";

                // Both default arrays are read from config on every call, even when the stored
                // values win below. Their indices follow the same 33-entry triple layout, so the
                // config must define at least 33 entries of each.
                int[] configPositions = {ConfigHolder.COMMON.positions[0].get(), ConfigHolder.COMMON.positions[1].get(), ConfigHolder.COMMON.positions[2].get(), ConfigHolder.COMMON.positions[3].get(), ConfigHolder.COMMON.positions[4].get(), ConfigHolder.COMMON.positions[5].get(), ConfigHolder.COMMON.positions[6].get(), ConfigHolder.COMMON.positions[7].get(), ConfigHolder.COMMON.positions[8].get(), ConfigHolder.COMMON.positions[9].get(), ConfigHolder.COMMON.positions[10].get(), ConfigHolder.COMMON.positions[11].get(), ConfigHolder.COMMON.positions[12].get(), ConfigHolder.COMMON.positions[13].get(), ConfigHolder.COMMON.positions[14].get(), ConfigHolder.COMMON.positions[15].get(), ConfigHolder.COMMON.positions[16].get(), ConfigHolder.COMMON.positions[17].get(), ConfigHolder.COMMON.positions[18].get(), ConfigHolder.COMMON.positions[19].get(), ConfigHolder.COMMON.positions[20].get(), ConfigHolder.COMMON.positions[21].get(), ConfigHolder.COMMON.positions[22].get(), ConfigHolder.COMMON.positions[23].get(), ConfigHolder.COMMON.positions[24].get(), ConfigHolder.COMMON.positions[25].get(), ConfigHolder.COMMON.positions[26].get(), ConfigHolder.COMMON.positions[27].get(), ConfigHolder.COMMON.positions[28].get(), ConfigHolder.COMMON.positions[29].get(), ConfigHolder.COMMON.positions[30].get(), ConfigHolder.COMMON.positions[31].get(), ConfigHolder.COMMON.positions[32].get()};
                int[] configRotations = {ConfigHolder.COMMON.rotations[0].get(), ConfigHolder.COMMON.rotations[1].get(), ConfigHolder.COMMON.rotations[2].get(), ConfigHolder.COMMON.rotations[3].get(), ConfigHolder.COMMON.rotations[4].get(), ConfigHolder.COMMON.rotations[5].get(), ConfigHolder.COMMON.rotations[6].get(), ConfigHolder.COMMON.rotations[7].get(), ConfigHolder.COMMON.rotations[8].get(), ConfigHolder.COMMON.rotations[9].get(), ConfigHolder.COMMON.rotations[10].get(), ConfigHolder.COMMON.rotations[11].get(), ConfigHolder.COMMON.rotations[12].get(), ConfigHolder.COMMON.rotations[13].get(), ConfigHolder.COMMON.rotations[14].get(), ConfigHolder.COMMON.rotations[15].get(), ConfigHolder.COMMON.rotations[16].get(), ConfigHolder.COMMON.rotations[17].get(), ConfigHolder.COMMON.rotations[18].get(), ConfigHolder.COMMON.rotations[19].get(), ConfigHolder.COMMON.rotations[20].get(), ConfigHolder.COMMON.rotations[21].get(), ConfigHolder.COMMON.rotations[22].get(), ConfigHolder.COMMON.rotations[23].get(), ConfigHolder.COMMON.rotations[24].get(), ConfigHolder.COMMON.rotations[25].get(), ConfigHolder.COMMON.rotations[26].get(), ConfigHolder.COMMON.rotations[27].get(), ConfigHolder.COMMON.rotations[28].get(), ConfigHolder.COMMON.rotations[29].get(), ConfigHolder.COMMON.rotations[30].get(), ConfigHolder.COMMON.rotations[31].get(), ConfigHolder.COMMON.rotations[32].get()};

                // Stored values are used only when CAN_CHANGE_POS_AND_ROT is on and slot 1's
                // position array exists. Only that one array is tested, so all other position and
                // rotation arrays must then be non-null and hold at least three entries.
                if(cap.getHotbarSlot1Position() != null && ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get()) {
                    // Each stored triple is flattened into its block. Example: a
                    // getHotbarSlot2Position() of {a,b,c} lands at positions[3], positions[4] and
                    // positions[5].
                    positions[0] = cap.getHotbarSlot1Position()[0];
                    positions[1] = cap.getHotbarSlot1Position()[1];
                    positions[2] = cap.getHotbarSlot1Position()[2];
                    positions[3] = cap.getHotbarSlot2Position()[0];
                    positions[4] = cap.getHotbarSlot2Position()[1];
                    positions[5] = cap.getHotbarSlot2Position()[2];
                    positions[6] = cap.getHotbarSlot3Position()[0];
                    positions[7] = cap.getHotbarSlot3Position()[1];
                    positions[8] = cap.getHotbarSlot3Position()[2];
                    positions[9] = cap.getHotbarSlot4Position()[0];
                    positions[10] = cap.getHotbarSlot4Position()[1];
                    positions[11] = cap.getHotbarSlot4Position()[2];
                    positions[12] = cap.getHotbarSlot5Position()[0];
                    positions[13] = cap.getHotbarSlot5Position()[1];
                    positions[14] = cap.getHotbarSlot5Position()[2];
                    positions[15] = cap.getHotbarSlot6Position()[0];
                    positions[16] = cap.getHotbarSlot6Position()[1];
                    positions[17] = cap.getHotbarSlot6Position()[2];
                    positions[18] = cap.getHotbarSlot7Position()[0];
                    positions[19] = cap.getHotbarSlot7Position()[1];
                    positions[20] = cap.getHotbarSlot7Position()[2];
                    positions[21] = cap.getHotbarSlot8Position()[0];
                    positions[22] = cap.getHotbarSlot8Position()[1];
                    positions[23] = cap.getHotbarSlot8Position()[2];
                    positions[24] = cap.getHotbarSlot9Position()[0];
                    positions[25] = cap.getHotbarSlot9Position()[1];
                    positions[26] = cap.getHotbarSlot9Position()[2];
                    positions[27] = cap.getHotbarSlotShieldPosition()[0];
                    positions[28] = cap.getHotbarSlotShieldPosition()[1];
                    positions[29] = cap.getHotbarSlotShieldPosition()[2];
                    positions[30] = cap.getHotbarSlotBannerPosition()[0];
                    positions[31] = cap.getHotbarSlotBannerPosition()[1];
                    positions[32] = cap.getHotbarSlotBannerPosition()[2];

                    // Rotations use the same layout as positions, so index i of rotations belongs
                    // to the same slot and component as index i of positions.
                    rotations[0] = cap.getHotbarSlot1Rotation()[0];
                    rotations[1] = cap.getHotbarSlot1Rotation()[1];
                    rotations[2] = cap.getHotbarSlot1Rotation()[2];
                    rotations[3] = cap.getHotbarSlot2Rotation()[0];
                    rotations[4] = cap.getHotbarSlot2Rotation()[1];
                    rotations[5] = cap.getHotbarSlot2Rotation()[2];
                    rotations[6] = cap.getHotbarSlot3Rotation()[0];
                    rotations[7] = cap.getHotbarSlot3Rotation()[1];
                    rotations[8] = cap.getHotbarSlot3Rotation()[2];
                    rotations[9] = cap.getHotbarSlot4Rotation()[0];
                    rotations[10] = cap.getHotbarSlot4Rotation()[1];
                    rotations[11] = cap.getHotbarSlot4Rotation()[2];
                    rotations[12] = cap.getHotbarSlot5Rotation()[0];
                    rotations[13] = cap.getHotbarSlot5Rotation()[1];
                    rotations[14] = cap.getHotbarSlot5Rotation()[2];
                    rotations[15] = cap.getHotbarSlot6Rotation()[0];
                    rotations[16] = cap.getHotbarSlot6Rotation()[1];
                    rotations[17] = cap.getHotbarSlot6Rotation()[2];
                    rotations[18] = cap.getHotbarSlot7Rotation()[0];
                    rotations[19] = cap.getHotbarSlot7Rotation()[1];
                    rotations[20] = cap.getHotbarSlot7Rotation()[2];
                    rotations[21] = cap.getHotbarSlot8Rotation()[0];
                    rotations[22] = cap.getHotbarSlot8Rotation()[1];
                    rotations[23] = cap.getHotbarSlot8Rotation()[2];
                    rotations[24] = cap.getHotbarSlot9Rotation()[0];
                    rotations[25] = cap.getHotbarSlot9Rotation()[1];
                    rotations[26] = cap.getHotbarSlot9Rotation()[2];
                    rotations[27] = cap.getHotbarSlotShieldRotation()[0];
                    rotations[28] = cap.getHotbarSlotShieldRotation()[1];
                    rotations[29] = cap.getHotbarSlotShieldRotation()[2];
                    rotations[30] = cap.getHotbarSlotBannerRotation()[0];
                    rotations[31] = cap.getHotbarSlotBannerRotation()[1];
                    rotations[32] = cap.getHotbarSlotBannerRotation()[2];



                }
                else {
                    // The fallback takes the config arrays themselves in place of the fresh
                    // 33-element ones. Both arrays therefore always come from the same source
                    // together, and positions and rotations are never mixed between capability and
                    // config.
                    positions = configPositions;
                    rotations = configRotations;
                }
                // Attachment and mover travel as a pair. Both come from the capability when its
                // attachment string is non-null and CAN_CHANGE_ATTACHMENT is on; otherwise both
                // come from config.
                if(cap.getSlotAttachments() != null && ConfigHolder.COMMON.CAN_CHANGE_ATTACHMENT.get()) {
                    attachment = cap.getSlotAttachments();
                    mover = cap.getMover();
                }
                else {
                    attachment = ConfigHolder.COMMON.slot_attachment.get();
                    mover = ConfigHolder.COMMON.slotMover.get();
                }

                // The lists use the opposite gate from toggles and positions. Config wins when the
                // stored list is null or FORCE_BLACKLIST is on, so stored lists apply by default
                // and the flag overrides them.
                if(cap.getBlacklist() == null || ConfigHolder.COMMON.FORCE_BLACKLIST.get()) {
                    blacklist = ConfigHolder.COMMON.blacklist.get();
                } else {
                    blacklist = cap.getBlacklist();
                }
                // The whitelist is chosen on its own flag and its own null test, so one list can
                // be forced from config while the other stays per-player.
                if(cap.getWhitelist() == null || ConfigHolder.COMMON.FORCE_WHITELIST.get()) {
                    whitelist = ConfigHolder.COMMON.whitelist.get();
                } else {
                    whitelist = cap.getWhitelist();
                }


                // The lists go out before the position packet, and both packets name this same
                // player by m_20148_().
                Networking.sendToClient(new PacketBLWLDataForAll(blacklist, whitelist, event.getEntity().m_20148_()), (ServerPlayer) playerOld);
                // The position packet carries both 33-entry arrays plus the attachment and mover
                // strings chosen above.
                Networking.sendToClient(new PacketPositionAndRotationDataForAll(positions, rotations, attachment, mover, event.getEntity().m_20148_()), (ServerPlayer) playerOld);

            });
            // The inventory packet is sent last and outside the lambda. A player without the
            // capability therefore receives only the slot and inventory packets.
            Networking.sendToClient(new PacketInventoryToClient(event.getEntity().m_150109_(), event.getEntity().m_20148_()), (ServerPlayer) playerOld);

        }
    }

    /**
     * Repeats the respawn sync step for step after a dimension change: the same guard, the same
     * packet order and the same choice rules, again sent only to the player who moved. A change to
     * the selection rules in any of the three sync handlers must be copied to the other two to
     * keep clients consistent.
     */
    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        // As in the respawn handler, all work is skipped when m_9236_().f_46443_ is true.
        if(!event.getEntity().m_9236_().f_46443_)
        {
            // The moving player is both the subject of every packet and its only recipient.
            Player playerOld = event.getEntity();
            // The slot packet again reads the live m_150109_().f_35977_, not
            // cap.getSelectedSlot(), and is sent even when the capability is missing.
            Networking.sendToClient(new PacketSlotDataForAll(event.getEntity().m_150109_().f_35977_, event.getEntity().m_20148_()), (ServerPlayer) playerOld);
            // Skipped entirely for a player without the capability, leaving only the slot and
            // inventory packets.
            event.getEntity().getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {

                // The config toggle defaults are built as in respawn, and each of the eleven
                // entries maps one to one to an int flag.
                Boolean[] configToggles = new Boolean[]{ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get()};
                int[] toggleCapsSlots = new int[]{0,0,0,0,0,0,0,0,0,0,0};
                for(int i = 0; i < configToggles.length; i++) {
                    if(configToggles[i]){
                        toggleCapsSlots[i] = 1;
                    }
                }

                // The stored toggles win only when they are present and CAN_HIDE_ITEMS is on;
                // otherwise the config flags are sent.
                if(cap.getToggleSlot() != null && ConfigHolder.COMMON.CAN_HIDE_ITEMS.get()) {
                    toggleCapsSlots = cap.getToggleSlot();
                }
                // The toggle packet goes out before the position and list data is assembled.
                Networking.sendToClient(new PacketToggleDataForAll(toggleCapsSlots, event.getEntity().m_20148_()), (ServerPlayer) playerOld);

                // Uses the same 33-entry layout of eleven triples. For example, slot 9 fills 24 to
                // 26 and the shield fills 27 to 29.
                int[] positions = new int[33];
                int[] rotations = new int[33];
                String attachment = "";
                String mover = "";
                String blacklist = "";
                String whitelist = "";

                // These defaults are built on every call, whichever branch is taken below.
                int[] configPositions = {ConfigHolder.COMMON.positions[0].get(), ConfigHolder.COMMON.positions[1].get(), ConfigHolder.COMMON.positions[2].get(), ConfigHolder.COMMON.positions[3].get(), ConfigHolder.COMMON.positions[4].get(), ConfigHolder.COMMON.positions[5].get(), ConfigHolder.COMMON.positions[6].get(), ConfigHolder.COMMON.positions[7].get(), ConfigHolder.COMMON.positions[8].get(), ConfigHolder.COMMON.positions[9].get(), ConfigHolder.COMMON.positions[10].get(), ConfigHolder.COMMON.positions[11].get(), ConfigHolder.COMMON.positions[12].get(), ConfigHolder.COMMON.positions[13].get(), ConfigHolder.COMMON.positions[14].get(), ConfigHolder.COMMON.positions[15].get(), ConfigHolder.COMMON.positions[16].get(), ConfigHolder.COMMON.positions[17].get(), ConfigHolder.COMMON.positions[18].get(), ConfigHolder.COMMON.positions[19].get(), ConfigHolder.COMMON.positions[20].get(), ConfigHolder.COMMON.positions[21].get(), ConfigHolder.COMMON.positions[22].get(), ConfigHolder.COMMON.positions[23].get(), ConfigHolder.COMMON.positions[24].get(), ConfigHolder.COMMON.positions[25].get(), ConfigHolder.COMMON.positions[26].get(), ConfigHolder.COMMON.positions[27].get(), ConfigHolder.COMMON.positions[28].get(), ConfigHolder.COMMON.positions[29].get(), ConfigHolder.COMMON.positions[30].get(), ConfigHolder.COMMON.positions[31].get(), ConfigHolder.COMMON.positions[32].get()};
                int[] configRotations = {ConfigHolder.COMMON.rotations[0].get(), ConfigHolder.COMMON.rotations[1].get(), ConfigHolder.COMMON.rotations[2].get(), ConfigHolder.COMMON.rotations[3].get(), ConfigHolder.COMMON.rotations[4].get(), ConfigHolder.COMMON.rotations[5].get(), ConfigHolder.COMMON.rotations[6].get(), ConfigHolder.COMMON.rotations[7].get(), ConfigHolder.COMMON.rotations[8].get(), ConfigHolder.COMMON.rotations[9].get(), ConfigHolder.COMMON.rotations[10].get(), ConfigHolder.COMMON.rotations[11].get(), ConfigHolder.COMMON.rotations[12].get(), ConfigHolder.COMMON.rotations[13].get(), ConfigHolder.COMMON.rotations[14].get(), ConfigHolder.COMMON.rotations[15].get(), ConfigHolder.COMMON.rotations[16].get(), ConfigHolder.COMMON.rotations[17].get(), ConfigHolder.COMMON.rotations[18].get(), ConfigHolder.COMMON.rotations[19].get(), ConfigHolder.COMMON.rotations[20].get(), ConfigHolder.COMMON.rotations[21].get(), ConfigHolder.COMMON.rotations[22].get(), ConfigHolder.COMMON.rotations[23].get(), ConfigHolder.COMMON.rotations[24].get(), ConfigHolder.COMMON.rotations[25].get(), ConfigHolder.COMMON.rotations[26].get(), ConfigHolder.COMMON.rotations[27].get(), ConfigHolder.COMMON.rotations[28].get(), ConfigHolder.COMMON.rotations[29].get(), ConfigHolder.COMMON.rotations[30].get(), ConfigHolder.COMMON.rotations[31].get(), ConfigHolder.COMMON.rotations[32].get()};

                // This single null test on slot 1's position gates all 66 array reads that follow.
                if(cap.getHotbarSlot1Position() != null && ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get()) {
                    // The block order here must match the respawn and tracking handlers, because
                    // the packet receives only flat arrays with no slot labels.
                    positions[0] = cap.getHotbarSlot1Position()[0];
                    positions[1] = cap.getHotbarSlot1Position()[1];
                    positions[2] = cap.getHotbarSlot1Position()[2];
                    positions[3] = cap.getHotbarSlot2Position()[0];
                    positions[4] = cap.getHotbarSlot2Position()[1];
                    positions[5] = cap.getHotbarSlot2Position()[2];
                    positions[6] = cap.getHotbarSlot3Position()[0];
                    positions[7] = cap.getHotbarSlot3Position()[1];
                    positions[8] = cap.getHotbarSlot3Position()[2];
                    positions[9] = cap.getHotbarSlot4Position()[0];
                    positions[10] = cap.getHotbarSlot4Position()[1];
                    positions[11] = cap.getHotbarSlot4Position()[2];
                    positions[12] = cap.getHotbarSlot5Position()[0];
                    positions[13] = cap.getHotbarSlot5Position()[1];
                    positions[14] = cap.getHotbarSlot5Position()[2];
                    positions[15] = cap.getHotbarSlot6Position()[0];
                    positions[16] = cap.getHotbarSlot6Position()[1];
                    positions[17] = cap.getHotbarSlot6Position()[2];
                    positions[18] = cap.getHotbarSlot7Position()[0];
                    positions[19] = cap.getHotbarSlot7Position()[1];
                    positions[20] = cap.getHotbarSlot7Position()[2];
                    positions[21] = cap.getHotbarSlot8Position()[0];
                    positions[22] = cap.getHotbarSlot8Position()[1];
                    positions[23] = cap.getHotbarSlot8Position()[2];
                    positions[24] = cap.getHotbarSlot9Position()[0];
                    positions[25] = cap.getHotbarSlot9Position()[1];
                    positions[26] = cap.getHotbarSlot9Position()[2];
                    positions[27] = cap.getHotbarSlotShieldPosition()[0];
                    positions[28] = cap.getHotbarSlotShieldPosition()[1];
                    positions[29] = cap.getHotbarSlotShieldPosition()[2];
                    positions[30] = cap.getHotbarSlotBannerPosition()[0];
                    positions[31] = cap.getHotbarSlotBannerPosition()[1];
                    positions[32] = cap.getHotbarSlotBannerPosition()[2];

                    // Rotation triples are copied in the same slot order as the position triples
                    // above.
                    rotations[0] = cap.getHotbarSlot1Rotation()[0];
                    rotations[1] = cap.getHotbarSlot1Rotation()[1];
                    rotations[2] = cap.getHotbarSlot1Rotation()[2];
                    rotations[3] = cap.getHotbarSlot2Rotation()[0];
                    rotations[4] = cap.getHotbarSlot2Rotation()[1];
                    rotations[5] = cap.getHotbarSlot2Rotation()[2];
                    rotations[6] = cap.getHotbarSlot3Rotation()[0];
                    rotations[7] = cap.getHotbarSlot3Rotation()[1];
                    rotations[8] = cap.getHotbarSlot3Rotation()[2];
                    rotations[9] = cap.getHotbarSlot4Rotation()[0];
                    rotations[10] = cap.getHotbarSlot4Rotation()[1];
                    rotations[11] = cap.getHotbarSlot4Rotation()[2];
                    rotations[12] = cap.getHotbarSlot5Rotation()[0];
                    rotations[13] = cap.getHotbarSlot5Rotation()[1];
                    rotations[14] = cap.getHotbarSlot5Rotation()[2];
                    rotations[15] = cap.getHotbarSlot6Rotation()[0];
                    rotations[16] = cap.getHotbarSlot6Rotation()[1];
                    rotations[17] = cap.getHotbarSlot6Rotation()[2];
                    rotations[18] = cap.getHotbarSlot7Rotation()[0];
                    rotations[19] = cap.getHotbarSlot7Rotation()[1];
                    rotations[20] = cap.getHotbarSlot7Rotation()[2];
                    rotations[21] = cap.getHotbarSlot8Rotation()[0];
                    rotations[22] = cap.getHotbarSlot8Rotation()[1];
                    rotations[23] = cap.getHotbarSlot8Rotation()[2];
                    rotations[24] = cap.getHotbarSlot9Rotation()[0];
                    rotations[25] = cap.getHotbarSlot9Rotation()[1];
                    rotations[26] = cap.getHotbarSlot9Rotation()[2];
                    rotations[27] = cap.getHotbarSlotShieldRotation()[0];
                    rotations[28] = cap.getHotbarSlotShieldRotation()[1];
                    rotations[29] = cap.getHotbarSlotShieldRotation()[2];
                    rotations[30] = cap.getHotbarSlotBannerRotation()[0];
                    rotations[31] = cap.getHotbarSlotBannerRotation()[1];
                    rotations[32] = cap.getHotbarSlotBannerRotation()[2];
                } else {
                    // The config fallback replaces both arrays together.
                    positions = configPositions;
                    rotations = configRotations;
                }

                // The mover follows whichever source the attachment test picks.
                if(cap.getSlotAttachments() != null && ConfigHolder.COMMON.CAN_CHANGE_ATTACHMENT.get()) {
                    attachment = cap.getSlotAttachments();
                    mover = cap.getMover();
                } else {
                    attachment = ConfigHolder.COMMON.slot_attachment.get();
                    mover = ConfigHolder.COMMON.slotMover.get();
                }

                // The config blacklist is used when the stored one is null or forced.
                if(cap.getBlacklist() == null || ConfigHolder.COMMON.FORCE_BLACKLIST.get()) {
                    blacklist = ConfigHolder.COMMON.blacklist.get();
                } else {
                    blacklist = cap.getBlacklist();
                }
                // Same rule as the blacklist, gated by FORCE_WHITELIST.
                if(cap.getWhitelist() == null || ConfigHolder.COMMON.FORCE_WHITELIST.get()) {
                    whitelist = ConfigHolder.COMMON.whitelist.get();
                } else {
                    whitelist = cap.getWhitelist();
                }


                // The lists go to the moving player, tagged with its own m_20148_().
                Networking.sendToClient(new PacketBLWLDataForAll(blacklist, whitelist, event.getEntity().m_20148_()), (ServerPlayer) playerOld);
                // The position and rotation arrays are sent together with the attachment and
                // mover.
                Networking.sendToClient(new PacketPositionAndRotationDataForAll(positions, rotations, attachment, mover, event.getEntity().m_20148_()), (ServerPlayer) playerOld);

            });
            // The inventory goes last, outside the capability lambda.
            Networking.sendToClient(new PacketInventoryToClient(event.getEntity().m_150109_(), event.getEntity().m_20148_()), (ServerPlayer) playerOld);

        }
    }

    /**
     * When one player starts tracking another, sends the tracked player's state to the tracking
     * player. event.getEntity() is the watcher and event.getTarget() is the watched entity, so the
     * data flows from target to watcher.
     */
    @SubscribeEvent
    public static void onPlayerStartTracking(PlayerEvent.StartTracking event)
    {
        // Targets that are not players return early, which also guarantees that the cast to Player
        // below cannot fail.
        if(!(event.getTarget() instanceof Player))
        {
            return;
        }

        // The guard tests the watcher's m_9236_(), not the target's.
        if(!event.getEntity().m_9236_().f_46443_)
        {
            // playerNew is the watched player whose data is read, and playerOld is the watcher who
            // receives every packet. Every id sent below is playerNew's m_20148_().
            Player playerNew = (Player) event.getTarget();
            Player playerOld = event.getEntity();

            // Reads playerNew's capability, so the toggles, positions and lists sent are the
            // watched player's stored values, filtered by the same config rules as the self-sync
            // handlers.
            playerNew.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {

                // The eleven config toggles are converted to 0 and 1 flags exactly as in the other
                // two handlers.
                Boolean[] configToggles = new Boolean[]{ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get(), ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get()};
                int[] toggleCapsSlots = new int[]{0,0,0,0,0,0,0,0,0,0,0};
                for(int i = 0; i < configToggles.length; i++) {
                    if(configToggles[i]){
                        toggleCapsSlots[i] = 1;
                    }
                }

                // The watched player's stored toggles replace the defaults only under
                // CAN_HIDE_ITEMS.
                if(cap.getToggleSlot() != null && ConfigHolder.COMMON.CAN_HIDE_ITEMS.get()) {
                    toggleCapsSlots = cap.getToggleSlot();
                }
                // Unlike the other two handlers, no slot packet comes before the toggles. The
                // selected slot is sent later, from the capability.
                Networking.sendToClient(new PacketToggleDataForAll(toggleCapsSlots, playerNew.m_20148_()), (ServerPlayer) playerOld);

                // This handler builds the same 33-entry triple arrays as the respawn and dimension
                // handlers.
                int[] positions = new int[33];
                int[] rotations = new int[33];
                String attachment = "";
                String mover = "";
                String blacklist = "";
                String whitelist = "";

                int[] configPositions = {ConfigHolder.COMMON.positions[0].get(), ConfigHolder.COMMON.positions[1].get(), ConfigHolder.COMMON.positions[2].get(), ConfigHolder.COMMON.positions[3].get(), ConfigHolder.COMMON.positions[4].get(), ConfigHolder.COMMON.positions[5].get(), ConfigHolder.COMMON.positions[6].get(), ConfigHolder.COMMON.positions[7].get(), ConfigHolder.COMMON.positions[8].get(), ConfigHolder.COMMON.positions[9].get(), ConfigHolder.COMMON.positions[10].get(), ConfigHolder.COMMON.positions[11].get(), ConfigHolder.COMMON.positions[12].get(), ConfigHolder.COMMON.positions[13].get(), ConfigHolder.COMMON.positions[14].get(), ConfigHolder.COMMON.positions[15].get(), ConfigHolder.COMMON.positions[16].get(), ConfigHolder.COMMON.positions[17].get(), ConfigHolder.COMMON.positions[18].get(), ConfigHolder.COMMON.positions[19].get(), ConfigHolder.COMMON.positions[20].get(), ConfigHolder.COMMON.positions[21].get(), ConfigHolder.COMMON.positions[22].get(), ConfigHolder.COMMON.positions[23].get(), ConfigHolder.COMMON.positions[24].get(), ConfigHolder.COMMON.positions[25].get(), ConfigHolder.COMMON.positions[26].get(), ConfigHolder.COMMON.positions[27].get(), ConfigHolder.COMMON.positions[28].get(), ConfigHolder.COMMON.positions[29].get(), ConfigHolder.COMMON.positions[30].get(), ConfigHolder.COMMON.positions[31].get(), ConfigHolder.COMMON.positions[32].get()};
                int[] configRotations = {ConfigHolder.COMMON.rotations[0].get(), ConfigHolder.COMMON.rotations[1].get(), ConfigHolder.COMMON.rotations[2].get(), ConfigHolder.COMMON.rotations[3].get(), ConfigHolder.COMMON.rotations[4].get(), ConfigHolder.COMMON.rotations[5].get(), ConfigHolder.COMMON.rotations[6].get(), ConfigHolder.COMMON.rotations[7].get(), ConfigHolder.COMMON.rotations[8].get(), ConfigHolder.COMMON.rotations[9].get(), ConfigHolder.COMMON.rotations[10].get(), ConfigHolder.COMMON.rotations[11].get(), ConfigHolder.COMMON.rotations[12].get(), ConfigHolder.COMMON.rotations[13].get(), ConfigHolder.COMMON.rotations[14].get(), ConfigHolder.COMMON.rotations[15].get(), ConfigHolder.COMMON.rotations[16].get(), ConfigHolder.COMMON.rotations[17].get(), ConfigHolder.COMMON.rotations[18].get(), ConfigHolder.COMMON.rotations[19].get(), ConfigHolder.COMMON.rotations[20].get(), ConfigHolder.COMMON.rotations[21].get(), ConfigHolder.COMMON.rotations[22].get(), ConfigHolder.COMMON.rotations[23].get(), ConfigHolder.COMMON.rotations[24].get(), ConfigHolder.COMMON.rotations[25].get(), ConfigHolder.COMMON.rotations[26].get(), ConfigHolder.COMMON.rotations[27].get(), ConfigHolder.COMMON.rotations[28].get(), ConfigHolder.COMMON.rotations[29].get(), ConfigHolder.COMMON.rotations[30].get(), ConfigHolder.COMMON.rotations[31].get(), ConfigHolder.COMMON.rotations[32].get()};

                // Stored position and rotation values require CAN_CHANGE_POS_AND_ROT and a
                // non-null slot 1 position, as elsewhere.
                if(cap.getHotbarSlot1Position() != null && ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get()) {
                    // These are the watched player's triples, flattened into slots 1 to 9, shield,
                    // then banner.
                    positions[0] = cap.getHotbarSlot1Position()[0];
                    positions[1] = cap.getHotbarSlot1Position()[1];
                    positions[2] = cap.getHotbarSlot1Position()[2];
                    positions[3] = cap.getHotbarSlot2Position()[0];
                    positions[4] = cap.getHotbarSlot2Position()[1];
                    positions[5] = cap.getHotbarSlot2Position()[2];
                    positions[6] = cap.getHotbarSlot3Position()[0];
                    positions[7] = cap.getHotbarSlot3Position()[1];
                    positions[8] = cap.getHotbarSlot3Position()[2];
                    positions[9] = cap.getHotbarSlot4Position()[0];
                    positions[10] = cap.getHotbarSlot4Position()[1];
                    positions[11] = cap.getHotbarSlot4Position()[2];
                    positions[12] = cap.getHotbarSlot5Position()[0];
                    positions[13] = cap.getHotbarSlot5Position()[1];
                    positions[14] = cap.getHotbarSlot5Position()[2];
                    positions[15] = cap.getHotbarSlot6Position()[0];
                    positions[16] = cap.getHotbarSlot6Position()[1];
                    positions[17] = cap.getHotbarSlot6Position()[2];
                    positions[18] = cap.getHotbarSlot7Position()[0];
                    positions[19] = cap.getHotbarSlot7Position()[1];
                    positions[20] = cap.getHotbarSlot7Position()[2];
                    positions[21] = cap.getHotbarSlot8Position()[0];
                    positions[22] = cap.getHotbarSlot8Position()[1];
                    positions[23] = cap.getHotbarSlot8Position()[2];
                    positions[24] = cap.getHotbarSlot9Position()[0];
                    positions[25] = cap.getHotbarSlot9Position()[1];
                    positions[26] = cap.getHotbarSlot9Position()[2];
                    positions[27] = cap.getHotbarSlotShieldPosition()[0];
                    positions[28] = cap.getHotbarSlotShieldPosition()[1];
                    positions[29] = cap.getHotbarSlotShieldPosition()[2];
                    positions[30] = cap.getHotbarSlotBannerPosition()[0];
                    positions[31] = cap.getHotbarSlotBannerPosition()[1];
                    positions[32] = cap.getHotbarSlotBannerPosition()[2];

                    // Rotation indices line up one to one with the position indices above.
                    rotations[0] = cap.getHotbarSlot1Rotation()[0];
                    rotations[1] = cap.getHotbarSlot1Rotation()[1];
                    rotations[2] = cap.getHotbarSlot1Rotation()[2];
                    rotations[3] = cap.getHotbarSlot2Rotation()[0];
                    rotations[4] = cap.getHotbarSlot2Rotation()[1];
                    rotations[5] = cap.getHotbarSlot2Rotation()[2];
                    rotations[6] = cap.getHotbarSlot3Rotation()[0];
                    rotations[7] = cap.getHotbarSlot3Rotation()[1];
                    rotations[8] = cap.getHotbarSlot3Rotation()[2];
                    rotations[9] = cap.getHotbarSlot4Rotation()[0];
                    rotations[10] = cap.getHotbarSlot4Rotation()[1];
                    rotations[11] = cap.getHotbarSlot4Rotation()[2];
                    rotations[12] = cap.getHotbarSlot5Rotation()[0];
                    rotations[13] = cap.getHotbarSlot5Rotation()[1];
                    rotations[14] = cap.getHotbarSlot5Rotation()[2];
                    rotations[15] = cap.getHotbarSlot6Rotation()[0];
                    rotations[16] = cap.getHotbarSlot6Rotation()[1];
                    rotations[17] = cap.getHotbarSlot6Rotation()[2];
                    rotations[18] = cap.getHotbarSlot7Rotation()[0];
                    rotations[19] = cap.getHotbarSlot7Rotation()[1];
                    rotations[20] = cap.getHotbarSlot7Rotation()[2];
                    rotations[21] = cap.getHotbarSlot8Rotation()[0];
                    rotations[22] = cap.getHotbarSlot8Rotation()[1];
                    rotations[23] = cap.getHotbarSlot8Rotation()[2];
                    rotations[24] = cap.getHotbarSlot9Rotation()[0];
                    rotations[25] = cap.getHotbarSlot9Rotation()[1];
                    rotations[26] = cap.getHotbarSlot9Rotation()[2];
                    rotations[27] = cap.getHotbarSlotShieldRotation()[0];
                    rotations[28] = cap.getHotbarSlotShieldRotation()[1];
                    rotations[29] = cap.getHotbarSlotShieldRotation()[2];
                    rotations[30] = cap.getHotbarSlotBannerRotation()[0];
                    rotations[31] = cap.getHotbarSlotBannerRotation()[1];
                    rotations[32] = cap.getHotbarSlotBannerRotation()[2];
                } else {
                    // The config arrays are sent when the stored data is absent or changes are
                    // disallowed.
                    positions = configPositions;
                    rotations = configRotations;
                }

                // The watched player's attachment and mover pair is used only when
                // CAN_CHANGE_ATTACHMENT is on.
                if(cap.getSlotAttachments() != null && ConfigHolder.COMMON.CAN_CHANGE_ATTACHMENT.get()) {
                    attachment = cap.getSlotAttachments();
                    mover = cap.getMover();
                } else {
                    attachment = ConfigHolder.COMMON.slot_attachment.get();
                    mover = ConfigHolder.COMMON.slotMover.get();
                }

                // The stored blacklist is ignored when it is null or FORCE_BLACKLIST is on.
                if(cap.getBlacklist() == null || ConfigHolder.COMMON.FORCE_BLACKLIST.get()) {
                    blacklist = ConfigHolder.COMMON.blacklist.get();
                } else {
                    blacklist = cap.getBlacklist();
                }
                // The stored whitelist is ignored when it is null or FORCE_WHITELIST is on.
                if(cap.getWhitelist() == null || ConfigHolder.COMMON.FORCE_WHITELIST.get()) {
                    whitelist = ConfigHolder.COMMON.whitelist.get();
                } else {
                    whitelist = cap.getWhitelist();
                }


                // The slot comes from cap.getSelectedSlot(), the value the tick handler last
                // stored, rather than the live m_150109_().f_35977_ used in the self-sync
                // handlers. Because it is sent inside the lambda, a watched player without the
                // capability produces no slot packet.
                Networking.sendToClient(new PacketSlotDataForAll(cap.getSelectedSlot(), playerNew.m_20148_()), (ServerPlayer) playerOld);

                // The watcher receives the watched player's lists and then its position data.
                Networking.sendToClient(new PacketBLWLDataForAll(blacklist, whitelist, playerNew.m_20148_()), (ServerPlayer) playerOld);
                Networking.sendToClient(new PacketPositionAndRotationDataForAll(positions, rotations, attachment, mover, playerNew.m_20148_()), (ServerPlayer) playerOld);

            });
            // The watched player's m_150109_() goes to the watcher even when the capability lambda
            // did not run.
            Networking.sendToClient(new PacketInventoryToClient(playerNew.m_150109_(), playerNew.m_20148_()), (ServerPlayer) playerOld);

        }
    }

    /**
     * Polls each player at the end of every tick and broadcasts only differences. The selected
     * slot and each of the nine hotbar stacks are compared with the values in the capability; on a
     * mismatch the capability is updated first and nearby players are told afterwards. Because the
     * value is stored before sending, the next tick sees no difference and does not send again.
     */
    @SubscribeEvent
    public static void changeCapabilityOfPlayersWhenHotbarChanges(TickEvent.PlayerTickEvent event)
    {
        // PlayerTickEvent fires in both the START and END phases. Handling only END keeps the work
        // to once per tick.
        if(event.phase == TickEvent.Phase.END)
        {
            // Returns when m_5776_() is true, so the capability is changed and packets are sent
            // only where m_5776_() is false.
            if(event.player.m_9236_().m_5776_())
            {
                return;
            }
            Player player = event.player;

            if(player.f_19797_ % 1 == 0) {
                // Skips the whole pass when f_19797_ is 0; any other value runs the checks below.
                if(player.f_19797_ != 0) {
                    // A player without the capability is skipped, and no packets are sent for that
                    // player.
                    player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                        //Checks for player hotbar change
                        if(player.m_150109_().f_35977_ != cap.getSelectedSlot()){
                            // Stores the new value before broadcasting, so the mismatch clears and
                            // only one packet goes out per change. Example: the value moves from 2
                            // to 5, this tick stores 5 and sends PacketSlotDataForAll(5, id), and
                            // on the next tick 5 equals 5 so nothing is sent.
                            cap.setSelectedSlot(player.m_150109_().f_35977_);

                            //Sends update to client and other players
                            for(Player receiver : player.m_9236_().m_6907_()) {
                                // Receivers come from m_6907_() of the player's own m_9236_(),
                                // filtered by a strict check that m_20280_ is below 3000. Players
                                // at 3000 or more are not sent this update.
                                if(receiver.m_20280_(player) < 3000) {
                                    // Each receiver is cast to ServerPlayer, and the packet
                                    // carries the live value together with the moving player's
                                    // m_20148_().
                                    Networking.sendToClient(new PacketSlotDataForAll(player.m_150109_().f_35977_, player.m_20148_()),(ServerPlayer) receiver);
                                }
                            }
                        }

                        //Makes sure player has an inventory to run the operations on
                        if(player.m_150109_().m_8020_(0) != null) {
                            //Checks if any item in hotbar has changed
                            ItemStack[] capsList = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};

                            // A stored stack that is null stays as ItemStack.f_41583_ in capsList,
                            // so the comparison below never sees null. On the first pass, any live
                            // stack not equal to that value is stored and sent.
                            if(cap.getHotbarSlot1() != null){capsList[0] = cap.getHotbarSlot1();}
                            if(cap.getHotbarSlot2() != null){capsList[1] = cap.getHotbarSlot2();}
                            if(cap.getHotbarSlot3() != null){capsList[2] = cap.getHotbarSlot3();}
                            if(cap.getHotbarSlot4() != null){capsList[3] = cap.getHotbarSlot4();}
                            if(cap.getHotbarSlot5() != null){capsList[4] = cap.getHotbarSlot5();}
                            if(cap.getHotbarSlot6() != null){capsList[5] = cap.getHotbarSlot6();}
                            if(cap.getHotbarSlot7() != null){capsList[6] = cap.getHotbarSlot7();}
                            if(cap.getHotbarSlot8() != null){capsList[7] = cap.getHotbarSlot8();}
                            if(cap.getHotbarSlot9() != null){capsList[8] = cap.getHotbarSlot9();}

                            // index runs from 0 to 8 and is raised by index++ between blocks. Each
                            // block hard-codes the setter for index plus one (index 0 uses
                            // setHotbarSlot1), so the blocks must stay in this order.
                            int index = 0;
                            // Compares the live stack at this index with the stored one using
                            // equals(ItemStack, false). On a difference, the stored entry is
                            // replaced and the change is broadcast.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                // The capability receives m_41777_() of the live stack, while the
                                // packets below are built from m_8020_(index) itself.
                                cap.setHotbarSlot1(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        // PacketDataForAll carries the slot index 0 to 8, the
                                        // stack and the owner's m_20148_(), under the same
                                        // below-3000 range check as the slot broadcast.
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                            index++;
                            // Index 1 pairs with capsList[1] and setHotbarSlot2.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                cap.setHotbarSlot2(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        // Each send uses the current index, which is 1 here.
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                            index++;
                            // Index 2 pairs with capsList[2] and setHotbarSlot3.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                cap.setHotbarSlot3(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                            index++;
                            // Index 3 pairs with capsList[3] and setHotbarSlot4.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                cap.setHotbarSlot4(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                            index++;
                            // Index 4 pairs with capsList[4] and setHotbarSlot5.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                cap.setHotbarSlot5(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                            index++;
                            // Index 5 pairs with capsList[5] and setHotbarSlot6.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                cap.setHotbarSlot6(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                            index++;
                            // Index 6 pairs with capsList[6] and setHotbarSlot7.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                cap.setHotbarSlot7(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                            index++;
                            // Index 7 pairs with capsList[7] and setHotbarSlot8.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                cap.setHotbarSlot8(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                            index++;
                            // Index 8 pairs with capsList[8] and setHotbarSlot9. The sequence ends
                            // here, so no m_8020_ index above 8 is compared or broadcast.
                            if(!player.m_150109_().m_8020_(index).equals(capsList[index], false)) {

                                cap.setHotbarSlot9(player.m_150109_().m_8020_(index).m_41777_());

                                //Sends update to client and other players
                                for(Player receiver : player.m_9236_().m_6907_()) {
                                    if(receiver.m_20280_(player) < 3000) {
                                        // This is the last broadcast of the tick, and it fires
                                        // only when the ninth stack changed.
                                        Networking.sendToClient(new PacketDataForAll(index, player.m_150109_().m_8020_(index), player.m_20148_()),(ServerPlayer)  receiver);
                                    }
                                }

                            }
                        }
                    });
                }
            }



        }
    }


}
