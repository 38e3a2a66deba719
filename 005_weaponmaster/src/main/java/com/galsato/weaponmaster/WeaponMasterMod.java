package com.galsato.weaponmaster;

import com.google.common.collect.Lists;
import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.setup.PlayerEntityExtension;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeaponMasterMod implements ModInitializer {

	public static final Logger LOGGER = LoggerFactory.getLogger("weaponmaster");

	public static final String MODID = "weaponmaster";

	/**
	 * Names with "csts" are registered as server receivers. Names with "sstc" are only sent from
	 * the server to clients.
	 */
	public static final class_2960 CLIENT_PACKET_TOGGLE_SLOTS = new class_2960(MODID,"w-csts-toggleslots");
	public static final class_2960 SERVER_SET_TOGGLE_SLOTS = new class_2960(MODID,"w-sstc-toggleslots");
	public static final class_2960 SERVER_SET_SELECTED_SLOTS_PACKETS = new class_2960(MODID,"w-sstc-selectedslot");
	public static final class_2960 CLIENT_PACKET_SELECTED_SLOT = new class_2960(MODID,"w-csts-selectedslot");
	public static final class_2960 CLIENT_PACKET_POS_ROT_ATTACH_MOVE = new class_2960(MODID,"w-csts-posrotattachmove");
	public static final class_2960 SERVER_SET_POS_ROT_ATTACH_MOVE = new class_2960(MODID,"w-sstc-posrotattachmove");
	public static final class_2960 CLIENT_PACKET_BLACKLIST_WHITELIST = new class_2960(MODID,"w-csts-blwl");
	public static final class_2960 SERVER_SET_POS_BLACKLIST_WHITELIST = new class_2960(MODID,"w-sstc-blwl");
	public static final class_2960 CLIENT_PACKET_ITEMSTACK = new class_2960(MODID,"w-csts-itemstack");
	public static final class_2960 SERVER_SET_ITEMSTACK_PACKETS = new class_2960(MODID,"w-sstc-itemstack");
	public static final class_2960 CLIENT_PACKET_GET_ITEMSTACK_TO_CLIENT = new class_2960(MODID,"w-csts-getitemstack");
	public static final class_2960 CLIENT_PACKET_GET_ALL_DATA = new class_2960(MODID,"w-csts-getalldata");
	public static final class_2960 SERVER_PACKET_SEND_ALL_DATA_TO_CLIENT_X = new class_2960(MODID,"w-sstc-alldata");

	@Override
	public void onInitialize() {
		// This runs before any receiver is registered, because every receiver reads ModConfigs.
		ModConfigs.registerConfigs();
		LOGGER.info("Initialize Example Author's WeaponMaster Mod!");

		// All data received from client to server is handled here
		// This sets what slots are hidden and shown
		ServerPlayNetworking.registerGlobalReceiver(CLIENT_PACKET_TOGGLE_SLOTS, onServerThread((server, player, networkHandler, buf, sender) ->{
			if(player != null) {
				// Exactly eleven ints are read, in order: slots 1 to 9, shield, banner. This
				// matches the order of the toggleSlots array below.
				int slot1 = buf.readInt();
				int slot2 = buf.readInt();
				int slot3 = buf.readInt();
				int slot4 = buf.readInt();
				int slot5 = buf.readInt();
				int slot6 = buf.readInt();
				int slot7 = buf.readInt();
				int slot8 = buf.readInt();
				int slot9 = buf.readInt();
				int slot10 = buf.readInt();
				int slot11 = buf.readInt();



				int[] slotNum = new int[]{slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11};
				int[] toggleSlots = new int[]{ModConfigs.SLOT1?1:0, ModConfigs.SLOT2?1:0, ModConfigs.SLOT3?1:0, ModConfigs.SLOT4?1:0, ModConfigs.SLOT5?1:0, ModConfigs.SLOT6?1:0, ModConfigs.SLOT7?1:0, ModConfigs.SLOT8?1:0, ModConfigs.SLOT9?1:0, ModConfigs.SHIELD?1:0, ModConfigs.BANNER?1:0};



				// When hiding is disabled, the player's stored toggles stay unchanged, and the
				// config defaults are broadcast in place of the client's values.
				if(ModConfigs.CAN_HIDE_ITEMS) {
					//Set all the slots to hide or show
					((PlayerEntityExtension) player).setToggleSlot(slotNum);
				} else {
					slotNum = toggleSlots;
				}

				// Send packet out to all players with the packet for setting toggle slots.
				for(class_1657 receiver : player.field_6002.method_18456()) {
					class_2540 passedData = PacketByteBufs.create();
					passedData.method_10797(player.method_5667());
					passedData.method_10806(slotNum);

					ServerPlayNetworking.send((class_3222) receiver, SERVER_SET_TOGGLE_SLOTS, passedData);
				}
			}
		}));

		// This sets the selected slot.
		ServerPlayNetworking.registerGlobalReceiver(CLIENT_PACKET_SELECTED_SLOT, onServerThread((server, player, networkHandler, buf, sender) -> {
			if(player != null) {
				((PlayerEntityExtension) player).setSelectedSlot(buf.readInt());

				for (class_1657 receiver : player.field_6002.method_18456()) {
					// The sender is skipped. Only other players are told its selected slot.
					if(receiver != player) {
						class_2540 passedData = PacketByteBufs.create();
						passedData.method_10797(player.method_5667());
						passedData.writeInt(((PlayerEntityExtension) player).getSelectedSlot());
						ServerPlayNetworking.send((class_3222) receiver, SERVER_SET_SELECTED_SLOTS_PACKETS, passedData);
					}
				}
			}

		}));
		//This sets the position and rotations, attachment model, and mover model
		ServerPlayNetworking.registerGlobalReceiver(CLIENT_PACKET_POS_ROT_ATTACH_MOVE, onServerThread((server, player, networkHandler, buf, sender) ->{
			if(player != null) {
				String attachment = "";
				String mover = "";
				int[] positions = buf.method_10787();
				int[] rotations = buf.method_10787();

				attachment += buf.method_19772();
				mover += buf.method_19772();

				// Set position and rotation
				if(positions != null && positions.length >= 33 && ModConfigs.CAN_CHANGE_POS_AND_ROT) {
					// Set all the positions
					for(int i = 0; i < 33; i++) {
						((PlayerEntityExtension) player).setHotbarSlotPosition(i, positions[i]);
					}
				}else {
					positions = ModConfigs.positions;
				}

				// Rotations are checked separately from positions, so one array can be accepted
				// while the other falls back to the config.
				if(rotations != null && rotations.length >= 33 && ModConfigs.CAN_CHANGE_POS_AND_ROT) {
					// Set all the rotations
					for(int i = 0; i < 33; i++) {
						((PlayerEntityExtension) player).setHotbarSlotRotation(i, rotations[i]);
					}
				} else {
					rotations = ModConfigs.rotations;
				}
				// Set attachment model and mover model
				if(attachment != null && ModConfigs.CAN_CHANGE_ATTACHMENT) {
					((PlayerEntityExtension) player).setSlotAttachments(attachment);
					((PlayerEntityExtension) player).setMover(mover);
				}else {
					attachment = ModConfigs.attachment;
					mover = ModConfigs.slotMover;
				}


				// Send the data to all the nearby players with the packet for setting all the data
				for(class_1657 sp : player.field_6002.method_18456()) {
					// Players at 3000 or more get no update. They keep their last copy until they
					// send CLIENT_PACKET_GET_ALL_DATA.
					if(player.method_5858(sp)<3000) {
						class_2540 passedData = PacketByteBufs.create();
						// Send over positions and rotations, attachment lists, and mover lists
						passedData.method_10806(positions);
						passedData.method_10806(rotations);
						passedData.method_10814(attachment);
						passedData.method_10814(mover);
						passedData.method_10797(player.method_5667());
						ServerPlayNetworking.send((class_3222) sp, SERVER_SET_POS_ROT_ATTACH_MOVE, passedData);
					}
				}
			}
		}));

		//This sets the entity blacklist and whitelist
		ServerPlayNetworking.registerGlobalReceiver(CLIENT_PACKET_BLACKLIST_WHITELIST, onServerThread((server, player, networkHandler, buf, sender) ->{
			if(player != null) {
				String bl = "";
				String wl = "";
				bl += buf.method_19772();
				wl += buf.method_19772();
				// If the string is only one character, it's trying to just set a blank string, so it is set to empty
				if(bl==null || bl.length()<=1) bl = "empty";
				if(wl==null || wl.length()<=1) wl = "empty";

				//Set entities blacklist and whitelist
				((PlayerEntityExtension) player).setBlacklist(bl);
				((PlayerEntityExtension) player).setWhitelist(wl);

				// Send the data to all the nearby players with the packet for setting the blacklist and whitelist only
				for(class_1657 sp : player.field_6002.method_18456()) {
					if(player.method_5858(sp)<3000) {
						class_2540 passedData = PacketByteBufs.create();
						passedData.method_10814(bl);
						passedData.method_10814(wl);
						passedData.method_10797(player.method_5667());
						ServerPlayNetworking.send((class_3222) sp, SERVER_SET_POS_BLACKLIST_WHITELIST, passedData);
					}
				}
			}
		}));
		// This sets the item stack of one hotbar slot and sends it out to all players
		ServerPlayNetworking.registerGlobalReceiver(CLIENT_PACKET_ITEMSTACK, onServerThread((server, player, networkHandler, buf, sender) -> {
			if(player != null) {
				int ix = buf.readInt();
				// Only hotbar indices 0..8 are accepted. Anything else is dropped without a reply.
				if(ix < 0 || ix >= 9) {
					return;
				}

				// The item is taken from the player's own inventory on the server
				((PlayerEntityExtension) player).setHotbarSlot(ix, player.method_31548().method_5438(ix).method_7972());

				// Sends out updated inventory data to all players
				for (class_1657 receiver : player.field_6002.method_18456()) {
					class_2540 passedData = PacketByteBufs.create();
					passedData.method_10797(player.method_5667());
					passedData.writeInt(ix);
					passedData.method_10793((((PlayerEntityExtension) player).getHotbarSlots()[ix]));

					ServerPlayNetworking.send((class_3222) receiver, SERVER_SET_ITEMSTACK_PACKETS, passedData);
				}
			}
		}));


		// This sends out the item data of all hotbar slots to all players
		ServerPlayNetworking.registerGlobalReceiver(CLIENT_PACKET_GET_ITEMSTACK_TO_CLIENT, onServerThread((server, player, networkHandler, buf, sender) -> {
			if(player != null) {
				// Sends up to 9 × (players in world) packets. Slots that are still null are
				// skipped for every receiver.
				for(int ix = 0; ix < 9; ix++) {

					// Sends out updated inventory data to all players
					for (class_1657 receiver : player.field_6002.method_18456()) {
						if(((PlayerEntityExtension) player).getHotbarSlots()[ix] != null) {
							class_2540 passedData = PacketByteBufs.create();
							passedData.method_10797(player.method_5667());
							passedData.writeInt(ix);
							// This sends out the itemstack for this hotbar slot
							passedData.method_10793((((PlayerEntityExtension) player).getHotbarSlots()[ix]));

							ServerPlayNetworking.send((class_3222) receiver, SERVER_SET_ITEMSTACK_PACKETS, passedData);
						}
					}
				}
			}
		}));
		//This gets all the data from the server to set it up on the client (inventory included)
		ServerPlayNetworking.registerGlobalReceiver(CLIENT_PACKET_GET_ALL_DATA, onServerThread((server, player, networkHandler, buf, sender) ->{
			if(player != null) {
				// The client sends a count, then that many UUIDs. A count of zero or less reads
				// nothing and sends nothing.
				int uuidNumber = buf.readInt();
				List<UUID> uuidlist = Lists.newArrayList();
				for(int i = 0; i < uuidNumber; i++) {
					uuidlist.add(buf.method_10790());
				}
				for(UUID playeruuid : uuidlist) {
					if(playeruuid != null) {
						// UUIDs not found in the requester's world are skipped silently.
						class_1657 target = player.field_6002.method_18470(playeruuid);
						if(target != null) {
							class_2540 selectedSlotData = PacketByteBufs.create();
							selectedSlotData.method_10797(target.method_5667());
							// The selected slot comes from the target's inventory field_7545, not
							// from the value stored by setSelectedSlot.
							selectedSlotData.writeInt(target.method_31548().field_7545);
							// Every reply in this loop goes only to the requesting player, not to
							// the whole world.
							ServerPlayNetworking.send(player, SERVER_SET_SELECTED_SLOTS_PACKETS, selectedSlotData);

							// Sets what slots are hidden and displayed
							int[] toggleSlots = new int[]{ModConfigs.SLOT1?1:0, ModConfigs.SLOT2?1:0, ModConfigs.SLOT3?1:0, ModConfigs.SLOT4?1:0, ModConfigs.SLOT5?1:0, ModConfigs.SLOT6?1:0, ModConfigs.SLOT7?1:0, ModConfigs.SLOT8?1:0, ModConfigs.SLOT9?1:0, ModConfigs.SHIELD?1:0, ModConfigs.BANNER?1:0};



							// The stored toggles are used only when hiding is allowed. Otherwise
							// the config defaults are sent.
							if(((PlayerEntityExtension) target).getToggleSlot() != null && ModConfigs.CAN_HIDE_ITEMS) {
								toggleSlots = ((PlayerEntityExtension) target).getToggleSlot();
							}
							class_2540 toggleData = PacketByteBufs.create();
							toggleData.method_10797(target.method_5667());
							toggleData.method_10806(toggleSlots);
							ServerPlayNetworking.send(player, SERVER_SET_TOGGLE_SLOTS, toggleData);


							// Sets the positions, rotations, attachment model, and the mover model
							int[] positions = new int[33];
							int[] rotations = new int[33];
							String attachment = "";
							String mover = "";
							String blacklist = "";
							String whitelist = "";

							// Set position and rotation
							if(((PlayerEntityExtension) target).getHotbarSlotPosition() != null && ModConfigs.CAN_CHANGE_POS_AND_ROT) {
								positions = ((PlayerEntityExtension) target).getHotbarSlotPosition();
								rotations = ((PlayerEntityExtension) target).getHotbarSlotRotation();
							} else {
								positions = ModConfigs.positions;
								rotations = ModConfigs.rotations;
							}

							// Set the attachment model and mover model
							if(((PlayerEntityExtension) target).getSlotAttachments() != null && ModConfigs.CAN_CHANGE_ATTACHMENT) {
								attachment = ((PlayerEntityExtension) target).getSlotAttachments();
								mover = ((PlayerEntityExtension) target).getMover();
							}else {
								attachment = ModConfigs.attachment;
								mover = ModConfigs.slotMover;
							}
							// FORCE_BLACKLIST makes the config list override the player's own.
							// FORCE_WHITELIST does the same for the whitelist.
							if(((PlayerEntityExtension) target).getBlacklist() != null && !ModConfigs.FORCE_BLACKLIST) {
								blacklist = ((PlayerEntityExtension) target).getBlacklist();
							} else {
								blacklist = ModConfigs.BLACKLIST;
							}
							if(((PlayerEntityExtension) target).getWhitelist() != null && !ModConfigs.FORCE_WHITELIST) {
								whitelist = ((PlayerEntityExtension) target).getWhitelist();
							} else {
								whitelist = ModConfigs.WHITELIST;
							}

                            // Send data to client so the entity blacklist and whitelist are set to the proper one
							class_2540 listData = PacketByteBufs.create();
							listData.method_10814(blacklist);
							listData.method_10814(whitelist);
							listData.method_10797(target.method_5667());
							ServerPlayNetworking.send(player, SERVER_SET_POS_BLACKLIST_WHITELIST, listData);

							// Send data to client so the attachment model, mover model, positions, rotations are set to the proper ones
							class_2540 posRotData = PacketByteBufs.create();
							// Send over positions and rotations, attachment lists, and mover lists
							posRotData.method_10806(positions);
							posRotData.method_10806(rotations);
							posRotData.method_10814(attachment);
							posRotData.method_10814(mover);
							posRotData.method_10797(target.method_5667());
							ServerPlayNetworking.send(player, SERVER_SET_POS_ROT_ATTACH_MOVE, posRotData);


							//All item things

							for(int ix = 0; ix < 9; ix++) {

								class_2540 itemData = PacketByteBufs.create();
								itemData.method_10797(target.method_5667());
								itemData.writeInt(ix);
								// Stacks come from the target's live inventory, not from
								// getHotbarSlots. All 9 are sent, including empty ones.
								itemData.method_10793(target.method_31548().method_5438(ix));
								ServerPlayNetworking.send(player, SERVER_SET_ITEMSTACK_PACKETS, itemData);
							}

						}
					}
				}
			}
		}));
	}

	// Packets arrive on the network thread; the receiver runs on the server thread with its own copy.
	private static ServerPlayNetworking.PlayChannelHandler onServerThread(ServerPlayNetworking.PlayChannelHandler receiver) {
		return (server, player, networkHandler, buf, sender) -> {
			// The buffer is copied before execute so the receiver still has readable data when it
			// runs later on the server thread.
			class_2540 copy = PacketByteBufs.copy(buf);
			server.execute(() -> receiver.receive(server, player, networkHandler, copy, sender));
		};
	}
}
