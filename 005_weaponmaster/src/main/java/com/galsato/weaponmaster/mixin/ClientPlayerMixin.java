/*
 * Adds per-player state to class_1657: four strings (BLACKLIST, WHITELIST, attachment, mover), a
 * selected slot, eleven toggle values, nine cached stacks, and thirty-three position and
 * thirty-three rotation integers, all reached through the PlayerEntityExtension getters and
 * setters. Injections at the return of readCustomDataFromNbt and writeCustomDataToNbt load and
 * store these fields under fixed string keys. When a key for one of the four strings is missing on
 * load, or the field is null on save, the ModConfigs value is used instead. A tick injection,
 * gated by method_8608 on field_6002, scans nearby players every fifteenth tick for a cached first
 * stack that is null or differs from their live one. It sends the count and method_5667 values of
 * those players to the server on CLIENT_PACKET_GET_ALL_DATA. The array getters build new arrays
 * from the fields, so state changes only through the setters or the load injection.
 */
package com.galsato.weaponmaster.mixin;

import com.google.common.collect.Lists;
import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.setup.PlayerEntityExtension;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The members declared here are merged into class_1657. Extending class_1309 lets the body use
 * inherited members such as field_6002 directly on this. The class is abstract so it need not
 * implement the abstract methods of class_1309.
 */
@Mixin(class_1657.class)
public abstract class ClientPlayerMixin extends class_1309 implements PlayerEntityExtension {

