/*
 * Serves one IPlayerStats for whichever object it is attached to, and links it to saving through
 * PlayerStorage. getCapability hands the same stats object to every caller, such as
 * HumanoidItemLayer, so a change made by one setter is seen by all readers. serializeNBT and
 * deserializeNBT send the whole object to PlayerStorage in one step. The inner PlayerStats is a
 * plain holder: nothing is set at construction, so every array, stack and string reads null, and
 * the selected slot reads 0, until a setter or a load fills it.
 */
package com.galsato.weaponmaster.setup.capabilities;

import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every player by ForgeSetup. Each provider holds its own stats, which start empty
 * (null) until the packets or the saved data fill them, and are saved and loaded through
 * PlayerStorage.
 */
public class PlayerStatsProvider implements ICapabilitySerializable<INBT> {

    /**
     * The capability handle comes from a type token, and the same static handle is used for
     * lookups and passed to the storage.
     */
    public static final Capability<IPlayerStats> PLAYER_STATS_CAPABILITY = CapabilityManager.get(new CapabilityToken<>(){});

    /**
     * Each provider makes its own stats, so every attached entity keeps separate settings.
     */
    private final IPlayerStats stats = new PlayerStats();
    /**
     * The LazyOptional is built once and handed out on each lookup, so all callers resolve to this
     * same stats object.
     */
    private final LazyOptional<IPlayerStats> optional = LazyOptional.of(() -> stats);
    /**
     * Each provider has its own storage instance, used only for writing and reading the NBT.
     */
    private final PlayerStorage storage = new PlayerStorage();

    public PlayerStatsProvider() {
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // orEmpty returns the optional only when cap is this mod's capability, and an empty
        // optional for any other. The side argument is never used.
        return PLAYER_STATS_CAPABILITY.orEmpty(cap, optional);
    }

    @Override
    public INBT serializeNBT() {
        // All stats are written through the storage with a null side. What fields and tags are
        // written depends on PlayerStorage.
        return storage.writeNBT(PLAYER_STATS_CAPABILITY, stats, null);
    }

    @Override
    public void deserializeNBT(INBT nbt) {
        // The loaded values are written into the existing stats object rather than a new one, so
        // the LazyOptional already given out still points at the current data.
        storage.readNBT(PLAYER_STATS_CAPABILITY, stats, null, nbt);
    }

    /**
     * Every accessor only reads or writes a field, with no copying, checks or defaults.
     */
    private static class PlayerStats implements IPlayerStats {
        /**
         * This field stays null until set. HumanoidItemLayer then treats null, or fewer than 11
         * entries, as "use the config toggles".
         */
        private int[] toggleSlot;
        /**
         * Until it is set this reads 0, the index of the first hotbar slot.
         */
        private int selectedSlot;
        /**
         * These nine fields are the stored stacks for hotbar slots 1 to 9, in order, and each
         * stays null until set.
         */
        private ItemStack hotbarSlot1;
        private ItemStack hotbarSlot2;
        private ItemStack hotbarSlot3;
        private ItemStack hotbarSlot4;
        private ItemStack hotbarSlot5;
        private ItemStack hotbarSlot6;
        private ItemStack hotbarSlot7;
        private ItemStack hotbarSlot8;
        private ItemStack hotbarSlot9;
        /**
         * The position arrays hold x, y and z for slots 1 to 9, then the shield and the banner.
         */
        private int[] slot1Position;
        private int[] slot2Position;
        private int[] slot3Position;
        private int[] slot4Position;
        private int[] slot5Position;
        private int[] slot6Position;
        private int[] slot7Position;
        private int[] slot8Position;
        private int[] slot9Position;
        private int[] slotShieldPosition;
        private int[] slotBannerPosition;
        /**
         * The rotation arrays use the same slot order, with values in degrees.
         */
        private int[] slot1Rotation;
        private int[] slot2Rotation;
        private int[] slot3Rotation;
        private int[] slot4Rotation;
        private int[] slot5Rotation;
        private int[] slot6Rotation;
        private int[] slot7Rotation;
        private int[] slot8Rotation;
        private int[] slot9Rotation;
        private int[] slotShieldRotation;
        private int[] slotBannerRotation;
        /**
         * These four strings stay null until set, and a null value lets the config's string apply.
         */
        private String slotAttachments;
        private String mover;
        private String whitelist;
        private String blacklist;

