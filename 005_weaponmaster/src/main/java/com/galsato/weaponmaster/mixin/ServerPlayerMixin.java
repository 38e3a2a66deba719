/*
 * When copyFrom builds a new class_3222 from an old one, carries the mod's per-player slot state
 * across. It works in two passes: first it assigns the old player's values straight into fields
 * inherited from PlayerMixin, then it pushes values into the new player through the
 * PlayerEntityExtension setters. The state covers the selected slot, eleven toggle flags, nine
 * hotbar slots, blacklist, whitelist, slot attachments, mover, and position and rotation arrays
 * indexed 0 to 32. Both passes read the old player's arrays by fixed index, so each array must be
 * longer than the highest index used on it.
 */
package com.galsato.weaponmaster.mixin;

import com.galsato.weaponmaster.setup.PlayerEntityExtension;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends PlayerMixin to reuse its fields and implements PlayerEntityExtension, so any class_3222,
 * oldPlayer included, can be cast to that interface below.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerMixin extends PlayerMixin implements PlayerEntityExtension {

    private boolean dimensionChanged = false;

    /**
     * Forwards both arguments to PlayerMixin's constructor, which the Java compiler requires
     * because that superclass declares one taking them.
     */
    public ServerPlayerMixin(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }


    /**
     * Runs at the end of copyFrom, after the game's own copy; alive is never checked, so the same
     * state is copied whether it is true or false.
     */
    @Inject(at = @At("TAIL"), method = "copyFrom")
    public void clonePlayer(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        // Both println calls write to standard output on every copy and do not affect the copied
        // state.
        System.out.println("copyFrom?");
        // The cast goes through Object because the mixin type is not statically a class_3222; at
        // runtime this code runs inside class_3222, so the cast succeeds.
        class_3222 player = (class_3222) (Object)this;
        System.out.println("alive?");


            // First pass: writes the old player's values into the inherited fields directly,
            // calling the getter again for each element rather than holding the array once.
            selectedSlot = ((PlayerEntityExtension)oldPlayer).getSelectedSlot();
            // Toggle fields are numbered from 1 but read from index 0: toggleSlot3 takes
            // getToggleSlot()[2] and toggleSlot11 takes [10], so that array needs at least 11
            // entries.
            toggleSlot1 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[0];
            toggleSlot2 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[1];
            toggleSlot3 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[2];
            toggleSlot4 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[3];
            toggleSlot5 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[4];
            toggleSlot6 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[5];
            toggleSlot7 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[6];
            toggleSlot8 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[7];
            toggleSlot9 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[8];
            toggleSlot10 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[9];
            toggleSlot11 = ((PlayerEntityExtension)oldPlayer).getToggleSlot()[10];
            // Same offset as the toggles: hotbarSlot1 takes index 0 and hotbarSlot9 takes index 8,
            // so nine entries are needed.
            hotbarSlot1 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[0];
            hotbarSlot2 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[1];
            hotbarSlot3 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[2];
            hotbarSlot4 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[3];
            hotbarSlot5 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[4];
            hotbarSlot6 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[5];
            hotbarSlot7 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[6];
            hotbarSlot8 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[7];
            hotbarSlot9 = ((PlayerEntityExtension)oldPlayer).getHotbarSlots()[8];
            // Blacklist, whitelist, attachments and mover are assigned the getters' return values
            // as they are; this method makes no copy of them.
            BLACKLIST = ((PlayerEntityExtension)oldPlayer).getBlacklist();
            WHITELIST = ((PlayerEntityExtension)oldPlayer).getWhitelist();
            attachment = ((PlayerEntityExtension)oldPlayer).getSlotAttachments();
            mover = ((PlayerEntityExtension)oldPlayer).getMover();
            // Position fields match their array index: pos1 takes [1] and pos32 takes [32], so
            // index 0 gets no field here and is carried over only by the loop below.
            pos1 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[1];
            pos2 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[2];
            pos3 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[3];
            pos4 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[4];
            pos5 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[5];
            pos6 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[6];
            pos7 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[7];
            pos8 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[8];
            pos9 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[9];
            pos10 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[10];
            pos11 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[11];
            pos12 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[12];
            pos13 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[13];
            pos14 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[14];
            pos15 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[15];
            pos16 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[16];
            pos17 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[17];
            pos18 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[18];
            pos19 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[19];
            pos20 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[20];
            pos21 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[21];
            pos22 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[22];
            pos23 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[23];
            pos24 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[24];
            pos25 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[25];
            pos26 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[26];
            pos27 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[27];
            pos28 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[28];
            pos29 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[29];
            pos30 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[30];
            pos31 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[31];
            pos32 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotPosition()[32];
            // Rotations use the same 1-to-32 mapping as positions, so the rotation array also
            // needs at least 33 entries.
            rot1 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[1];
            rot2 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[2];
            rot3 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[3];
            rot4 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[4];
            rot5 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[5];
            rot6 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[6];
            rot7 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[7];
            rot8 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[8];
            rot9 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[9];
            rot10 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[10];
            rot11 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[11];
            rot12 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[12];
            rot13 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[13];
            rot14 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[14];
            rot15 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[15];
            rot16 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[16];
            rot17 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[17];
            rot18 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[18];
            rot19 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[19];
            rot20 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[20];
            rot21 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[21];
            rot22 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[22];
            rot23 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[23];
            rot24 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[24];
            rot25 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[25];
            rot26 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[26];
            rot27 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[27];
            rot28 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[28];
            rot29 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[29];
            rot30 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[30];
            rot31 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[31];
            rot32 = ((PlayerEntityExtension)oldPlayer).getHotbarSlotRotation()[32];



            ((PlayerEntityExtension) player).setSelectedSlot(((PlayerEntityExtension) player).getSelectedSlot());
            ((PlayerEntityExtension) player).setToggleSlot(((PlayerEntityExtension) player).getToggleSlot());
            ((PlayerEntityExtension) player).setHotbarSlot(0, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[0]);
            ((PlayerEntityExtension) player).setHotbarSlot(1, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[1]);
            ((PlayerEntityExtension) player).setHotbarSlot(2, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[2]);
            ((PlayerEntityExtension) player).setHotbarSlot(3, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[3]);
            ((PlayerEntityExtension) player).setHotbarSlot(4, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[4]);
            ((PlayerEntityExtension) player).setHotbarSlot(5, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[5]);
            ((PlayerEntityExtension) player).setHotbarSlot(6, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[6]);
            ((PlayerEntityExtension) player).setHotbarSlot(7, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[7]);
            ((PlayerEntityExtension) player).setHotbarSlot(8, ((PlayerEntityExtension) oldPlayer).getHotbarSlots()[8]);
            ((PlayerEntityExtension) player).setBlacklist(((PlayerEntityExtension) oldPlayer).getBlacklist());
            ((PlayerEntityExtension) player).setWhitelist(((PlayerEntityExtension) oldPlayer).getWhitelist());
            ((PlayerEntityExtension) player).setSlotAttachments(((PlayerEntityExtension) oldPlayer).getSlotAttachments());
            ((PlayerEntityExtension) player).setMover(((PlayerEntityExtension) oldPlayer).getMover());
            // Second pass: the setters above take the selected slot and toggle array from the new
            // player's own getters, while hotbar slots, lists, attachments and mover come from
            // oldPlayer. This loop then copies positions and rotations for indices 0 to 32, 33 of
            // each, including index 0 that the first pass skipped; if getHotbarSlotPosition() or
            // getHotbarSlotRotation() on oldPlayer returns fewer than 33 entries, the loop throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 33; i++) {
                ((PlayerEntityExtension) player).setHotbarSlotPosition(i, ((PlayerEntityExtension) oldPlayer).getHotbarSlotPosition()[i]);
                ((PlayerEntityExtension) player).setHotbarSlotRotation(i, ((PlayerEntityExtension) oldPlayer).getHotbarSlotRotation()[i]);
            }

    }




}
