/*
 * Gives each class_1657 instance extra state through PlayerEntityExtension: four strings, a
 * selected-slot index, nine stored item stacks, eleven toggle ints, and 33 position and 33
 * rotation ints. The getters and setters map array indexes onto the individual fields, and callers
 * reach them by casting a class_1657 to PlayerEntityExtension. The two NBT injections run when the
 * target's readCustomDataFromNbt and writeCustomDataToNbt return, and they restore or save every
 * one of these fields under fixed string keys. The tick injection keeps the selected slot and the
 * stored stacks in step with the live inventory. It sends packets about each change to every
 * player whose method_5858 distance is below 3000, and sendItemStackDataToClient builds the item
 * packet.
 */
package com.galsato.weaponmaster.mixin;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.setup.PlayerEntityExtension;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extending class_1309 lets the mixin body call inherited members on this, and implementing
 * PlayerEntityExtension is what lets other code cast a class_1657 to that interface.
 */
@Mixin(class_1657.class)
public abstract class PlayerMixin extends class_1309 implements PlayerEntityExtension {
    /**
     * Matches the class_1309 constructor signature so that this abstract subclass compiles; it
     * adds no setup of its own.
     */
    protected PlayerMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * These two strings, like attachment and mover below, fall back to the matching ModConfigs
     * value whenever NBT lacks the key or the field is null at save time.
     */
    public String BLACKLIST;
    public String WHITELIST;

    /**
     * Last inventory field_7545 value seen by tick; tick compares against it to detect a change
     * and sends a packet only when the two differ.
     */
    public int selectedSlot;

    /**
     * Stored copies of inventory slots 0 to 8; hotbarSlot1 is index 0 and is saved under key
     * "slot1", so NBT keys run one higher than the index.
     */
    public class_1799 hotbarSlot1;
    public class_1799 hotbarSlot2;
    public class_1799 hotbarSlot3;
    public class_1799 hotbarSlot4;
    public class_1799 hotbarSlot5;
    public class_1799 hotbarSlot6;
    public class_1799 hotbarSlot7;
    public class_1799 hotbarSlot8;
    public class_1799 hotbarSlot9;

    /**
     * Eleven ints with no logic of their own here; they are saved and loaded under keys
     * "toggleslot1" to "toggleslot11" and exchanged as an 11-element array.
     */
    public int toggleSlot1;
    public int toggleSlot2;
    public int toggleSlot3;
    public int toggleSlot4;
    public int toggleSlot5;
    public int toggleSlot6;
    public int toggleSlot7;
    public int toggleSlot8;
    public int toggleSlot9;
    public int toggleSlot10;
    public int toggleSlot11;

    /**
     * Thirty-three values, indexes 0 through 32, each saved under the key "pos" plus its index,
     * for example pos7 under "pos7".
     */
    public int pos0;
    public int pos1;
    public int pos2;
    public int pos3;
    public int pos4;
    public int pos5;
    public int pos6;
    public int pos7;
    public int pos8;
    public int pos9;
    public int pos10;
    public int pos11;
    public int pos12;
    public int pos13;
    public int pos14;
    public int pos15;
    public int pos16;
    public int pos17;
    public int pos18;
    public int pos19;
    public int pos20;
    public int pos21;
    public int pos22;
    public int pos23;
    public int pos24;
    public int pos25;
    public int pos26;
    public int pos27;
    public int pos28;
    public int pos29;
    public int pos30;
    public int pos31;
    public int pos32;

    /**
     * Same layout as pos0 to pos32: indexes 0 through 32, each saved under the key "rot" plus its
     * index.
     */
    public int rot0;
    public int rot1;
    public int rot2;
    public int rot3;
    public int rot4;
    public int rot5;
    public int rot6;
    public int rot7;
    public int rot8;
    public int rot9;
    public int rot10;
    public int rot11;
    public int rot12;
    public int rot13;
    public int rot14;
    public int rot15;
    public int rot16;
    public int rot17;
    public int rot18;
    public int rot19;
    public int rot20;
    public int rot21;
    public int rot22;
    public int rot23;
    public int rot24;
    public int rot25;
    public int rot26;
    public int rot27;
    public int rot28;
    public int rot29;
    public int rot30;
    public int rot31;
    public int rot32;

