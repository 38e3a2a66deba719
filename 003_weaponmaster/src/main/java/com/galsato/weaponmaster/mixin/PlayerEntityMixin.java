/*
 * Adds per-player state to class_1657 through a Mixin: a selected slot, ten toggle integers, nine
 * stored class_1799 hotbar stacks and a blacklist string, all reached through the
 * PlayerEntityExtension getters and setters. Two injected handlers run when the target's
 * readCustomDataFromNbt and writeCustomDataToNbt return, so this state is kept inside the player's
 * own saved compound. Each field is written and read under the same fixed key: "selectedslot",
 * "toggleslot1" to "toggleslot10", "slot1" to "slot9" and "itemblacklist". On save, a null
 * blacklist or a null stack is replaced by a fallback value, so every written compound holds all
 * of these keys.
 */
package com.galsato.weaponmaster.mixin;

import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.setup.PlayerEntityExtension;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The fields and methods declared here are merged into class_1657, so every instance of it carries
 * its own copy of the state below.
 */
@Mixin(class_1657.class)

public abstract class PlayerEntityMixin extends class_1309 implements PlayerEntityExtension {

    /**
     * Present so the class compiles as a subclass of class_1309; Mixin does not copy this
     * constructor into the target.
     */
    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }
    public int selectedSlot;
    /**
     * Ten toggle values kept as separate fields; getToggleSlot and setToggleSlot map them to array
     * indices 0 to 9 in this order.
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
    /**
     * Nine stored stacks, null until set or loaded; writeCustomDataToNbt writes
     * class_1799.field_8037 in place of any null one.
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
     * Null until set or loaded; on save a null value is written as ModConfigs.BLACKLIST.
     */
    public String BLACKLIST;

    @Override
    public String getBlacklist() {
        return BLACKLIST;
    }

    @Override
    public void setBlacklist(String blackList) {
        this.BLACKLIST = blackList;
    }

    @Override
    public class_1799[] getHotbarSlots() {
        // Builds a fresh array on each call, so writing into the returned array does not change
        // the fields; index 0 holds hotbarSlot1.
        return new class_1799[]{hotbarSlot1,hotbarSlot2,hotbarSlot3,hotbarSlot4,hotbarSlot5,hotbarSlot6,hotbarSlot7,hotbarSlot8,hotbarSlot9};
    }

    @Override
    public void setHotbarSlot(int ix,class_1799 stack) {
        // Indices 0 to 7 select hotbarSlot1 to hotbarSlot8; every other value, such as 8, -1 or
        // 12, falls to the final else and sets hotbarSlot9.
        if (ix == 0) {
            this.hotbarSlot1 = stack;
        }else if (ix == 1){
            this.hotbarSlot2 = stack;
        }else if (ix == 2){
            this.hotbarSlot3 = stack;
        } else if (ix == 3) {
            this.hotbarSlot4 = stack;
        }else if (ix == 4){
            this.hotbarSlot5 = stack;
        }else if (ix == 5){
            this.hotbarSlot6 = stack;
        } else if (ix == 6) {
            this.hotbarSlot7 = stack;
        }else if (ix == 7){
            this.hotbarSlot8 = stack;
        }else {
            this.hotbarSlot9 = stack;
        }

    }

    @Override
    public int[] getToggleSlot() {
        // Index i of the result holds toggleSlot(i+1); for example, index 9 is toggleSlot10.
        return new int[]{toggleSlot1,toggleSlot2,toggleSlot3,toggleSlot4,toggleSlot5,toggleSlot6,
                toggleSlot7,toggleSlot8,toggleSlot9,toggleSlot10};

    }

    @Override
    public void setToggleSlot(int[] toggleSlots) {
        // The array needs at least ten entries. With only five, toggleSlot1 to toggleSlot5 are
        // assigned before index 5 throws ArrayIndexOutOfBoundsException. Entries past index 9 are
        // ignored.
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
     * Runs after the target method's own loading has finished, so these fields are filled after
     * the player's normal data.
     */
    @Inject(at = @At(value = "RETURN"), method = "readCustomDataFromNbt")
    public void readCustomDataFromNbt(class_2487 nbt,CallbackInfo ci) {
        // If the key is missing, the default list from ModConfigs is used instead.
        if (nbt.method_10545("itemblacklist")) {
            this.BLACKLIST = nbt.method_10558("itemblacklist");
        }else {
            this.BLACKLIST = ModConfigs.BLACKLIST;
        }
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
        // The key "slot" + (i+1) pairs index i with the key written for it; for example, i = 0
        // reads "slot1" into hotbarSlot1 through setHotbarSlot.
        for (int i = 0;i < 9;i++) {
            if (class_1799.method_7915(nbt.method_10562("slot" + (i+1))) != null) {
                this.setHotbarSlot(i,class_1799.method_7915(nbt.method_10562("slot" + (i+1))));
            }else{
                // A null parse result resets all nine fields, not only slot i. Because the loop
                // keeps going, slots already loaded are cleared while later ones are still loaded.
                // For example, a null at i = 4 leaves only hotbarSlot6 to hotbarSlot9 loaded,
                // provided their keys parse.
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

    }

    /**
     * Runs after the target has written its own data into the same compound, adding these keys
     * beside it.
     */
    @Inject(at = @At(value = "RETURN"), method = "writeCustomDataToNbt")
    public void writeCustomDataToNbt(class_2487 nbt,CallbackInfo ci) {
        // A null blacklist falls back to the configured default, so "itemblacklist" is always
        // written and the read path finds it.
        if (this.BLACKLIST != null) {
            nbt.method_10582("itemblacklist", this.BLACKLIST);
        }else {
            nbt.method_10582("itemblacklist", ModConfigs.BLACKLIST);
        }
        // Toggle keys are numbered from 1, matching the field names and the keys
        // readCustomDataFromNbt reads.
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
        // Each field is checked for null, then serialized through getHotbarSlots(), which rebuilds
        // the whole array for every slot. A null field is written as the serialized field_8037, so
        // slot1 to slot9 are always present.
        if (hotbarSlot1 != null) {
            nbt.method_10566("slot1", this.getHotbarSlots()[0].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot1",class_1799.field_8037.method_7953(new class_2487()));
        }
        if (hotbarSlot2 != null) {
            nbt.method_10566("slot2", this.getHotbarSlots()[1].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot2",class_1799.field_8037.method_7953(new class_2487()));
        }
        if (hotbarSlot3 != null) {
            nbt.method_10566("slot3", this.getHotbarSlots()[2].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot3",class_1799.field_8037.method_7953(new class_2487()));
        }
        if (hotbarSlot4 != null) {
            nbt.method_10566("slot4", this.getHotbarSlots()[3].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot4",class_1799.field_8037.method_7953(new class_2487()));
        }
        if (hotbarSlot5 != null) {
            nbt.method_10566("slot5", this.getHotbarSlots()[4].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot5",class_1799.field_8037.method_7953(new class_2487()));
        }

        if (hotbarSlot6 != null) {
            nbt.method_10566("slot6", this.getHotbarSlots()[5].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot6",class_1799.field_8037.method_7953(new class_2487()));
        }

        if (hotbarSlot7 != null) {
            nbt.method_10566("slot7", this.getHotbarSlots()[6].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot7",class_1799.field_8037.method_7953(new class_2487()));
        }

        if (hotbarSlot8 != null) {
            nbt.method_10566("slot8", this.getHotbarSlots()[7].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot8",class_1799.field_8037.method_7953(new class_2487()));
        }

        // "slot9" is read back into index 8, the index setHotbarSlot routes to hotbarSlot9.
        if (hotbarSlot9 != null) {
            nbt.method_10566("slot9", this.getHotbarSlots()[8].method_7953(new class_2487()));
        } else {
            nbt.method_10566("slot9",class_1799.field_8037.method_7953(new class_2487()));
        }
    }

}