        @Override public int[] getToggleSlot() { return toggleSlot; }

        /**
         * The array is kept as passed in, so later changes to the caller's array also show up
         * here.
         */
        @Override public void setToggleSlot(int[] toggleSlot) { this.toggleSlot = toggleSlot; }

        @Override public int getSelectedSlot() { return selectedSlot; }

        @Override public void setSelectedSlot(int selectedSlot) { this.selectedSlot = selectedSlot; }

        @Override public ItemStack getHotbarSlot1() { return hotbarSlot1; }

        @Override public void setHotbarSlot1(ItemStack hotbarSlot1) { this.hotbarSlot1 = hotbarSlot1; }

        @Override public ItemStack getHotbarSlot2() { return hotbarSlot2; }

        @Override public void setHotbarSlot2(ItemStack hotbarSlot2) { this.hotbarSlot2 = hotbarSlot2; }

        @Override public ItemStack getHotbarSlot3() { return hotbarSlot3; }

        @Override public void setHotbarSlot3(ItemStack hotbarSlot3) { this.hotbarSlot3 = hotbarSlot3; }

        @Override public ItemStack getHotbarSlot4() { return hotbarSlot4; }

        @Override public void setHotbarSlot4(ItemStack hotbarSlot4) { this.hotbarSlot4 = hotbarSlot4; }

        @Override public ItemStack getHotbarSlot5() { return hotbarSlot5; }

        @Override public void setHotbarSlot5(ItemStack hotbarSlot5) { this.hotbarSlot5 = hotbarSlot5; }

        @Override public ItemStack getHotbarSlot6() { return hotbarSlot6; }

        @Override public void setHotbarSlot6(ItemStack hotbarSlot6) { this.hotbarSlot6 = hotbarSlot6; }

        @Override public ItemStack getHotbarSlot7() { return hotbarSlot7; }

        @Override public void setHotbarSlot7(ItemStack hotbarSlot7) { this.hotbarSlot7 = hotbarSlot7; }

        @Override public ItemStack getHotbarSlot8() { return hotbarSlot8; }

        @Override public void setHotbarSlot8(ItemStack hotbarSlot8) { this.hotbarSlot8 = hotbarSlot8; }

        @Override public ItemStack getHotbarSlot9() { return hotbarSlot9; }

        @Override public void setHotbarSlot9(ItemStack hotbarSlot9) { this.hotbarSlot9 = hotbarSlot9; }

        @Override public int[] getHotbarSlot1Position() { return slot1Position; }

        /**
         * The position array is kept as passed in, not copied. Its length is not checked here.
         */
        @Override public void setHotbarSlot1Position(int[] slot1Position) { this.slot1Position = slot1Position; }

        @Override public int[] getHotbarSlot2Position() { return slot2Position; }

        @Override public void setHotbarSlot2Position(int[] slot2Position) { this.slot2Position = slot2Position; }

        @Override public int[] getHotbarSlot3Position() { return slot3Position; }

        @Override public void setHotbarSlot3Position(int[] slot3Position) { this.slot3Position = slot3Position; }

        @Override public int[] getHotbarSlot4Position() { return slot4Position; }

        @Override public void setHotbarSlot4Position(int[] slot4Position) { this.slot4Position = slot4Position; }

        @Override public int[] getHotbarSlot5Position() { return slot5Position; }

        @Override public void setHotbarSlot5Position(int[] slot5Position) { this.slot5Position = slot5Position; }

        @Override public int[] getHotbarSlot6Position() { return slot6Position; }

        @Override public void setHotbarSlot6Position(int[] slot6Position) { this.slot6Position = slot6Position; }

        @Override public int[] getHotbarSlot7Position() { return slot7Position; }

