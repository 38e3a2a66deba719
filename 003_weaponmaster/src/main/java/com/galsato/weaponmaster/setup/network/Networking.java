/*
 * Builds one Forge SimpleChannel for the mod, routes every packet type through it, and offers
 * helpers for sending to one server player or from the client to the server. registerMessages must
 * run before any send, since INSTANCE stays null until then. Each packet class supplies a
 * FriendlyByteBuf constructor as decoder, toBytes as encoder and handle as a consumer run on the
 * main thread.
 */
package com.galsato.weaponmaster.setup.network;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.SimpleChannel;

public class Networking {
    /**
     * Null until registerMessages assigns it.
     */
    private static SimpleChannel INSTANCE;

    private static int ID = 0;

    /**
     * Hands out discriminators 0, 1, 2 and so on in registration order. ID is never reset, so the
     * numbering depends on registerMessages running once and in the same order on both sides.
     */
    private static int nextID() {
        return ID++;
    }

    public static void registerMessages() {

        // Both version predicates return true for every status and version, so no version value
        // causes this channel to be refused.
        INSTANCE = ChannelBuilder.named(new ResourceLocation("weaponmaster", "networking"))
                .serverAcceptedVersions((status, version) -> true)
                .clientAcceptedVersions((status, version) -> true)
                .optional()
                .simpleChannel();

        // PacketGetData receives ID 0, and the thirteen registrations after it take 1 to 13,
        // ending with PacketBLWLData at 13. Reordering these blocks changes the IDs used on the
        // wire.
        INSTANCE.messageBuilder(PacketGetData.class, nextID())
                .encoder(PacketGetData::toBytes)
                .decoder(PacketGetData::new)
                .consumerMainThread(PacketGetData::handle).add();

        INSTANCE.messageBuilder(PacketGetPlayerData.class, nextID())
                .encoder(PacketGetPlayerData::toBytes)
                .decoder(PacketGetPlayerData::new)
                .consumerMainThread(PacketGetPlayerData::handle).add();

        INSTANCE.messageBuilder(PacketData.class, nextID())
                .encoder(PacketData::toBytes)
                .decoder(PacketData::new)
                .consumerMainThread(PacketData::handle).add();

        INSTANCE.messageBuilder(PacketDataForAll.class, nextID())
                .encoder(PacketDataForAll::toBytes)
                .decoder(PacketDataForAll::new)
                .consumerMainThread(PacketDataForAll::handle).add();

        INSTANCE.messageBuilder(PacketSlotData.class, nextID())
                .encoder(PacketSlotData::toBytes)
                .decoder(PacketSlotData::new)
                .consumerMainThread(PacketSlotData::handle).add();

        INSTANCE.messageBuilder(PacketSlotDataForAll.class, nextID())
                .encoder(PacketSlotDataForAll::toBytes)
                .decoder(PacketSlotDataForAll::new)
                .consumerMainThread(PacketSlotDataForAll::handle).add();

        INSTANCE.messageBuilder(PacketToggleData.class, nextID())
                .encoder(PacketToggleData::toBytes)
                .decoder(PacketToggleData::new)
                .consumerMainThread(PacketToggleData::handle).add();

        INSTANCE.messageBuilder(PacketToggleDataForAll.class, nextID())
                .encoder(PacketToggleDataForAll::toBytes)
                .decoder(PacketToggleDataForAll::new)
                .consumerMainThread(PacketToggleDataForAll::handle).add();

        INSTANCE.messageBuilder(PacketItemStackDataForAll.class, nextID())
                .encoder(PacketItemStackDataForAll::toBytes)
                .decoder(PacketItemStackDataForAll::new)
                .consumerMainThread(PacketItemStackDataForAll::handle).add();

        INSTANCE.messageBuilder(PacketInventoryToClient.class, nextID())
                .encoder(PacketInventoryToClient::toBytes)
                .decoder(PacketInventoryToClient::new)
                .consumerMainThread(PacketInventoryToClient::handle).add();

        INSTANCE.messageBuilder(PacketPositionRotationData.class, nextID())
                .encoder(PacketPositionRotationData::toBytes)
                .decoder(PacketPositionRotationData::new)
                .consumerMainThread(PacketPositionRotationData::handle).add();

        INSTANCE.messageBuilder(PacketPositionAndRotationDataForAll.class, nextID())
                .encoder(PacketPositionAndRotationDataForAll::toBytes)
                .decoder(PacketPositionAndRotationDataForAll::new)
                .consumerMainThread(PacketPositionAndRotationDataForAll::handle).add();

        INSTANCE.messageBuilder(PacketBLWLDataForAll.class, nextID())
                .encoder(PacketBLWLDataForAll::toBytes)
                .decoder(PacketBLWLDataForAll::new)
                .consumerMainThread(PacketBLWLDataForAll::handle).add();

        INSTANCE.messageBuilder(PacketBLWLData.class, nextID())
                .encoder(PacketBLWLData::toBytes)
                .decoder(PacketBLWLData::new)
                .consumerMainThread(PacketBLWLData::handle).add();
    }

    //CLIENT
    public static void sendToClient(Object packet, ServerPlayer player) {
        // Sends through the connection reached from the given player's f_8906_ field, so one call
        // reaches exactly one player.
        INSTANCE.send(packet, player.f_8906_.getConnection());

    }

    //SERVER
    public static void sendToServer(Object msg) {
        // Uses the client's own connection obtained from Minecraft.m_91087_(), so this only works
        // where a client instance exists.
        INSTANCE.send(msg, Minecraft.m_91087_().m_91403_().m_104910_());

    }
}