    public String attachment;
    public String mover;

    @Override
    public int[] getHotbarSlotPosition() {
        // Builds a fresh 33-element array on every call, so writing into the returned array does
        // not change the fields; setHotbarSlotPosition is the only way to change them.
        return new int[]{pos0, pos1, pos2, pos3, pos4, pos5, pos6, pos7, pos8, pos9, pos10, pos11, pos12, pos13, pos14, pos15, pos16, pos17, pos18, pos19, pos20, pos21, pos22, pos23, pos24, pos25, pos26, pos27, pos28, pos29, pos30, pos31, pos32};
    }

    @Override
    public int[] getHotbarSlotRotation() {
        // Also a fresh 33-element snapshot; changes go through setHotbarSlotRotation.
        return new int[]{rot0, rot1, rot2, rot3, rot4, rot5, rot6, rot7, rot8, rot9, rot10, rot11, rot12, rot13, rot14, rot15, rot16, rot17, rot18, rot19, rot20, rot21, rot22, rot23, rot24, rot25, rot26, rot27, rot28, rot29, rot30, rot31, rot32};
    }

    @Override
    public void setHotbarSlotPosition(int slot, int num) {
        // Valid slots are 0 through 32; any other value, negative or above 32, matches no branch
        // and the call silently changes nothing.
        if (slot == 0) {
            pos0 = num;
        } else if (slot == 1) {
            pos1 = num;
        } else if (slot == 2) {
            pos2 = num;
        } else if (slot == 3) {
            pos3 = num;
        } else if (slot == 4) {
            pos4 = num;
        } else if (slot == 5) {
            pos5 = num;
        } else if (slot == 6) {
            pos6 = num;
        } else if (slot == 7) {
            pos7 = num;
        } else if (slot == 8) {
            pos8 = num;
        } else if (slot == 9) {
            pos9 = num;
        } else if (slot == 10) {
            pos10 = num;
        } else if (slot == 11) {
            pos11 = num;
        } else if (slot == 12) {
            pos12 = num;
        } else if (slot == 13) {
            pos13 = num;
        } else if (slot == 14) {
            pos14 = num;
        } else if (slot == 15) {
            pos15 = num;
        } else if (slot == 16) {
            pos16 = num;
        } else if (slot == 17) {
            pos17 = num;
        } else if (slot == 18) {
            pos18 = num;
        } else if (slot == 19) {
            pos19 = num;
        } else if (slot == 20) {
            pos20 = num;
        } else if (slot == 21) {
            pos21 = num;
        } else if (slot == 22) {
            pos22 = num;
        } else if (slot == 23) {
            pos23 = num;
        } else if (slot == 24) {
            pos24 = num;
        } else if (slot == 25) {
            pos25 = num;
        } else if (slot == 26) {
            pos26 = num;
        } else if (slot == 27) {
            pos27 = num;
        } else if (slot == 28) {
            pos28 = num;
        } else if (slot == 29) {
            pos29 = num;
        } else if (slot == 30) {
            pos30 = num;
        } else if (slot == 31) {
            pos31 = num;
        } else if (slot == 32) {
            pos32 = num;
        }
    }

