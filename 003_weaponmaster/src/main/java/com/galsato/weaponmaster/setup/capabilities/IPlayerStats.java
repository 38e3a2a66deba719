/*
 * Gives get/set pairs for each setting HumanoidItemLayer reads for one player. These are the
 * toggle array, the selected slot, nine stored hotbar stacks, a position and a rotation array for
 * each of the 11 slots, and four strings. The implementation in the shown code keeps plain fields
 * with no checks, so a caller must supply arrays of the right length.
 */
package com.galsato.weaponmaster.setup.capabilities;

import net.minecraft.world.item.ItemStack;

/**
 * One player's display settings, kept as a capability on every player on both sides. Slots run
 * 1-9 for the hotbar, then the shield and the banner; positions and rotations hold x, y, z.
 */
public interface IPlayerStats {
    /**
     * HumanoidItemLayer uses this array only when it has at least 11 entries, indexed by display
     * slot, where 1 means shown.
     */
    int[] getToggleSlot();

    void setToggleSlot(int[] toggleSlot);

    /**
     * HumanoidItemLayer uses this only for players other than the local one, as the hotbar index
     * to hide.
     */
    int getSelectedSlot();

    void setSelectedSlot(int selectedSlot);

    /**
     * The stored hotbar stacks replace the live inventory only when drawing other players. A null
     * stack keeps the slot's live item.
     */
    ItemStack getHotbarSlot1();

    void setHotbarSlot1(ItemStack stack);

    ItemStack getHotbarSlot2();

    void setHotbarSlot2(ItemStack stack);

    ItemStack getHotbarSlot3();

    void setHotbarSlot3(ItemStack stack);

    ItemStack getHotbarSlot4();

    void setHotbarSlot4(ItemStack stack);

    ItemStack getHotbarSlot5();

    void setHotbarSlot5(ItemStack stack);

    ItemStack getHotbarSlot6();

    void setHotbarSlot6(ItemStack stack);

    ItemStack getHotbarSlot7();

    void setHotbarSlot7(ItemStack stack);

    ItemStack getHotbarSlot8();

    void setHotbarSlot8(ItemStack stack);

    ItemStack getHotbarSlot9();

    void setHotbarSlot9(ItemStack stack);

    /**
     * A position array is read as x, y, z in hundredths of a block. Arrays shorter than 3, or
     * null, leave the config value in place.
     */
    int[] getHotbarSlot1Position();

    void setHotbarSlot1Position(int[] position);

    int[] getHotbarSlot2Position();

    void setHotbarSlot2Position(int[] position);

    int[] getHotbarSlot3Position();

    void setHotbarSlot3Position(int[] position);

    int[] getHotbarSlot4Position();

    void setHotbarSlot4Position(int[] position);

    int[] getHotbarSlot5Position();

    void setHotbarSlot5Position(int[] position);

    int[] getHotbarSlot6Position();

    void setHotbarSlot6Position(int[] position);

    int[] getHotbarSlot7Position();

    void setHotbarSlot7Position(int[] position);

    int[] getHotbarSlot8Position();

    void setHotbarSlot8Position(int[] position);

    int[] getHotbarSlot9Position();

    void setHotbarSlot9Position(int[] position);

    int[] getHotbarSlotShieldPosition();

    void setHotbarSlotShieldPosition(int[] position);

    int[] getHotbarSlotBannerPosition();

    void setHotbarSlotBannerPosition(int[] position);

    int[] getHotbarSlot1Rotation();

    void setHotbarSlot1Rotation(int[] rotation);

    int[] getHotbarSlot2Rotation();

    void setHotbarSlot2Rotation(int[] rotation);

    int[] getHotbarSlot3Rotation();

    void setHotbarSlot3Rotation(int[] rotation);

    int[] getHotbarSlot4Rotation();

    void setHotbarSlot4Rotation(int[] rotation);

    int[] getHotbarSlot5Rotation();

    void setHotbarSlot5Rotation(int[] rotation);

    int[] getHotbarSlot6Rotation();

    void setHotbarSlot6Rotation(int[] rotation);

    int[] getHotbarSlot7Rotation();

    void setHotbarSlot7Rotation(int[] rotation);

    int[] getHotbarSlot8Rotation();

    void setHotbarSlot8Rotation(int[] rotation);

    int[] getHotbarSlot9Rotation();

    void setHotbarSlot9Rotation(int[] rotation);

    int[] getHotbarSlotShieldRotation();

    void setHotbarSlotShieldRotation(int[] rotation);

    int[] getHotbarSlotBannerRotation();

    void setHotbarSlotBannerRotation(int[] rotation);

    /**
     * The attachments string is split on ',' by display slot, and each entry is read from after
     * its first '-'.
     */
    String getSlotAttachments();

    void setSlotAttachments(String slotAttachments);

    /**
     * The mover string is split on '_' by display slot, and each piece is a "slots;axis;sign"
     * triple split on ';'.
     */
    String getMover();

    void setMover(String mover);

    /**
     * The whitelist is a comma-separated list of item ids without a namespace. Listed items are
     * shown even when they are not weapons.
     */
    String getWhitelist();

    void setWhitelist(String whitelist);

    /**
     * The blacklist uses the same comma-separated form, and listed items are never drawn.
     */
    String getBlacklist();

    void setBlacklist(String blacklist);
}