        @Override public void setHotbarSlot7Position(int[] slot7Position) { this.slot7Position = slot7Position; }

        @Override public int[] getHotbarSlot8Position() { return slot8Position; }

        @Override public void setHotbarSlot8Position(int[] slot8Position) { this.slot8Position = slot8Position; }

        @Override public int[] getHotbarSlot9Position() { return slot9Position; }

        @Override public void setHotbarSlot9Position(int[] slot9Position) { this.slot9Position = slot9Position; }

        @Override public int[] getHotbarSlotShieldPosition() { return slotShieldPosition; }

        @Override public void setHotbarSlotShieldPosition(int[] slotShieldPosition) { this.slotShieldPosition = slotShieldPosition; }

        @Override public int[] getHotbarSlotBannerPosition() { return slotBannerPosition; }

        @Override public void setHotbarSlotBannerPosition(int[] slotBannerPosition) { this.slotBannerPosition = slotBannerPosition; }

        @Override public int[] getHotbarSlot1Rotation() { return slot1Rotation; }

        /**
         * The rotation array is likewise kept as passed in, without a length check.
         */
        @Override public void setHotbarSlot1Rotation(int[] slot1Rotation) { this.slot1Rotation = slot1Rotation; }

        @Override public int[] getHotbarSlot2Rotation() { return slot2Rotation; }

        @Override public void setHotbarSlot2Rotation(int[] slot2Rotation) { this.slot2Rotation = slot2Rotation; }

        @Override public int[] getHotbarSlot3Rotation() { return slot3Rotation; }

        @Override public void setHotbarSlot3Rotation(int[] slot3Rotation) { this.slot3Rotation = slot3Rotation; }

        @Override public int[] getHotbarSlot4Rotation() { return slot4Rotation; }

        @Override public void setHotbarSlot4Rotation(int[] slot4Rotation) { this.slot4Rotation = slot4Rotation; }

        @Override public int[] getHotbarSlot5Rotation() { return slot5Rotation; }

        @Override public void setHotbarSlot5Rotation(int[] slot5Rotation) { this.slot5Rotation = slot5Rotation; }

        @Override public int[] getHotbarSlot6Rotation() { return slot6Rotation; }

        @Override public void setHotbarSlot6Rotation(int[] slot6Rotation) { this.slot6Rotation = slot6Rotation; }

        @Override public int[] getHotbarSlot7Rotation() { return slot7Rotation; }

        @Override public void setHotbarSlot7Rotation(int[] slot7Rotation) { this.slot7Rotation = slot7Rotation; }

        @Override public int[] getHotbarSlot8Rotation() { return slot8Rotation; }

        @Override public void setHotbarSlot8Rotation(int[] slot8Rotation) { this.slot8Rotation = slot8Rotation; }

        @Override public int[] getHotbarSlot9Rotation() { return slot9Rotation; }

        @Override public void setHotbarSlot9Rotation(int[] slot9Rotation) { this.slot9Rotation = slot9Rotation; }

        @Override public int[] getHotbarSlotShieldRotation() { return slotShieldRotation; }

        @Override public void setHotbarSlotShieldRotation(int[] slotShieldRotation) { this.slotShieldRotation = slotShieldRotation; }

        @Override public int[] getHotbarSlotBannerRotation() { return slotBannerRotation; }

        @Override public void setHotbarSlotBannerRotation(int[] slotBannerRotation) { this.slotBannerRotation = slotBannerRotation; }

        @Override public String getSlotAttachments() { return slotAttachments; }

        @Override public void setSlotAttachments(String slotAttachments) { this.slotAttachments = slotAttachments; }

        @Override public String getMover() { return mover; }

        @Override public void setMover(String mover) { this.mover = mover; }

        @Override public String getWhitelist() { return whitelist; }

        @Override public void setWhitelist(String whitelist) { this.whitelist = whitelist; }

        @Override public String getBlacklist() { return blacklist; }

        @Override public void setBlacklist(String blacklist) { this.blacklist = blacklist; }
    }
}
