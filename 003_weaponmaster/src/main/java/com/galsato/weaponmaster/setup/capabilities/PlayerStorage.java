/*
 * Converts the player-stats capability to and from a single CompoundNBT. writeNBT stores the
 * toggle array, the selected slot and nine hotbar stacks. It also stores position and rotation
 * arrays for slots 1 to 9 plus shield and banner, and four strings. readNBT reads the same keys
 * back into the instance. Both methods depend on identical key names, so renaming a key on one
 * side drops that value on the next load. Null values are written as zeroed arrays, a shared stack
 * or default strings.
 */
package com.galsato.weaponmaster.setup.capabilities;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;

/**
 * Holds no fields of its own, so all state lives in the IPlayerStats instance passed to each call.
 */
public class PlayerStorage implements Capability.IStorage<IPlayerStats> {
	@Override
	public INBT writeNBT(Capability<IPlayerStats> capability, IPlayerStats instance, Direction side) {
		CompoundNBT tag = new CompoundNBT();

		// A null toggle array is written as ten zeros, the same value readNBT assigns when the key
		// is missing.
		if (instance.getToggleSlot() == null) {
			tag.func_74783_a("toggleslots", new int[10]);
		} else {
			tag.func_74783_a("toggleslots", instance.getToggleSlot());
		}
		// Written without a null check; readNBT also reads it without checking that the key is
		// present.
		tag.func_74768_a("selectedslot", instance.getSelectedSlot());
		// Each hotbar slot is written as its own nested compound. A null stack is replaced by
		// ItemStack.field_190927_a, so slot1 through slot9 are present in every tag this method
		// returns.
		if (instance.getHotbarSlot1() != null) {
			tag.func_218657_a("slot1", instance.getHotbarSlot1().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot1", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}

		if (instance.getHotbarSlot2() != null) {
			tag.func_218657_a("slot2", instance.getHotbarSlot2().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot2", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}

		if (instance.getHotbarSlot3() != null) {
			tag.func_218657_a("slot3", instance.getHotbarSlot3().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot3", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}

		if (instance.getHotbarSlot4() != null) {
			tag.func_218657_a("slot4", instance.getHotbarSlot4().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot4", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}

		if (instance.getHotbarSlot5() != null) {
			tag.func_218657_a("slot5", instance.getHotbarSlot5().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot5", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}

		if (instance.getHotbarSlot6() != null) {
			tag.func_218657_a("slot6", instance.getHotbarSlot6().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot6", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}

		if (instance.getHotbarSlot7() != null) {
			tag.func_218657_a("slot7", instance.getHotbarSlot7().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot7", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}

		if (instance.getHotbarSlot8() != null) {
			tag.func_218657_a("slot8", instance.getHotbarSlot8().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot8", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}
		if (instance.getHotbarSlot9() != null) {
			tag.func_218657_a("slot9", instance.getHotbarSlot9().func_77955_b(new CompoundNBT()));
		} else {
			tag.func_218657_a("slot9", ItemStack.field_190927_a.func_77955_b(new CompoundNBT()));
		}

		// Positions are three-int arrays, one per slot, and a null array becomes {0, 0, 0}. A
		// non-null array is stored without any length check, so an array of another length is
		// saved at that length.
		if (instance.getHotbarSlot1Position() == null) {
			tag.func_74783_a("pos1", new int[3]);
		} else {
			tag.func_74783_a("pos1", instance.getHotbarSlot1Position());
		}

		if (instance.getHotbarSlot2Position() == null) {
			tag.func_74783_a("pos2", new int[3]);
		} else {
			tag.func_74783_a("pos2", instance.getHotbarSlot2Position());
		}

		if (instance.getHotbarSlot3Position() == null) {
			tag.func_74783_a("pos3", new int[3]);
		} else {
			tag.func_74783_a("pos3", instance.getHotbarSlot3Position());
		}

		if (instance.getHotbarSlot4Position() == null) {
			tag.func_74783_a("pos4", new int[3]);
		} else {
			tag.func_74783_a("pos4", instance.getHotbarSlot4Position());
		}

		if (instance.getHotbarSlot5Position() == null) {
			tag.func_74783_a("pos5", new int[3]);
		} else {
			tag.func_74783_a("pos5", instance.getHotbarSlot5Position());
		}

		if (instance.getHotbarSlot6Position() == null) {
			tag.func_74783_a("pos6", new int[3]);
		} else {
			tag.func_74783_a("pos6", instance.getHotbarSlot6Position());
		}

		if (instance.getHotbarSlot7Position() == null) {
			tag.func_74783_a("pos7", new int[3]);
		} else {
			tag.func_74783_a("pos7", instance.getHotbarSlot7Position());
		}

		if (instance.getHotbarSlot8Position() == null) {
			tag.func_74783_a("pos8", new int[3]);
		} else {
			tag.func_74783_a("pos8", instance.getHotbarSlot8Position());
		}

		if (instance.getHotbarSlot9Position() == null) {
			tag.func_74783_a("pos9", new int[3]);
		} else {
			tag.func_74783_a("pos9", instance.getHotbarSlot9Position());
		}

		// Shield and banner carry a position and rotation like the numbered slots, but no stack is
		// stored for them.
		if (instance.getHotbarSlotShieldPosition() == null) {
			tag.func_74783_a("posshield", new int[3]);
		} else {
			tag.func_74783_a("posshield", instance.getHotbarSlotShieldPosition());
		}
		
		if (instance.getHotbarSlotBannerPosition() == null) {
			tag.func_74783_a("posbanner", new int[3]);
		} else {
			tag.func_74783_a("posbanner", instance.getHotbarSlotBannerPosition());
		}

		// Rotations follow the same rule as positions: three zeros when null, stored under rot1 to
		// rot9, rotshield and rotbanner.
		if (instance.getHotbarSlot1Rotation() == null) {
			tag.func_74783_a("rot1", new int[3]);
		} else {
			tag.func_74783_a("rot1", instance.getHotbarSlot1Rotation());
		}

		if (instance.getHotbarSlot2Rotation() == null) {
			tag.func_74783_a("rot2", new int[3]);
		} else {
			tag.func_74783_a("rot2", instance.getHotbarSlot2Rotation());
		}

		if (instance.getHotbarSlot3Rotation() == null) {
			tag.func_74783_a("rot3", new int[3]);
		} else {
			tag.func_74783_a("rot3", instance.getHotbarSlot3Rotation());
		}

		if (instance.getHotbarSlot4Rotation() == null) {
			tag.func_74783_a("rot4", new int[3]);
		} else {
			tag.func_74783_a("rot4", instance.getHotbarSlot4Rotation());
		}

		if (instance.getHotbarSlot5Rotation() == null) {
			tag.func_74783_a("rot5", new int[3]);
		} else {
			tag.func_74783_a("rot5", instance.getHotbarSlot5Rotation());
		}

		if (instance.getHotbarSlot6Rotation() == null) {
			tag.func_74783_a("rot6", new int[3]);
		} else {
			tag.func_74783_a("rot6", instance.getHotbarSlot6Rotation());
		}

		if (instance.getHotbarSlot7Rotation() == null) {
			tag.func_74783_a("rot7", new int[3]);
		} else {
			tag.func_74783_a("rot7", instance.getHotbarSlot7Rotation());
		}

		if (instance.getHotbarSlot8Rotation() == null) {
			tag.func_74783_a("rot8", new int[3]);
		} else {
			tag.func_74783_a("rot8", instance.getHotbarSlot8Rotation());
		}

		if (instance.getHotbarSlot9Rotation() == null) {
			tag.func_74783_a("rot9", new int[3]);
		} else {
			tag.func_74783_a("rot9", instance.getHotbarSlot9Rotation());
		}

		if (instance.getHotbarSlotShieldRotation() == null) {
			tag.func_74783_a("rotshield", new int[3]);
		} else {
			tag.func_74783_a("rotshield", instance.getHotbarSlotShieldRotation());
		}
		if (instance.getHotbarSlotBannerRotation() == null) {
			tag.func_74783_a("rotbanner", new int[3]);
		} else {
			tag.func_74783_a("rotbanner", instance.getHotbarSlotBannerRotation());
		}
		if (instance.getSlotAttachments() == null) {
			// The default attachment string has eleven comma-separated entries, one for each of
			// slots 1 to 9, shield and banner. Each entry pairs a slot with a part name after a
			// dash.
			tag.func_74778_a("attach", "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head");
		} else {
			tag.func_74778_a("attach", instance.getSlotAttachments());
		}
		if (instance.getMover() == null) {
			// A null mover is replaced by this fixed default string, stored as it stands.
			tag.func_74778_a("mover", "none;x;-_none;y;+_none;z;-_none;x;-_none;y;+_none;z;+_none;x;+_none;x;+_none;x;+_none;x;+_none;x;+");
		} else {
			tag.func_74778_a("mover", instance.getMover());
		}
		if (instance.getWhitelist() == null) {
			// Both lists fall back to the literal "empty" when null.
			tag.func_74778_a("whitelist", "empty");
		} else {
			tag.func_74778_a("whitelist", instance.getWhitelist());
		}
		if (instance.getBlacklist() == null) {
			tag.func_74778_a("blacklist", "empty");
		} else {
			tag.func_74778_a("blacklist", instance.getBlacklist());
		}
		// Every key that readNBT looks for is written on both branches above. A round trip through
		// these two methods therefore never reaches readNBT's missing-key defaults.
		return tag;

	}

	@Override
	public void readNBT(Capability<IPlayerStats> capability, IPlayerStats instance, Direction side,
			INBT nbt) {
		// Anything other than a CompoundNBT is replaced by an empty compound. Every array field
		// below then falls back to its zeroed default instead of the cast failing.
		CompoundNBT tag = nbt instanceof CompoundNBT ? (CompoundNBT) nbt : new CompoundNBT();
		// Missing toggle data yields ten zeros. A present array is used at whatever length it was
		// saved with.
		if (!tag.func_74764_b("toggleslots")) {
			instance.setToggleSlot(new int[10]);
		} else {
			instance.setToggleSlot(tag.func_74759_k("toggleslots"));
		}
		// Read without a presence check, so a missing key gives whatever the tag getter returns
		// for it.
		instance.setSelectedSlot(tag.func_74762_e("selectedslot"));
		// Each stack is built from its compound twice, once for the null check and once for the
		// setter. The instance receives the second copy, not the one tested.
		// ItemStack.field_190927_a is used only when building returns null.
		if (ItemStack.func_199557_a(tag.func_74775_l("slot1")) != null) {
			instance.setHotbarSlot1(ItemStack.func_199557_a(tag.func_74775_l("slot1")));
		} else {
			instance.setHotbarSlot1(ItemStack.field_190927_a);
		}

		if (ItemStack.func_199557_a(tag.func_74775_l("slot2")) != null) {
			instance.setHotbarSlot2(ItemStack.func_199557_a(tag.func_74775_l("slot2")));
		} else {
			instance.setHotbarSlot2(ItemStack.field_190927_a);
		}

		if (ItemStack.func_199557_a(tag.func_74775_l("slot3")) != null) {
			instance.setHotbarSlot3(ItemStack.func_199557_a(tag.func_74775_l("slot3")));
		} else {
			instance.setHotbarSlot3(ItemStack.field_190927_a);
		}

		if (ItemStack.func_199557_a(tag.func_74775_l("slot4")) != null) {
			instance.setHotbarSlot4(ItemStack.func_199557_a(tag.func_74775_l("slot4")));
		} else {
			instance.setHotbarSlot4(ItemStack.field_190927_a);
		}

		if (ItemStack.func_199557_a(tag.func_74775_l("slot5")) != null) {
			instance.setHotbarSlot5(ItemStack.func_199557_a(tag.func_74775_l("slot5")));
		} else {
			instance.setHotbarSlot5(ItemStack.field_190927_a);
		}

		if (ItemStack.func_199557_a(tag.func_74775_l("slot6")) != null) {
			instance.setHotbarSlot6(ItemStack.func_199557_a(tag.func_74775_l("slot6")));
		} else {
			instance.setHotbarSlot6(ItemStack.field_190927_a);
		}

		if (ItemStack.func_199557_a(tag.func_74775_l("slot7")) != null) {
			instance.setHotbarSlot7(ItemStack.func_199557_a(tag.func_74775_l("slot7")));
		} else {
			instance.setHotbarSlot7(ItemStack.field_190927_a);
		}

		if (ItemStack.func_199557_a(tag.func_74775_l("slot8")) != null) {
			instance.setHotbarSlot8(ItemStack.func_199557_a(tag.func_74775_l("slot8")));
		} else {
			instance.setHotbarSlot8(ItemStack.field_190927_a);
		}
		if (ItemStack.func_199557_a(tag.func_74775_l("slot9")) != null) {
			instance.setHotbarSlot9(ItemStack.func_199557_a(tag.func_74775_l("slot9")));
		} else {
			instance.setHotbarSlot9(ItemStack.field_190927_a);
		}

		// A missing pos key gives {0, 0, 0}, matching what writeNBT stores for a null position.
		// For example, a tag with pos1 but no pos2 restores slot 1's saved array and gives slot 2
		// three zeros.
		if (!tag.func_74764_b("pos1")) {
			instance.setHotbarSlot1Position(new int[3]);
		} else {
			instance.setHotbarSlot1Position(tag.func_74759_k("pos1"));
		}

		if (!tag.func_74764_b("pos2")) {
			instance.setHotbarSlot2Position(new int[3]);
		} else {
			instance.setHotbarSlot2Position(tag.func_74759_k("pos2"));
		}

		if (!tag.func_74764_b("pos3")) {
			instance.setHotbarSlot3Position(new int[3]);
		} else {
			instance.setHotbarSlot3Position(tag.func_74759_k("pos3"));
		}

		if (!tag.func_74764_b("pos4")) {
			instance.setHotbarSlot4Position(new int[3]);
		} else {
			instance.setHotbarSlot4Position(tag.func_74759_k("pos4"));
		}

		if (!tag.func_74764_b("pos5")) {
			instance.setHotbarSlot5Position(new int[3]);
		} else {
			instance.setHotbarSlot5Position(tag.func_74759_k("pos5"));
		}

		if (!tag.func_74764_b("pos6")) {
			instance.setHotbarSlot6Position(new int[3]);
		} else {
			instance.setHotbarSlot6Position(tag.func_74759_k("pos6"));
		}

		if (!tag.func_74764_b("pos7")) {
			instance.setHotbarSlot7Position(new int[3]);
		} else {
			instance.setHotbarSlot7Position(tag.func_74759_k("pos7"));
		}

		if (!tag.func_74764_b("pos8")) {
			instance.setHotbarSlot8Position(new int[3]);
		} else {
			instance.setHotbarSlot8Position(tag.func_74759_k("pos8"));
		}

		if (!tag.func_74764_b("pos9")) {
			instance.setHotbarSlot9Position(new int[3]);
		} else {
			instance.setHotbarSlot9Position(tag.func_74759_k("pos9"));
		}

		if (!tag.func_74764_b("posshield")) {
			instance.setHotbarSlotShieldPosition(new int[3]);
		} else {
			instance.setHotbarSlotShieldPosition(tag.func_74759_k("posshield"));
		}
		
		// Banner is checked separately from shield, so a tag with posshield but no posbanner still
		// loads, with a zeroed banner position.
		if (!tag.func_74764_b("posbanner")) {
			instance.setHotbarSlotBannerPosition(new int[3]);
		} else {
			instance.setHotbarSlotBannerPosition(tag.func_74759_k("posbanner"));
		}

		// Rotations mirror positions: each of rot1 to rot9, rotshield and rotbanner is read if
		// present, otherwise set to three zeros.
		if (!tag.func_74764_b("rot1")) {
			instance.setHotbarSlot1Rotation(new int[3]);
		} else {
			instance.setHotbarSlot1Rotation(tag.func_74759_k("rot1"));
		}

		if (!tag.func_74764_b("rot2")) {
			instance.setHotbarSlot2Rotation(new int[3]);
		} else {
			instance.setHotbarSlot2Rotation(tag.func_74759_k("rot2"));
		}

		if (!tag.func_74764_b("rot3")) {
			instance.setHotbarSlot3Rotation(new int[3]);
		} else {
			instance.setHotbarSlot3Rotation(tag.func_74759_k("rot3"));
		}

		if (!tag.func_74764_b("rot4")) {
			instance.setHotbarSlot4Rotation(new int[3]);
		} else {
			instance.setHotbarSlot4Rotation(tag.func_74759_k("rot4"));
		}

		if (!tag.func_74764_b("rot5")) {
			instance.setHotbarSlot5Rotation(new int[3]);
		} else {
			instance.setHotbarSlot5Rotation(tag.func_74759_k("rot5"));
		}

		if (!tag.func_74764_b("rot6")) {
			instance.setHotbarSlot6Rotation(new int[3]);
		} else {
			instance.setHotbarSlot6Rotation(tag.func_74759_k("rot6"));
		}

		if (!tag.func_74764_b("rot7")) {
			instance.setHotbarSlot7Rotation(new int[3]);
		} else {
			instance.setHotbarSlot7Rotation(tag.func_74759_k("rot7"));
		}

		if (!tag.func_74764_b("rot8")) {
			instance.setHotbarSlot8Rotation(new int[3]);
		} else {
			instance.setHotbarSlot8Rotation(tag.func_74759_k("rot8"));
		}

		if (!tag.func_74764_b("rot9")) {
			instance.setHotbarSlot9Rotation(new int[3]);
		} else {
			instance.setHotbarSlot9Rotation(tag.func_74759_k("rot9"));
		}

		if (!tag.func_74764_b("rotshield")) {
			instance.setHotbarSlotShieldRotation(new int[3]);
		} else {
			instance.setHotbarSlotShieldRotation(tag.func_74759_k("rotshield"));
		}
		
		if (!tag.func_74764_b("rotbanner")) {
			instance.setHotbarSlotBannerRotation(new int[3]);
		} else {
			instance.setHotbarSlotBannerRotation(tag.func_74759_k("rotbanner"));
		}
		// Unlike the arrays, the four strings are read without a presence check. writeNBT's
		// defaults, such as "empty" or the attachment list, are not re-applied on load. A tag
		// produced by writeNBT always contains these keys, so this only affects tags built some
		// other way.
		instance.setSlotAttachments(tag.func_74779_i("attach"));
		instance.setMover(tag.func_74779_i("mover"));
		instance.setWhitelist(tag.func_74779_i("whitelist"));
		instance.setBlacklist(tag.func_74779_i("blacklist"));

	}
}
