/*
 * Carries one player's per-slot position and rotation triples and two strings from a client to the
 * server, then relays the result to nearby players. The buf constructor and toBytes are the two
 * halves of the wire format and must keep the same field order. On the server, handle checks the
 * client arrays and strings against ConfigHolder.COMMON switches and stores accepted values in the
 * sender's IPlayerStats capability. Anything rejected is replaced in the packet's own fields by
 * the configured defaults. The fields as they then stand go out in a
 * PacketPositionAndRotationDataForAll tagged with the sender's UUID.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PacketPositionRotationData {

    /**
     * Eleven slots of three ints each. Slot k (1-based) uses indices 3(k-1) to 3(k-1)+2, so the
     * tenth slot (shield) uses 27..29 and the eleventh (banner) uses 30..32.
     */
    private static final int SLOT_VALUE_COUNT = 33;

    /**
     * Flattened triples in the SLOT_VALUE_COUNT layout. handle may overwrite this field with
     * config values before broadcasting, so the same field serves both the check and the
     * broadcast.
     */
    private int[] positions;
    private int[] rotations;
    /**
     * handle stores the attachment and mover strings only when attachment is non-null and
     * CAN_CHANGE_ATTACHMENT is on.
     */
    private String attachment;
    private String mover;

    /**
     * Decoding constructor: reads the two int arrays, then the two strings, in the order toBytes
     * writes them, so any change here needs the same change there.
     */
    public PacketPositionRotationData(FriendlyByteBuf buf) {
        this.positions = buf.m_130100_();
        this.rotations = buf.m_130100_();
        this.attachment = buf.m_130277_();
        this.mover = buf.m_130277_();
    }

    /**
     * Sending-side constructor. The arrays are kept as given, and the server falls back to its
     * defaults unless each holds at least 33 entries.
     */
    public PacketPositionRotationData(int[] pos, int[] rot, String attachment, String slotMover) {

        this.positions = pos;
        this.rotations = rot;
        this.attachment = attachment;
        this.mover = slotMover;
    }

    /**
     * Writes in exactly the order the buf constructor reads.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130089_(this.positions);
        buf.m_130089_(this.rotations);
        buf.m_130070_(this.attachment);
        buf.m_130070_(this.mover);
    }

    /**
     * The body runs through enqueueWork, not on the thread that decoded the packet. It continues
     * only when f_46443_ on the sender's m_9236_() is false and the capability is present;
     * otherwise nothing is stored or sent.
     */
    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.m_9236_().f_46443_) {
                sender.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                    IPlayerStats stats = cap;

                    // Server defaults, read from config afresh on every packet and grouped as
                    // eleven triples: config entries 0..2 become slot1pos, and entries 30..32
                    // become slot11pos. They are used only if the client's array is rejected.
                    int[] slot1pos = new int[]{ConfigHolder.COMMON.positions[0].get(), ConfigHolder.COMMON.positions[1].get(), ConfigHolder.COMMON.positions[2].get()};
                    int[] slot2pos = new int[]{ConfigHolder.COMMON.positions[3].get(), ConfigHolder.COMMON.positions[4].get(), ConfigHolder.COMMON.positions[5].get()};
                    int[] slot3pos = new int[]{ConfigHolder.COMMON.positions[6].get(), ConfigHolder.COMMON.positions[7].get(), ConfigHolder.COMMON.positions[8].get()};
                    int[] slot4pos = new int[]{ConfigHolder.COMMON.positions[9].get(), ConfigHolder.COMMON.positions[10].get(), ConfigHolder.COMMON.positions[11].get()};
                    int[] slot5pos = new int[]{ConfigHolder.COMMON.positions[12].get(), ConfigHolder.COMMON.positions[13].get(), ConfigHolder.COMMON.positions[14].get()};
                    int[] slot6pos = new int[]{ConfigHolder.COMMON.positions[15].get(), ConfigHolder.COMMON.positions[16].get(), ConfigHolder.COMMON.positions[17].get()};
                    int[] slot7pos = new int[]{ConfigHolder.COMMON.positions[18].get(), ConfigHolder.COMMON.positions[19].get(), ConfigHolder.COMMON.positions[20].get()};
                    int[] slot8pos = new int[]{ConfigHolder.COMMON.positions[21].get(), ConfigHolder.COMMON.positions[22].get(), ConfigHolder.COMMON.positions[23].get()};
                    int[] slot9pos = new int[]{ConfigHolder.COMMON.positions[24].get(), ConfigHolder.COMMON.positions[25].get(), ConfigHolder.COMMON.positions[26].get()};
                    int[] slot10pos = new int[]{ConfigHolder.COMMON.positions[27].get(), ConfigHolder.COMMON.positions[28].get(), ConfigHolder.COMMON.positions[29].get()};
                    int[] slot11pos = new int[]{ConfigHolder.COMMON.positions[30].get(), ConfigHolder.COMMON.positions[31].get(), ConfigHolder.COMMON.positions[32].get()};


                    // Rotation defaults, grouped the same way as the position defaults above.
                    int[] slot1rot = new int[]{ConfigHolder.COMMON.rotations[0].get(), ConfigHolder.COMMON.rotations[1].get(), ConfigHolder.COMMON.rotations[2].get()};
                    int[] slot2rot = new int[]{ConfigHolder.COMMON.rotations[3].get(), ConfigHolder.COMMON.rotations[4].get(), ConfigHolder.COMMON.rotations[5].get()};
                    int[] slot3rot = new int[]{ConfigHolder.COMMON.rotations[6].get(), ConfigHolder.COMMON.rotations[7].get(), ConfigHolder.COMMON.rotations[8].get()};
                    int[] slot4rot = new int[]{ConfigHolder.COMMON.rotations[9].get(), ConfigHolder.COMMON.rotations[10].get(), ConfigHolder.COMMON.rotations[11].get()};
                    int[] slot5rot = new int[]{ConfigHolder.COMMON.rotations[12].get(), ConfigHolder.COMMON.rotations[13].get(), ConfigHolder.COMMON.rotations[14].get()};
                    int[] slot6rot = new int[]{ConfigHolder.COMMON.rotations[15].get(), ConfigHolder.COMMON.rotations[16].get(), ConfigHolder.COMMON.rotations[17].get()};
                    int[] slot7rot = new int[]{ConfigHolder.COMMON.rotations[18].get(), ConfigHolder.COMMON.rotations[19].get(), ConfigHolder.COMMON.rotations[20].get()};
                    int[] slot8rot = new int[]{ConfigHolder.COMMON.rotations[21].get(), ConfigHolder.COMMON.rotations[22].get(), ConfigHolder.COMMON.rotations[23].get()};
                    int[] slot9rot = new int[]{ConfigHolder.COMMON.rotations[24].get(), ConfigHolder.COMMON.rotations[25].get(), ConfigHolder.COMMON.rotations[26].get()};
                    int[] slot10rot = new int[]{ConfigHolder.COMMON.rotations[27].get(), ConfigHolder.COMMON.rotations[28].get(), ConfigHolder.COMMON.rotations[29].get()};
                    int[] slot11rot = new int[]{ConfigHolder.COMMON.rotations[30].get(), ConfigHolder.COMMON.rotations[31].get(), ConfigHolder.COMMON.rotations[32].get()};

                    // The client array is accepted only when it is non-null, has at least 33
                    // entries and the server allows changes. A 30-entry array fails the length
                    // test and falls back, while a 40-entry array is accepted and entries 33..39
                    // are ignored. Each setter receives a new three-element array.
                    if (positions != null && positions.length >= SLOT_VALUE_COUNT && ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get()) {
                        stats.setHotbarSlot1Position(new int[]{positions[0], positions[1], positions[2]});
                        stats.setHotbarSlot2Position(new int[]{positions[3], positions[4], positions[5]});
                        stats.setHotbarSlot3Position(new int[]{positions[6], positions[7], positions[8]});
                        stats.setHotbarSlot4Position(new int[]{positions[9], positions[10], positions[11]});
                        stats.setHotbarSlot5Position(new int[]{positions[12], positions[13], positions[14]});
                        stats.setHotbarSlot6Position(new int[]{positions[15], positions[16], positions[17]});
                        stats.setHotbarSlot7Position(new int[]{positions[18], positions[19], positions[20]});
                        stats.setHotbarSlot8Position(new int[]{positions[21], positions[22], positions[23]});
                        stats.setHotbarSlot9Position(new int[]{positions[24], positions[25], positions[26]});
                        stats.setHotbarSlotShieldPosition(new int[]{positions[27], positions[28], positions[29]});
                        stats.setHotbarSlotBannerPosition(new int[]{positions[30], positions[31], positions[32]});
                    } else {
                        // fall back to the server's configured positions
                        positions = new int[]{slot1pos[0],slot1pos[1],slot1pos[2], slot2pos[0],slot2pos[1],slot2pos[2], slot3pos[0],slot3pos[1],slot3pos[2], slot4pos[0],slot4pos[1],slot4pos[2], slot5pos[0],slot5pos[1],slot5pos[2],
                                slot6pos[0],slot6pos[1],slot6pos[2], slot7pos[0],slot7pos[1],slot7pos[2], slot8pos[0],slot8pos[1],slot8pos[2], slot9pos[0],slot9pos[1],slot9pos[2], slot10pos[0],slot10pos[1],slot10pos[2], slot11pos[0],slot11pos[1],slot11pos[2]};
                    }

                    // Same rule as for positions, but checked on its own, so one array can be
                    // accepted while the other falls back.
                    if (rotations != null && rotations.length >= SLOT_VALUE_COUNT && ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get()) {
                        stats.setHotbarSlot1Rotation(new int[]{rotations[0], rotations[1], rotations[2]});
                        stats.setHotbarSlot2Rotation(new int[]{rotations[3], rotations[4], rotations[5]});
                        stats.setHotbarSlot3Rotation(new int[]{rotations[6], rotations[7], rotations[8]});
                        stats.setHotbarSlot4Rotation(new int[]{rotations[9], rotations[10], rotations[11]});
                        stats.setHotbarSlot5Rotation(new int[]{rotations[12], rotations[13], rotations[14]});
                        stats.setHotbarSlot6Rotation(new int[]{rotations[15], rotations[16], rotations[17]});
                        stats.setHotbarSlot7Rotation(new int[]{rotations[18], rotations[19], rotations[20]});
                        stats.setHotbarSlot8Rotation(new int[]{rotations[21], rotations[22], rotations[23]});
                        stats.setHotbarSlot9Rotation(new int[]{rotations[24], rotations[25], rotations[26]});
                        stats.setHotbarSlotShieldRotation(new int[]{rotations[27], rotations[28], rotations[29]});
                        stats.setHotbarSlotBannerRotation(new int[]{rotations[30], rotations[31], rotations[32]});
                    } else {
                        // Only the packet's field is replaced, so nearby players are sent the
                        // server defaults while the sender's stored rotations stay as they were.
                        rotations = new int[]{slot1rot[0],slot1rot[1],slot1rot[2],slot2rot[0],slot2rot[1],slot2rot[2], slot3rot[0],slot3rot[1],slot3rot[2], slot4rot[0],slot4rot[1],slot4rot[2], slot5rot[0],slot5rot[1],slot5rot[2],
                                slot6rot[0],slot6rot[1],slot6rot[2], slot7rot[0],slot7rot[1],slot7rot[2], slot8rot[0],slot8rot[1],slot8rot[2], slot9rot[0],slot9rot[1],slot9rot[2], slot10rot[0],slot10rot[1],slot10rot[2], slot11rot[0],slot11rot[1],slot11rot[2]};
                    }

                    // Only attachment is tested for null. When it is accepted, both strings are
                    // stored, mover included.
                    if (attachment != null && ConfigHolder.COMMON.CAN_CHANGE_ATTACHMENT.get()) {
                       stats.setSlotAttachments(attachment);
                       stats.setMover(mover);
                    } else {
                        // Both strings take the configured values so the broadcast carries the
                        // server's choice.
                        attachment = ConfigHolder.COMMON.slot_attachment.get();
                        mover = ConfigHolder.COMMON.slotMover.get();
                    }
                    // 3000 is a squared distance
                    for (Player sp : ctx.getSender().m_9236_().m_6907_()) {
                        // Each player in the sender's m_6907_() list gets a copy when m_20280_ to
                        // them is under 3000, which is about 54.8 as a plain distance.
                        if (sender.m_20280_(sp) < 3000) Networking.sendToClient(new PacketPositionAndRotationDataForAll(positions, rotations, attachment, mover, sender.m_20148_()), (ServerPlayer) sp);
                    }
                });


            }
        });
        // This is set outside the queued task, so the packet counts as handled before that work
        // has run.
        ctx.setPacketHandled(true);
    }




}
