/*
 * Sends one player's per-slot display offsets to a client and stores them in that player's
 * PLAYER_STATS_CAPABILITY there. Two flat int arrays hold eleven x,y,z triples each: hotbar slots
 * 1 to 9, then shield, then banner. Two strings travel alongside them. toBytes and the buffer
 * constructor share the order positions, rotations, attachment, mover, uuid. handle schedules
 * playerChanged on the client dist only. playerChanged finds the player by m_20148_(), splits each
 * array into eleven three-element arrays, and passes each one to its setter.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class PacketPositionAndRotationDataForAll {

    /**
     * Needs at least 33 entries, three per group across eleven groups. A shorter array throws
     * ArrayIndexOutOfBoundsException inside playerChanged, after the setters before the bad index
     * have already run.
     */
    private int[] positions;
    /**
     * Same 33-entry layout as positions, indexed the same way.
     */
    private int[] rotations;
    /**
     * Passed as is to setSlotAttachments. Its format is whatever that setter and its readers
     * expect.
     */
    private String attachment;
    /**
     * Passed as is to setMover.
     */
    private String mover;
    private UUID uuid;


    /**
     * Reads the fields in exactly the order toBytes writes them: positions, rotations, attachment,
     * mover, uuid.
     */
    public PacketPositionAndRotationDataForAll(FriendlyByteBuf buf) {
        positions = buf.m_130100_();
        rotations = buf.m_130100_();
        attachment = (buf.m_130277_());
        mover = (buf.m_130277_());
        uuid = buf.m_130259_();
    }





    public PacketPositionAndRotationDataForAll(int[] pos, int[] rot, String attachment, String mover, UUID uuid) {
        this.positions = pos;
        this.rotations = rot;
        this.attachment = attachment;
        this.mover = mover;
        this.uuid = uuid;
    }



    /**
     * Any change to this order must be repeated in the buffer constructor, since the fields are
     * read back purely by position.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130089_(positions);
        buf.m_130089_(rotations);
        buf.m_130070_(attachment);
        buf.m_130070_(mover);
        buf.m_130077_(uuid);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        // The nested supplier is run only on the client dist, so the Minecraft client class is not
        // touched on a dedicated server.
        ctx.enqueueWork(()-> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, ()-> ()-> {
            playerChanged();
                })
        );



        ctx.setPacketHandled(true);
    }

    /**
     * Applies the data to the entry in the client's f_91073_ list whose m_20148_() equals uuid. If
     * no entry matches, or the capability is absent, nothing is stored.
     */
    public void playerChanged() {

                    Minecraft.m_91087_().f_91073_.m_6907_().forEach(sp -> {

                        if (sp.m_20148_().equals(uuid)) {
                            sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {


                                IPlayerStats stats = cap;

                                // Slot k (1 to 9) takes indices 3(k−1) to 3(k−1)+2. For example,
                                // slot 5 takes positions[12], positions[13] and positions[14].
                                // Each setter gets a fresh three-element array, not a view into
                                // positions.
                                stats.setHotbarSlot1Position(new int[]{positions[0], positions[1], positions[2]});
                                stats.setHotbarSlot2Position(new int[]{positions[3], positions[4], positions[5]});
                                stats.setHotbarSlot3Position(new int[]{positions[6], positions[7], positions[8]});
                                stats.setHotbarSlot4Position(new int[]{positions[9], positions[10], positions[11]});
                                stats.setHotbarSlot5Position(new int[]{positions[12], positions[13], positions[14]});
                                stats.setHotbarSlot6Position(new int[]{positions[15], positions[16], positions[17]});
                                stats.setHotbarSlot7Position(new int[]{positions[18], positions[19], positions[20]});
                                stats.setHotbarSlot8Position(new int[]{positions[21], positions[22], positions[23]});
                                stats.setHotbarSlot9Position(new int[]{positions[24], positions[25], positions[26]});
                                // Shield takes indices 27 to 29 and banner takes 30 to 32, which
                                // is why 33 entries are required.
                                stats.setHotbarSlotShieldPosition(new int[]{positions[27], positions[28], positions[29]});
                                stats.setHotbarSlotBannerPosition(new int[]{positions[30], positions[31], positions[32]});
                                // Rotations use the same index layout as positions. Slot 1 takes
                                // rotations[0] to rotations[2], and banner takes rotations[30] to
                                // rotations[32].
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
                                // The strings are stored last, so an index failure above leaves
                                // attachment and mover at their previous values.
                                stats.setSlotAttachments(attachment);
                                stats.setMover(mover);





                            });

                        }



                    });
    }

}