    @Override
    public void setHotbarSlotRotation(int slot, int num) {
        // Same mapping as setHotbarSlotPosition: slot 0 to rot0, up to slot 32 to rot32, and any
        // other slot is ignored.
        if (slot == 0) {
            rot0 = num;
        } else if (slot == 1) {
            rot1 = num;
        } else if (slot == 2) {
            rot2 = num;
        } else if (slot == 3) {
            rot3 = num;
        } else if (slot == 4) {
            rot4 = num;
        } else if (slot == 5) {
            rot5 = num;
        } else if (slot == 6) {
            rot6 = num;
        } else if (slot == 7) {
            rot7 = num;
        } else if (slot == 8) {
            rot8 = num;
        } else if (slot == 9) {
            rot9 = num;
        } else if (slot == 10) {
            rot10 = num;
        } else if (slot == 11) {
            rot11 = num;
        } else if (slot == 12) {
            rot12 = num;
        } else if (slot == 13) {
            rot13 = num;
        } else if (slot == 14) {
            rot14 = num;
        } else if (slot == 15) {
            rot15 = num;
        } else if (slot == 16) {
            rot16 = num;
        } else if (slot == 17) {
            rot17 = num;
        } else if (slot == 18) {
            rot18 = num;
        } else if (slot == 19) {
            rot19 = num;
        } else if (slot == 20) {
            rot20 = num;
        } else if (slot == 21) {
            rot21 = num;
        } else if (slot == 22) {
            rot22 = num;
        } else if (slot == 23) {
            rot23 = num;
        } else if (slot == 24) {
            rot24 = num;
        } else if (slot == 25) {
            rot25 = num;
        } else if (slot == 26) {
            rot26 = num;
        } else if (slot == 27) {
            rot27 = num;
        } else if (slot == 28) {
            rot28 = num;
        } else if (slot == 29) {
            rot29 = num;
        } else if (slot == 30) {
            rot30 = num;
        } else if (slot == 31) {
            rot31 = num;
        } else if (slot == 32) {
            rot32 = num;
        }
    }

    @Override
    public String getSlotAttachments() {
        return attachment;
    }

    @Override
    public void setSlotAttachments(String attachment) {
        this.attachment = attachment;
    }

    @Override
    public String getMover() {
        return mover;
    }

    @Override
    public void setMover(String mover) {
        this.mover = mover;
    }

    /**
     * The getter can return null until readCustomDataFromNbt has run or a setter has been called,
     * because the field has no initializer.
     */
    @Override
    public String getBlacklist() {
        return BLACKLIST;
    }

    @Override
    public void setBlacklist(String blackList) {
        this.BLACKLIST = blackList;
    }

    @Override
    public String getWhitelist() {
        return WHITELIST;
    }

    @Override
    public void setWhitelist(String whitelist) {
        this.WHITELIST = whitelist;
    }

    @Override
    public class_1799[] getHotbarSlots() {
        // The array is new on each call but holds the same class_1799 references as the fields, so
        // a change to a returned stack's contents is a change to the stored stack.
        return new class_1799[]{hotbarSlot1, hotbarSlot2, hotbarSlot3, hotbarSlot4, hotbarSlot5, hotbarSlot6, hotbarSlot7, hotbarSlot8, hotbarSlot9};
    }

    @Override
    public void setHotbarSlot(int i, class_1799 stack) {
        // Indexes 0 to 7 map to hotbarSlot1 to hotbarSlot8.
        if(i == 0) {
            this.hotbarSlot1 = stack;
        } else if(i == 1) {
            this.hotbarSlot2 = stack;
        } else if(i == 2) {
            this.hotbarSlot3 = stack;
        } else if(i == 3) {
            this.hotbarSlot4 = stack;
        } else if(i == 4) {
            this.hotbarSlot5 = stack;
        } else if(i == 5) {
            this.hotbarSlot6 = stack;
        } else if(i == 6) {
            this.hotbarSlot7 = stack;
        } else if(i == 7) {
            this.hotbarSlot8 = stack;
        } else {
            // Any index not in 0 to 7 lands here, including 8, negatives and values above 8, so
            // slot9 also takes every out-of-range write.
            this.hotbarSlot9 = stack;
        }
    }