    /**
     * BLACKLIST, WHITELIST, attachment and mover stay null until a setter or readCustomDataFromNbt
     * assigns them. After loading, each holds either the stored string or the matching ModConfigs
     * value.
     */
    public String BLACKLIST;
    public String WHITELIST;
    public String attachment;
    public String mover;
    /**
     * The setter and the load step store selectedSlot as given, with no range check.
     */
    public int selectedSlot;
    /**
     * These eleven values are exposed as one array by getToggleSlot and saved under toggleslot1 to
     * toggleslot11. The field suffix is one more than the array index, so toggleSlot1 is index 0.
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
     * These nine cached stacks are reached by array index 0 to 8 in getHotbarSlots and
     * setHotbarSlot and saved under keys slot1 to slot9. A null hotbarSlot1 is one of the two
     * conditions tick uses to queue a player.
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
     * pos0 to pos32 are thirty-three integers. The position getter and setter index them 0 to 32,
     * and they are saved under keys pos0 to pos32, so the suffix equals the index here, unlike the
     * toggle and stack fields.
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
     * rot0 to rot32 mirror the pos fields one for one, with the same 0 to 32 indexing and
     * rot-prefixed save keys.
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

    private int dataSent = 0;

    /**
     * This constructor exists so the class compiles: a Java subclass constructor must call a super
     * constructor, and class_1309 takes this entity type and world pair.
     */
    protected ClientPlayerMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }
    @Override
    public int[] getHotbarSlotPosition() {
        return new int[]{pos0,pos1,pos2,pos3,pos4,pos5,pos6,pos7,pos8,pos9,pos10,pos11,pos12,pos13,pos14,pos15,pos16,pos17,pos18,pos19,pos20,pos21,pos22,pos23,pos24,pos25,
                pos26,pos27,pos28,pos29,pos30,pos31,pos32};
    }
    @Override
    public int[] getHotbarSlotRotation() {
        return new int[]{rot0,rot1,rot2,rot3,rot4,rot5,rot6,rot7,rot8,rot9,rot10,rot11,rot12,rot13,rot14,rot15,rot16,rot17,rot18,rot19,rot20,rot21,rot22,rot23,rot24,rot25
                ,rot26,rot27,rot28,rot29,rot30,rot31,rot32};
    }
    @Override
    public void setHotbarSlotPosition(int slot, int num) {
        if (slot == 0) {pos0 = num;}
        else if (slot == 1) {pos1 = num;}
        else if (slot == 2) {pos2 = num;}
        else if (slot == 3) {pos3 = num;}
        else if (slot == 4) {pos4 = num;}
        else if (slot == 5) {pos5 = num;}
        else if (slot == 6) {pos6 = num;}
        else if (slot == 7) {pos7 = num;}
        else if (slot == 8) {pos8 = num;}
        else if (slot == 9) {pos9 = num;}
        else if (slot == 10) {pos10 = num;}
        else if (slot == 11) {pos11 = num;}
        else if (slot == 12) {pos12 = num;}
        else if (slot == 13) {pos13 = num;}
        else if (slot == 14) {pos14 = num;}
        else if (slot == 15) {pos15 = num;}
        else if (slot == 16) {pos16 = num;}
        else if (slot == 17) {pos17 = num;}
        else if (slot == 18) {pos18 = num;}
        else if (slot == 19) {pos19 = num;}
        else if (slot == 20) {pos20 = num;}
        else if (slot == 21) {pos21 = num;}
        else if (slot == 22) {pos22 = num;}
        else if (slot == 23) {pos23 = num;}
        else if (slot == 24) {pos24 = num;}
        else if (slot == 25) {pos25 = num;}
        else if (slot == 26) {pos26 = num;}
        else if (slot == 27) {pos27 = num;}
        else if (slot == 28) {pos28 = num;}
        else if (slot == 29) {pos29 = num;}
        else if (slot == 30) {pos30 = num;}
        else if (slot == 31) {pos31 = num;}
        else if (slot == 32) {pos32 = num;}
    }
    @Override
    public void setHotbarSlotRotation(int slot, int num) {
        if (slot == 0) {rot0 = num;}
        else if (slot == 1) {rot1 = num;}
        else if (slot == 2) {rot2 = num;}
        else if (slot == 3) {rot3 = num;}
        else if (slot == 4) {rot4 = num;}
        else if (slot == 5) {rot5 = num;}
        else if (slot == 6) {rot6 = num;}
        else if (slot == 7) {rot7 = num;}
        else if (slot == 8) {rot8 = num;}
        else if (slot == 9) {rot9 = num;}
        else if (slot == 10) {rot10 = num;}
        else if (slot == 11) {rot11 = num;}
        else if (slot == 12) {rot12 = num;}
        else if (slot == 13) {rot13 = num;}
        else if (slot == 14) {rot14 = num;}
        else if (slot == 15) {rot15 = num;}
        else if (slot == 16) {rot16 = num;}
        else if (slot == 17) {rot17 = num;}
        else if (slot == 18) {rot18 = num;}
        else if (slot == 19) {rot19 = num;}
        else if (slot == 20) {rot20 = num;}
        else if (slot == 21) {rot21 = num;}
        else if (slot == 22) {rot22 = num;}
        else if (slot == 23) {rot23 = num;}
        else if (slot == 24) {rot24 = num;}
        else if (slot == 25) {rot25 = num;}
        else if (slot == 26) {rot26 = num;}
        else if (slot == 27) {rot27 = num;}
        else if (slot == 28) {rot28 = num;}
        else if (slot == 29) {rot29 = num;}
        else if (slot == 30) {rot30 = num;}
        else if (slot == 31) {rot31 = num;}
        else if (slot == 32) {rot32 = num;}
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
    @Override
    public String getBlacklist() {
        return this.BLACKLIST;
    }
    @Override
    public void setBlacklist(String blackList) {
        this.BLACKLIST = blackList;
    }
    @Override
    public String getWhitelist() {
        return this.WHITELIST;
    }
    @Override
    public void setWhitelist(String whitelist) {
        this.WHITELIST = whitelist;
    }
    @Override
    public class_1799[] getHotbarSlots() {
        return new class_1799[] {this.hotbarSlot1, this.hotbarSlot2, this.hotbarSlot3, this.hotbarSlot4, this.hotbarSlot5, this.hotbarSlot6, this.hotbarSlot7, this.hotbarSlot8, this.hotbarSlot9};
    }
    @Override
    public void setHotbarSlot(int ix, class_1799 stack) {
        if (ix == 0) {this.hotbarSlot1 = stack;}
        else if (ix == 1) {this.hotbarSlot2 = stack;}
        else if (ix == 2) {this.hotbarSlot3 = stack;}
        else if (ix == 3) {this.hotbarSlot4 = stack;}
        else if (ix == 4) {this.hotbarSlot5 = stack;}
        else if (ix == 5) {this.hotbarSlot6 = stack;}
        else if (ix == 6) {this.hotbarSlot7 = stack;}
        else if (ix == 7) {this.hotbarSlot8 = stack;}
        else {this.hotbarSlot9 = stack;}
    }
    @Override
    public int[] getToggleSlot() {
        return new int[]{this.toggleSlot1,this.toggleSlot2,this.toggleSlot3,this.toggleSlot4,this.toggleSlot5,this.toggleSlot6,this.toggleSlot7,this.toggleSlot8,this.toggleSlot9,this.toggleSlot10,
                this.toggleSlot11};
    }
    @Override
    public void setToggleSlot(int[] toggleSlots) {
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
        return this.selectedSlot;
    }
    @Override
    public void setSelectedSlot(int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }

    /**
     * This runs at the return of the target method and reads from the same compound. Each of the
     * four strings falls back to ModConfigs when method_10545 does not report its key. The
     * integers are read with method_10550 and have no fallback, so whatever that call yields for a
     * missing key becomes the field value.
     */
    @Inject(at = @At("RETURN"), method = "readCustomDataFromNbt")
    public void readCustomDataFromNbt(class_2487 nbt, CallbackInfo ci) {
        if (nbt.method_10545("itemblacklist")) {
            this.BLACKLIST = nbt.method_10558("itemblacklist");
        } else {
            this.BLACKLIST = ModConfigs.BLACKLIST;
        }
        if (nbt.method_10545("itemwhitelist")) {
            this.WHITELIST = nbt.method_10558("itemwhitelist");
        } else {
            this.WHITELIST = ModConfigs.WHITELIST;
        }
        if (nbt.method_10545("itemslotattachment")) {
            this.attachment = nbt.method_10558("itemslotattachment");
        } else {
            this.attachment = ModConfigs.attachment;
        }
        // mover follows the same present-or-ModConfigs rule as the three strings above, only
        // written on one line.
        if (nbt.method_10545("itemslotmover")) {this.mover = nbt.method_10558("itemslotmover");} else {this.mover = ModConfigs.slotMover;}
        // These keys must match the ones written in writeCustomDataToNbt letter for letter. The
        // lowercase spellings selectedslot and toggleslot1 to toggleslot11 are part of the saved
        // format.
        this.selectedSlot = nbt.method_10550("selectedslot");
        this.toggleSlot1 = nbt.method_10550("toggleslot1");
        this.toggleSlot2 = nbt.method_10550("toggleslot2");
        this.toggleSlot3 = nbt.method_10550("toggleslot3");
        this.toggleSlot4 = nbt.method_10550("toggleslot4");
        this.toggleSlot5 = nbt.method_10550("toggleslot5");
        this.toggleSlot6 = nbt.method_10550("toggleslot6");
        this.toggleSlot7 = nbt.method_10550("toggleslot7");
        this.toggleSlot8 = nbt.method_10550("toggleslot8");
        this.toggleSlot9 = nbt.method_10550("toggleslot9");
        this.toggleSlot10 = nbt.method_10550("toggleslot10");
        this.toggleSlot11 = nbt.method_10550("toggleslot11");
        // The loop index is 0-based while the keys are 1-based. For i = 0, slot1 is read and
        // stored via setHotbarSlot(0). For i = 8, slot9 is read and reaches hotbarSlot9 through
        // the final else of setHotbarSlot.
        for (int i = 0; i < 9; i++) {
            // method_7915 is called twice on the same sub-compound: once for the null test and
            // again for the value that is stored.
            if (class_1799.method_7915(nbt.method_10562("slot" + (i+1))) != null) {
                setHotbarSlot(i, class_1799.method_7915(nbt.method_10562("slot" + (i+1))));
            } else {
                // When method_7915 returns null, all nine fields are assigned field_8037 at once,
                // not just the one at index i.
                this.hotbarSlot1 = class_1799.field_8037;
                this.hotbarSlot2 = class_1799.field_8037;
                this.hotbarSlot3 = class_1799.field_8037;
                this.hotbarSlot4 = class_1799.field_8037;
                this.hotbarSlot5 = class_1799.field_8037;
                this.hotbarSlot6 = class_1799.field_8037;
                this.hotbarSlot7 = class_1799.field_8037;
                this.hotbarSlot8 = class_1799.field_8037;
                this.hotbarSlot9 = class_1799.field_8037;
            }
        }
        // Positions and rotations are read back under pos0 to pos32 and rot0 to rot32, matching
        // the field suffixes exactly.
        this.pos0 = nbt.method_10550("pos0");
        this.pos1 = nbt.method_10550("pos1");
        this.pos2 = nbt.method_10550("pos2");
        this.pos3 = nbt.method_10550("pos3");
        this.pos4 = nbt.method_10550("pos4");
        this.pos5 = nbt.method_10550("pos5");
        this.pos6 = nbt.method_10550("pos6");
        this.pos7 = nbt.method_10550("pos7");
        this.pos8 = nbt.method_10550("pos8");
        this.pos9 = nbt.method_10550("pos9");
        this.pos10 = nbt.method_10550("pos10");
        this.pos11 = nbt.method_10550("pos11");
        this.pos12 = nbt.method_10550("pos12");
        this.pos13 = nbt.method_10550("pos13");
        this.pos14 = nbt.method_10550("pos14");
        this.pos15 = nbt.method_10550("pos15");
        this.pos16 = nbt.method_10550("pos16");
        this.pos17 = nbt.method_10550("pos17");
        this.pos18 = nbt.method_10550("pos18");
        this.pos19 = nbt.method_10550("pos19");
        this.pos20 = nbt.method_10550("pos20");
        this.pos21 = nbt.method_10550("pos21");
        this.pos22 = nbt.method_10550("pos22");
        this.pos23 = nbt.method_10550("pos23");
        this.pos24 = nbt.method_10550("pos24");
        this.pos25 = nbt.method_10550("pos25");
        this.pos26 = nbt.method_10550("pos26");
        this.pos27 = nbt.method_10550("pos27");
        this.pos28 = nbt.method_10550("pos28");
        this.pos29 = nbt.method_10550("pos29");
        this.pos30 = nbt.method_10550("pos30");
        this.pos31 = nbt.method_10550("pos31");
        this.pos32 = nbt.method_10550("pos32");
        this.rot0 = nbt.method_10550("rot0");
        this.rot1 = nbt.method_10550("rot1");
        this.rot2 = nbt.method_10550("rot2");
        this.rot3 = nbt.method_10550("rot3");
        this.rot4 = nbt.method_10550("rot4");
        this.rot5 = nbt.method_10550("rot5");
        this.rot6 = nbt.method_10550("rot6");
        this.rot7 = nbt.method_10550("rot7");
        this.rot8 = nbt.method_10550("rot8");
        this.rot9 = nbt.method_10550("rot9");
        this.rot10 = nbt.method_10550("rot10");
        this.rot11 = nbt.method_10550("rot11");
        this.rot12 = nbt.method_10550("rot12");
        this.rot13 = nbt.method_10550("rot13");
        this.rot14 = nbt.method_10550("rot14");
        this.rot15 = nbt.method_10550("rot15");
        this.rot16 = nbt.method_10550("rot16");
        this.rot17 = nbt.method_10550("rot17");
        this.rot18 = nbt.method_10550("rot18");
        this.rot19 = nbt.method_10550("rot19");
        this.rot20 = nbt.method_10550("rot20");
        this.rot21 = nbt.method_10550("rot21");
        this.rot22 = nbt.method_10550("rot22");
        this.rot23 = nbt.method_10550("rot23");
        this.rot24 = nbt.method_10550("rot24");
        this.rot25 = nbt.method_10550("rot25");
        this.rot26 = nbt.method_10550("rot26");
        this.rot27 = nbt.method_10550("rot27");
        this.rot28 = nbt.method_10550("rot28");
        this.rot29 = nbt.method_10550("rot29");
        this.rot30 = nbt.method_10550("rot30");
        this.rot31 = nbt.method_10550("rot31");
        this.rot32 = nbt.method_10550("rot32");
    }

    @Inject(at = @At("RETURN"), method = "writeCustomDataToNbt")
    public void writeCustomDataToNbt(class_2487 nbt, CallbackInfo ci) {
        if (this.BLACKLIST != null) {nbt.method_10582("itemblacklist", this.BLACKLIST);} else {nbt.method_10582("itemblacklist", ModConfigs.BLACKLIST);}
        if (this.WHITELIST != null) {nbt.method_10582("itemwhitelist", this.WHITELIST);} else {nbt.method_10582("itemwhitelist", ModConfigs.WHITELIST);}
        if (this.attachment != null) {nbt.method_10582("itemslotattachment", this.attachment);} else {nbt.method_10582("itemslotattachment", ModConfigs.attachment);}
        if (this.mover != null) {nbt.method_10582("itemslotmover", this.mover);} else {nbt.method_10582("itemslotmover", ModConfigs.slotMover);}
        // The integer fields are written whatever their value, so a player whose fields were never
        // set saves zeros, the Java default for int fields.
        nbt.method_10569("selectedslot",this.selectedSlot);
        nbt.method_10569("toggleslot1",this.toggleSlot1);
        nbt.method_10569("toggleslot2",this.toggleSlot2);
        nbt.method_10569("toggleslot3",this.toggleSlot3);
        nbt.method_10569("toggleslot4",this.toggleSlot4);
        nbt.method_10569("toggleslot5",this.toggleSlot5);
        nbt.method_10569("toggleslot6",this.toggleSlot6);
        nbt.method_10569("toggleslot7",this.toggleSlot7);
        nbt.method_10569("toggleslot8",this.toggleSlot8);
        nbt.method_10569("toggleslot9",this.toggleSlot9);
        nbt.method_10569("toggleslot10",this.toggleSlot10);
        nbt.method_10569("toggleslot11",this.toggleSlot11);
        // A null slot field is not skipped. Its key is written with field_8037 serialized into a
        // new compound, so slot1 to slot9 are always present.
        if (this.hotbarSlot1 != null) {
            // The null test reads the field, but the value written comes from getHotbarSlots(),
            // which rebuilds the nine-element array on each use. Array index k holds the stack for
            // key slot(k+1).
            nbt.method_10566("slot1", this.getHotbarSlots()[0].method_7953(new class_2487()));
        } else {nbt.method_10566("slot1", class_1799.field_8037.method_7953(new class_2487()));}
        if (this.hotbarSlot2 != null) {
            nbt.method_10566("slot2", this.getHotbarSlots()[1].method_7953(new class_2487()));
        } else {nbt.method_10566("slot2", class_1799.field_8037.method_7953(new class_2487()));}
        if (this.hotbarSlot3 != null) {
            nbt.method_10566("slot3", this.getHotbarSlots()[2].method_7953(new class_2487()));
        } else {nbt.method_10566("slot3", class_1799.field_8037.method_7953(new class_2487()));}
        if (this.hotbarSlot4 != null) {
            nbt.method_10566("slot4", this.getHotbarSlots()[3].method_7953(new class_2487()));
        } else {nbt.method_10566("slot4", class_1799.field_8037.method_7953(new class_2487()));}
        if (this.hotbarSlot5 != null) {
            nbt.method_10566("slot5", this.getHotbarSlots()[4].method_7953(new class_2487()));
        } else {nbt.method_10566("slot5", class_1799.field_8037.method_7953(new class_2487()));}
        if (this.hotbarSlot6 != null) {
            nbt.method_10566("slot6", this.getHotbarSlots()[5].method_7953(new class_2487()));
        } else {nbt.method_10566("slot6", class_1799.field_8037.method_7953(new class_2487()));}
        if (this.hotbarSlot7 != null) {
            nbt.method_10566("slot7", this.getHotbarSlots()[6].method_7953(new class_2487()));
        } else {nbt.method_10566("slot7", class_1799.field_8037.method_7953(new class_2487()));}
        if (this.hotbarSlot8 != null) {
            nbt.method_10566("slot8", this.getHotbarSlots()[7].method_7953(new class_2487()));
        } else {nbt.method_10566("slot8", class_1799.field_8037.method_7953(new class_2487()));}
        if (this.hotbarSlot9 != null) {
            nbt.method_10566("slot9", this.getHotbarSlots()[8].method_7953(new class_2487()));
        } else {nbt.method_10566("slot9", class_1799.field_8037.method_7953(new class_2487()));}
        // Each pos and rot key shares its field's suffix, so pos0 to pos32 and rot0 to rot32 match
        // the keys the read injection looks up.
        nbt.method_10569("pos0",this.pos0);
        nbt.method_10569("pos1",this.pos1);
        nbt.method_10569("pos2",this.pos2);
        nbt.method_10569("pos3",this.pos3);
        nbt.method_10569("pos4",this.pos4);
        nbt.method_10569("pos5",this.pos5);
        nbt.method_10569("pos6",this.pos6);
        nbt.method_10569("pos7",this.pos7);
        nbt.method_10569("pos8",this.pos8);
        nbt.method_10569("pos9",this.pos9);
        nbt.method_10569("pos10",this.pos10);
        nbt.method_10569("pos11",this.pos11);
        nbt.method_10569("pos12",this.pos12);
        nbt.method_10569("pos13",this.pos13);
        nbt.method_10569("pos14",this.pos14);
        nbt.method_10569("pos15",this.pos15);
        nbt.method_10569("pos16",this.pos16);
        nbt.method_10569("pos17",this.pos17);
        nbt.method_10569("pos18",this.pos18);
        nbt.method_10569("pos19",this.pos19);
        nbt.method_10569("pos20",this.pos20);
        nbt.method_10569("pos21",this.pos21);
        nbt.method_10569("pos22",this.pos22);
        nbt.method_10569("pos23",this.pos23);
        nbt.method_10569("pos24",this.pos24);
        nbt.method_10569("pos25",this.pos25);
        nbt.method_10569("pos26",this.pos26);
        nbt.method_10569("pos27",this.pos27);
        nbt.method_10569("pos28",this.pos28);
        nbt.method_10569("pos29",this.pos29);
        nbt.method_10569("pos30",this.pos30);
        nbt.method_10569("pos31",this.pos31);
        nbt.method_10569("pos32",this.pos32);
        nbt.method_10569("rot0",this.rot0);
        nbt.method_10569("rot1",this.rot1);
        nbt.method_10569("rot2",this.rot2);
        nbt.method_10569("rot3",this.rot3);
        nbt.method_10569("rot4",this.rot4);
        nbt.method_10569("rot5",this.rot5);
        nbt.method_10569("rot6",this.rot6);
        nbt.method_10569("rot7",this.rot7);
        nbt.method_10569("rot8",this.rot8);
        nbt.method_10569("rot9",this.rot9);
        nbt.method_10569("rot10",this.rot10);
        nbt.method_10569("rot11",this.rot11);
        nbt.method_10569("rot12",this.rot12);
        nbt.method_10569("rot13",this.rot13);
        nbt.method_10569("rot14",this.rot14);
        nbt.method_10569("rot15",this.rot15);
        nbt.method_10569("rot16",this.rot16);
        nbt.method_10569("rot17",this.rot17);
        nbt.method_10569("rot18",this.rot18);
        nbt.method_10569("rot19",this.rot19);
        nbt.method_10569("rot20",this.rot20);
        nbt.method_10569("rot21",this.rot21);
        nbt.method_10569("rot22",this.rot22);
        nbt.method_10569("rot23",this.rot23);
        nbt.method_10569("rot24",this.rot24);
        nbt.method_10569("rot25",this.rot25);
        nbt.method_10569("rot26",this.rot26);
        nbt.method_10569("rot27",this.rot27);
        nbt.method_10569("rot28",this.rot28);
        nbt.method_10569("rot29",this.rot29);
        nbt.method_10569("rot30",this.rot30);
        nbt.method_10569("rot31",this.rot31);
        nbt.method_10569("rot32",this.rot32);
    }

    /**
     * This is injected at the tail of tick, so it runs after the target's tick body for each
     * class_1657 instance that ticks.
     */
    @Inject(at = @At("TAIL"), method = "tick")
    public void tick(CallbackInfo ci) {
        // The gate tests this.field_6002, but the work below uses the player from
        // class_310.method_1551().field_1724 rather than this. Each instance that passes the gate
        // therefore repeats the same scan for that one player, and several instances can each send
        // a request on the same tick.
        if (this.field_6002.method_8608()) {
            class_1657 player = class_310.method_1551().field_1724;
            // If method_5438(0) on the method_31548 of this player returns null, the scan is
            // skipped for this tick.
            if (player.method_31548().method_5438(0) != null) {
                // every 15 ticks, ask the server for data of nearby players whose cached hotbar looks stale
                if (player.field_6012 % 15 == 0 && player.field_6012 != 0) {
                    // A new list is built for each scan, so nothing queued in an earlier scan is
                    // carried over.
                    List<class_1657> queue = Lists.newArrayList();
                    for (class_1657 other : player.field_6002.method_18456()) {
                        // A player is considered only when method_5858 against them returns less
                        // than 1500; the result is compared as is.
                        if (player.method_5858(other) < 1500) {
                            // The cast relies on this mixin applying to class_1657 itself, so each
                            // player in the list carries PlayerEntityExtension. A null cached
                            // first stack queues the player with no further checks.
                            if (((PlayerEntityExtension)other).getHotbarSlots()[0] == null) {
                                queue.add(other);
                            } else {
                                // Otherwise the method_7909 results of the cached first stack and
                                // of slot 0 in the other player's live method_31548 are compared
                                // by reference. Only this first slot is compared, so changes in
                                // later slots alone queue no one.
                                if (((PlayerEntityExtension)other).getHotbarSlots()[0].method_7909() != other.method_31548().method_5438(0).method_7909()) {
                                    queue.add(other);
                                }
                            }
                        }
                    }
                    // An empty queue sends nothing and prints nothing.
                    if (queue.size() > 0) {
                        // This line prints to standard output on each scan that queues at least
                        // one player.
                        System.out.println("Player queue for update: " + queue.size());
                        class_2540 passedData = PacketByteBufs.create();
                        // The count has to come before the entries, because the receiver has no
                        // other way to tell how many follow.
                        passedData.writeInt(queue.size());
                        // Entries are written in queue order, which follows the order method_18456
                        // returned the players in. Each entry is the player's method_5667 value,
                        // written with method_10797.
                        for (class_1657 other : queue) {
                            passedData.method_10797(other.method_5667());
                        }
                        // The payload is the count followed by that many entries. Any change to
                        // this layout must be matched wherever CLIENT_PACKET_GET_ALL_DATA is read.
                        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_GET_ALL_DATA, passedData);
                    }
                }
            }
        }
    }
}
