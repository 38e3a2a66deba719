/*
 * Declares setter and getter pairs through which an implementing class exposes slot state: toggle
 * and selected slots, stored hotbar item stacks, per-index position and rotation arrays, and
 * string-valued blacklist, whitelist, mover and slot-attachment settings.
 */
package com.galsato.weaponmaster.setup;

import javax.annotation.Nullable;

import net.minecraft.class_1799;

public interface PlayerEntityExtension {
    /**
     * Unlike setSelectedSlot, the toggle slot is passed as an int array rather than a single
     * index.
     */
    void setToggleSlot(int[] slot);

    int[] getToggleSlot();

    void setSelectedSlot(int slot);

    int getSelectedSlot();

    @Nullable
    void setHotbarSlot(int slot, class_1799 item);

    class_1799[] getHotbarSlots();

    void setBlacklist(String blacklist);

    String getBlacklist();

    void setWhitelist(String whitelist);

    String getWhitelist();

    void setHotbarSlotPosition(int i, int pos);

    int[] getHotbarSlotPosition();

    void setHotbarSlotRotation(int i, int rot);

    int[] getHotbarSlotRotation();

    void setMover(String mover);

    String getMover();

    void setSlotAttachments(String attachments);

    String getSlotAttachments();
}