    @Override
    public int[] getToggleSlot() {
        // Returns a new 11-element array in toggleSlot1 to toggleSlot11 order, matching the order
        // setToggleSlot reads.
        return new int[]{toggleSlot1, toggleSlot2, toggleSlot3, toggleSlot4, toggleSlot5, toggleSlot6, toggleSlot7, toggleSlot8, toggleSlot9, toggleSlot10, toggleSlot11};
    }

    @Override
    public void setToggleSlot(int[] toggleSlots) {
        // The array must have at least 11 elements, or indexing throws
        // ArrayIndexOutOfBoundsException after the earlier fields have been assigned; elements
        // past index 10 are ignored.
        this.toggleSlot1 = toggleSlots[0];
        this.toggleSlot2 = toggleSlots[1];
        this.toggleSlot3 = toggleSlots[2];
        this.toggleSlot4 = toggleSlots[3];
        this.toggleSlot5 = toggleSlots[4];
        this.toggleSlot6 = toggleSlots[5];
        this.toggleSlot7 = toggleSlots[6];
        this.toggleSlot8 = toggleSlots[7];
        this.toggleSlot9 = toggleSlots[8];
        this.toggleSlot10 = toggleSlots[9];
        this.toggleSlot11 = toggleSlots[10];
    }

    @Override
    public int getSelectedSlot() {
        return selectedSlot;
    }

    @Override
    public void setSelectedSlot(int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }

    /**
     * Injected at RETURN, so this runs after the target method's own reading is complete, on the
     * same nbt compound.
     */
    @Inject(at = {@At("RETURN")}, method = {"readCustomDataFromNbt"})
    public void readCustomDataFromNbt(class_2487 nbt, CallbackInfo ci) {
        // A missing key falls back to the ModConfigs value, so these four fields are set on every
        // load.
        if(nbt.method_10545("itemblacklist")) {
            BLACKLIST = nbt.method_10558("itemblacklist");
        } else {
            BLACKLIST = ModConfigs.BLACKLIST;
        }
        if(nbt.method_10545("itemwhitelist")) {
            WHITELIST = nbt.method_10558("itemwhitelist");
        } else {
            WHITELIST = ModConfigs.WHITELIST;
        }
        if(nbt.method_10545("itemslotattachment")) {
            attachment = nbt.method_10558("itemslotattachment");
        } else {
            attachment = ModConfigs.attachment;
        }
        if(nbt.method_10545("itemslotmover")) {
            mover = nbt.method_10558("itemslotmover");
        } else {
            mover = ModConfigs.slotMover;
        }

        // Selected slot and the toggles are read with method_10550 and have no ModConfigs
        // fallback.
        selectedSlot = nbt.method_10550("selectedslot");

        toggleSlot1 = nbt.method_10550("toggleslot1");
        toggleSlot2 = nbt.method_10550("toggleslot2");
        toggleSlot3 = nbt.method_10550("toggleslot3");
        toggleSlot4 = nbt.method_10550("toggleslot4");
        toggleSlot5 = nbt.method_10550("toggleslot5");
        toggleSlot6 = nbt.method_10550("toggleslot6");
        toggleSlot7 = nbt.method_10550("toggleslot7");
        toggleSlot8 = nbt.method_10550("toggleslot8");
        toggleSlot9 = nbt.method_10550("toggleslot9");
        toggleSlot10 = nbt.method_10550("toggleslot10");
        toggleSlot11 = nbt.method_10550("toggleslot11");

        // Key for index i is "slot" plus i + 1, so index 0 reads "slot1" and index 8 reads
        // "slot9", matching writeCustomDataToNbt.
        for(int i = 0; i < 9; i++) {
            // method_7915 is evaluated twice per index, once for the null test and once for the
            // value passed to setHotbarSlot.
            if(class_1799.method_7915(nbt.method_10562("slot" + (i + 1))) != null) {
                setHotbarSlot(i, class_1799.method_7915(nbt.method_10562("slot" + (i + 1))));
            } else {
                // A null result on any pass sets all nine fields to field_8037, including those
                // filled on earlier passes; later passes still set their own index.
                hotbarSlot1 = class_1799.field_8037;
                hotbarSlot2 = class_1799.field_8037;
                hotbarSlot3 = class_1799.field_8037;
                hotbarSlot4 = class_1799.field_8037;
                hotbarSlot5 = class_1799.field_8037;
                hotbarSlot6 = class_1799.field_8037;
                hotbarSlot7 = class_1799.field_8037;
                hotbarSlot8 = class_1799.field_8037;
                hotbarSlot9 = class_1799.field_8037;
            }
        }

        // Position and rotation indexes 0 to 32 are read back under the same keys
        // writeCustomDataToNbt uses.
        pos0 = nbt.method_10550("pos0");
        pos1 = nbt.method_10550("pos1");
        pos2 = nbt.method_10550("pos2");
        pos3 = nbt.method_10550("pos3");
        pos4 = nbt.method_10550("pos4");
        pos5 = nbt.method_10550("pos5");
        pos6 = nbt.method_10550("pos6");
        pos7 = nbt.method_10550("pos7");
        pos8 = nbt.method_10550("pos8");
        pos9 = nbt.method_10550("pos9");
        pos10 = nbt.method_10550("pos10");
        pos11 = nbt.method_10550("pos11");
        pos12 = nbt.method_10550("pos12");
        pos13 = nbt.method_10550("pos13");
        pos14 = nbt.method_10550("pos14");
        pos15 = nbt.method_10550("pos15");
        pos16 = nbt.method_10550("pos16");
        pos17 = nbt.method_10550("pos17");
        pos18 = nbt.method_10550("pos18");
        pos19 = nbt.method_10550("pos19");
        pos20 = nbt.method_10550("pos20");
        pos21 = nbt.method_10550("pos21");
        pos22 = nbt.method_10550("pos22");
        pos23 = nbt.method_10550("pos23");
        pos24 = nbt.method_10550("pos24");
        pos25 = nbt.method_10550("pos25");
        pos26 = nbt.method_10550("pos26");
        pos27 = nbt.method_10550("pos27");
        pos28 = nbt.method_10550("pos28");
        pos29 = nbt.method_10550("pos29");
        pos30 = nbt.method_10550("pos30");
        pos31 = nbt.method_10550("pos31");
        pos32 = nbt.method_10550("pos32");

        rot0 = nbt.method_10550("rot0");
        rot1 = nbt.method_10550("rot1");
        rot2 = nbt.method_10550("rot2");
        rot3 = nbt.method_10550("rot3");
        rot4 = nbt.method_10550("rot4");
        rot5 = nbt.method_10550("rot5");
        rot6 = nbt.method_10550("rot6");
        rot7 = nbt.method_10550("rot7");
        rot8 = nbt.method_10550("rot8");
        rot9 = nbt.method_10550("rot9");
        rot10 = nbt.method_10550("rot10");
        rot11 = nbt.method_10550("rot11");
        rot12 = nbt.method_10550("rot12");
        rot13 = nbt.method_10550("rot13");
        rot14 = nbt.method_10550("rot14");
        rot15 = nbt.method_10550("rot15");
        rot16 = nbt.method_10550("rot16");
        rot17 = nbt.method_10550("rot17");
        rot18 = nbt.method_10550("rot18");
        rot19 = nbt.method_10550("rot19");
        rot20 = nbt.method_10550("rot20");
        rot21 = nbt.method_10550("rot21");
        rot22 = nbt.method_10550("rot22");
        rot23 = nbt.method_10550("rot23");
        rot24 = nbt.method_10550("rot24");
        rot25 = nbt.method_10550("rot25");
        rot26 = nbt.method_10550("rot26");
        rot27 = nbt.method_10550("rot27");
        rot28 = nbt.method_10550("rot28");
        rot29 = nbt.method_10550("rot29");
        rot30 = nbt.method_10550("rot30");
        rot31 = nbt.method_10550("rot31");
        rot32 = nbt.method_10550("rot32");
    }

    /**
     * Injected at RETURN, so these keys are added to the nbt compound after the target method has
     * written its own data.
     */
    @Inject(at = {@At("RETURN")}, method = {"writeCustomDataToNbt"})
    public void writeCustomDataToNbt(class_2487 nbt, CallbackInfo ci) {
        // Null strings are replaced by the ModConfigs value, so all four string keys are written
        // on every save and the fallbacks in readCustomDataFromNbt are only needed for data saved
        // without them.
        if(BLACKLIST != null) {
            nbt.method_10582("itemblacklist", BLACKLIST);
        } else {
            nbt.method_10582("itemblacklist", ModConfigs.BLACKLIST);
        }
        if(WHITELIST != null) {
            nbt.method_10582("itemwhitelist", WHITELIST);
        } else {
            nbt.method_10582("itemwhitelist", ModConfigs.WHITELIST);
        }
        if(attachment != null) {
            nbt.method_10582("itemslotattachment", attachment);
        } else {
            nbt.method_10582("itemslotattachment", ModConfigs.attachment);
        }

        if(mover != null) {
            nbt.method_10582("itemslotmover", mover);
        } else {
            nbt.method_10582("itemslotmover", ModConfigs.slotMover);
        }

        // Ints are written unconditionally, so a field never set is saved as its default of 0.
        nbt.method_10569("selectedslot", selectedSlot);

        nbt.method_10569("toggleslot1", toggleSlot1);
        nbt.method_10569("toggleslot2", toggleSlot2);
        nbt.method_10569("toggleslot3", toggleSlot3);
        nbt.method_10569("toggleslot4", toggleSlot4);
        nbt.method_10569("toggleslot5", toggleSlot5);
        nbt.method_10569("toggleslot6", toggleSlot6);
        nbt.method_10569("toggleslot7", toggleSlot7);
        nbt.method_10569("toggleslot8", toggleSlot8);
        nbt.method_10569("toggleslot9", toggleSlot9);
        nbt.method_10569("toggleslot10", toggleSlot10);
        nbt.method_10569("toggleslot11", toggleSlot11);

        // Each slot key gets its own new class_2487 filled by method_7953; a null stored stack is
        // written as field_8037, so all nine slot keys are always present for
        // readCustomDataFromNbt.
        if(hotbarSlot1 != null) {
            nbt.method_10566("slot1", getHotbarSlots()[0].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot1", class_1799.field_8037.method_7953(new class_2487()));
        }
        if(hotbarSlot2 != null) {
            nbt.method_10566("slot2", getHotbarSlots()[1].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot2", class_1799.field_8037.method_7953(new class_2487()));
        }
        if(hotbarSlot3 != null) {
            nbt.method_10566("slot3", getHotbarSlots()[2].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot3", class_1799.field_8037.method_7953(new class_2487()));
        }
        if(hotbarSlot4 != null) {
            nbt.method_10566("slot4", getHotbarSlots()[3].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot4", class_1799.field_8037.method_7953(new class_2487()));
        }
        if(hotbarSlot5 != null) {
            nbt.method_10566("slot5", getHotbarSlots()[4].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot5", class_1799.field_8037.method_7953(new class_2487()));
        }
        if(hotbarSlot6 != null) {
            nbt.method_10566("slot6", getHotbarSlots()[5].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot6", class_1799.field_8037.method_7953(new class_2487()));
        }
        if(hotbarSlot7 != null) {
            nbt.method_10566("slot7", getHotbarSlots()[6].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot7", class_1799.field_8037.method_7953(new class_2487()));
        }
        if(hotbarSlot8 != null) {
            nbt.method_10566("slot8", getHotbarSlots()[7].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot8", class_1799.field_8037.method_7953(new class_2487()));
        }
        if(hotbarSlot9 != null) {
            nbt.method_10566("slot9", getHotbarSlots()[8].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot9", class_1799.field_8037.method_7953(new class_2487()));
        }

        // Key names must stay identical to those in readCustomDataFromNbt, or the value is lost
        // across a save and load.
        nbt.method_10569("pos0", pos0);
        nbt.method_10569("pos1", pos1);
        nbt.method_10569("pos2", pos2);
        nbt.method_10569("pos3", pos3);
        nbt.method_10569("pos4", pos4);
        nbt.method_10569("pos5", pos5);
        nbt.method_10569("pos6", pos6);
        nbt.method_10569("pos7", pos7);
        nbt.method_10569("pos8", pos8);
        nbt.method_10569("pos9", pos9);
        nbt.method_10569("pos10", pos10);
        nbt.method_10569("pos11", pos11);
        nbt.method_10569("pos12", pos12);
        nbt.method_10569("pos13", pos13);
        nbt.method_10569("pos14", pos14);
        nbt.method_10569("pos15", pos15);
        nbt.method_10569("pos16", pos16);
        nbt.method_10569("pos17", pos17);
        nbt.method_10569("pos18", pos18);
        nbt.method_10569("pos19", pos19);
        nbt.method_10569("pos20", pos20);
        nbt.method_10569("pos21", pos21);
        nbt.method_10569("pos22", pos22);
        nbt.method_10569("pos23", pos23);
        nbt.method_10569("pos24", pos24);
        nbt.method_10569("pos25", pos25);
        nbt.method_10569("pos26", pos26);
        nbt.method_10569("pos27", pos27);
        nbt.method_10569("pos28", pos28);
        nbt.method_10569("pos29", pos29);
        nbt.method_10569("pos30", pos30);
        nbt.method_10569("pos31", pos31);
        nbt.method_10569("pos32", pos32);

        nbt.method_10569("rot0", rot0);
        nbt.method_10569("rot1", rot1);
        nbt.method_10569("rot2", rot2);
        nbt.method_10569("rot3", rot3);
        nbt.method_10569("rot4", rot4);
        nbt.method_10569("rot5", rot5);
        nbt.method_10569("rot6", rot6);
        nbt.method_10569("rot7", rot7);
        nbt.method_10569("rot8", rot8);
        nbt.method_10569("rot9", rot9);
        nbt.method_10569("rot10", rot10);
        nbt.method_10569("rot11", rot11);
        nbt.method_10569("rot12", rot12);
        nbt.method_10569("rot13", rot13);
        nbt.method_10569("rot14", rot14);
        nbt.method_10569("rot15", rot15);
        nbt.method_10569("rot16", rot16);
        nbt.method_10569("rot17", rot17);
        nbt.method_10569("rot18", rot18);
        nbt.method_10569("rot19", rot19);
        nbt.method_10569("rot20", rot20);
        nbt.method_10569("rot21", rot21);
        nbt.method_10569("rot22", rot22);
        nbt.method_10569("rot23", rot23);
        nbt.method_10569("rot24", rot24);
        nbt.method_10569("rot25", rot25);
        nbt.method_10569("rot26", rot26);
        nbt.method_10569("rot27", rot27);
        nbt.method_10569("rot28", rot28);
        nbt.method_10569("rot29", rot29);
        nbt.method_10569("rot30", rot30);
        nbt.method_10569("rot31", rot31);
        nbt.method_10569("rot32", rot32);
    }

    // Server side: syncs the selected slot and changed hotbar items to nearby players.
    @Inject(at = {@At("TAIL")}, method = {"tick"})
    public void tick(CallbackInfo ci) {
        // Everything below is skipped when field_6002's method_8608 returns true, so this state is
        // only updated and sent from the other side.
        if(!((class_1297)(Object)this).field_6002.method_8608()) {
            class_1657 player = (class_1657) (Object) this;

            if (player.field_6012 % 1 == 0) {
                // Nothing runs while field_6012 is 0.
                if(player.field_6012 != 0) {
                    // Storing the new index before the send loop means the next tick sees them
                    // equal and does not send again for the same change.
                    if (player.method_31548().field_7545 != ((PlayerEntityExtension) player).getSelectedSlot()) {
                        ((PlayerEntityExtension) player).setSelectedSlot(player.method_31548().field_7545);
                        // Each packet carries player.method_5667() followed by the new index;
                        // every recipient gets its own buffer from PacketByteBufs.create().
                        for (class_1657 sp : player.field_6002.method_18456()) {
                            // Recipients are all entries in method_18456, including the player
                            // itself, for which method_5858 is below 3000.
                            if (sp.method_5858(player) < 3000) {
                                class_2540 passedData = PacketByteBufs.create();
                                passedData.method_10797(player.method_5667());
                                passedData.writeInt(player.method_31548().field_7545);
                                // The cast to class_3222 throws ClassCastException if an entry in
                                // method_18456 is not that type.
                                ServerPlayNetworking.send((class_3222) sp, WeaponMasterMod.SERVER_SET_SELECTED_SLOTS_PACKETS, passedData);
                            }
                        }
                    }

                    // The whole hotbar comparison is skipped when method_5438(0) returns null.
                    if (player.method_31548().method_5438(0) != null) {
                        // Starts every entry at field_8037 so that a null stored slot is compared
                        // as field_8037 rather than dereferenced.
                        class_1799[] hotbar = {class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037};

                        for (int k = 0; k < hotbar.length; k++) {
                            // The null check goes through this and the read through the cast
                            // player; both are the same object.
                            if (getHotbarSlots()[k] != null) {
                                hotbar[k] = ((PlayerEntityExtension) player).getHotbarSlots()[k];
                            }
                        }

                        // The nine blocks below are identical except for i, which runs from 0 to 8
                        // in order.
                        int i = 0;

                        // Comparison is only by method_31574 against the stored stack's
                        // method_7909 result, so an inventory change that leaves this test true,
                        // such as a different count, does not trigger a store or a packet.
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }

                        // Second slot: same check, store and send as for index 0, with i now 1.
                        i = i + 1;
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }
                        // i is now 2.
                        i = i + 1;
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }
                        // i is now 3.
                        i = i + 1;
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }
                        // i is now 4.
                        i = i + 1;
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }
                        // i is now 5.
                        i = i + 1;
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }
                        // i is now 6.
                        i = i + 1;
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }
                        // i is now 7.
                        i = i + 1;
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }
                        // i is now 8, the last index; hotbar has exactly nine entries, so no
                        // further step would fit.
                        i = i + 1;
                        if (!player.method_31548().method_5438(i).method_31574(hotbar[i].method_7909())) {
                            ((PlayerEntityExtension) player).setHotbarSlot(i, player.method_31548().method_5438(i).method_7972());
                            for (class_1657 sp : player.field_6002.method_18456()) {
                                if (sp.method_5858(player) < 3000) {
                                    sendItemStackDataToClient(i, player, sp);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one packet to sp describing stored slot i of player; tick calls it once per nearby
     * recipient after setHotbarSlot, so it reads the stack just stored.
     */
    private void sendItemStackDataToClient(int i, class_1657 player, class_1657 sp) {
        // Sends nothing when the stored slot is null.
        if (((PlayerEntityExtension) player).getHotbarSlots()[i] != null) {
            class_2540 passedData = PacketByteBufs.create();
            // Packet layout is player.method_5667(), then the slot index as an int, then the stack
            // via method_10793; readers of SERVER_SET_ITEMSTACK_PACKETS must use the same order.
            passedData.method_10797(player.method_5667());
            passedData.writeInt(i);
            passedData.method_10793(((PlayerEntityExtension) player).getHotbarSlots()[i]);
            // As in tick, sp is cast to class_3222, and the cast throws ClassCastException if sp
            // is not that type.
            ServerPlayNetworking.send((class_3222) sp, WeaponMasterMod.SERVER_SET_ITEMSTACK_PACKETS, passedData);
        }
    }
}
