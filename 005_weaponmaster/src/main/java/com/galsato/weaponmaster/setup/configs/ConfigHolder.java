/*
 * Builds one ForgeConfigSpec in three sections, slots, lists and server, in a static initialiser.
 * COMMON must be created before COMMON_SPEC, because build() only captures the values that Common
 * has already defined on BUILDER.
 */
package com.galsato.weaponmaster.setup.configs;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The one Forge config of every snapshot. Indexes follow the display slots: 0-8 the hotbar, 9 the
 * shield, 10 the banner, 11 the offhand (mainhand for the toggles), 12 the quiver; positions and
 * rotations hold x, y, z for each, so slot s uses 3*s to 3*s+2.
 */
public class ConfigHolder {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final Common COMMON = new Common(BUILDER);
    public static final ForgeConfigSpec COMMON_SPEC = BUILDER.build();

    public static class Common {
        // Default x, y, z positions then rotations of the hotbar slots 1-9, as the Fabric config
        // writes them; the shield, banner, offhand and quiver start at 0.
        private static final int[] DEFAULT_POSITIONS = {0, 0, 0, 35, 35, 0, 1, -20, 12, 31, -20, 12, 1, -24, 0,
                31, -24, 0, -13, 34, -1, 25, 20, 12, 1, -14, 20};
        /**
         * Both default tables hold 27 numbers, nine hotbar slots times three axes; indexes 27 to
         * 38 fall past them and default to 0.
         */
        private static final int[] DEFAULT_ROTATIONS = {0, 0, 0, 0, 0, 90, 0, -90, 0, 0, -90, 0, 0, -90, -30,
                0, -90, -30, 0, 0, -35, 0, 0, 45, 0, -90, 20};

        /**
         * Fourteen toggles, slot0 to slot13, all on by default.
         */
        public final ForgeConfigSpec.BooleanValue[] TOGGLE_SLOT_MODEL = new ForgeConfigSpec.BooleanValue[14];
        /**
         * 39 entries: 13 display slots times three axes.
         */
        public final ForgeConfigSpec.IntValue[] positions = new ForgeConfigSpec.IntValue[39];
        public final ForgeConfigSpec.IntValue[] rotations = new ForgeConfigSpec.IntValue[39];
        public final ForgeConfigSpec.IntValue[] scale = new ForgeConfigSpec.IntValue[13];
        public final ForgeConfigSpec.ConfigValue<String> slot_attachment;
        public final ForgeConfigSpec.ConfigValue<String> slotMover;
        public final ForgeConfigSpec.ConfigValue<String> whitelist;
        public final ForgeConfigSpec.ConfigValue<String> blacklist;
        public final ForgeConfigSpec.ConfigValue<String> uniqueItemDisplay;
        public final ForgeConfigSpec.IntValue hideTick;
        public final ForgeConfigSpec.BooleanValue CAN_HIDE_ITEMS;
        public final ForgeConfigSpec.BooleanValue CAN_CHANGE_POS_AND_ROT;
        public final ForgeConfigSpec.BooleanValue CAN_CHANGE_ATTACHMENT;
        public final ForgeConfigSpec.BooleanValue FORCE_BLACKLIST;
        public final ForgeConfigSpec.BooleanValue FORCE_WHITELIST;

        public Common(ForgeConfigSpec.Builder builder) {
            builder.push("slots");
            for (int i = 0; i < TOGGLE_SLOT_MODEL.length; i++) {
                TOGGLE_SLOT_MODEL[i] = builder.comment("Show the item of display slot " + i).define("slot" + i, true);
            }
            for (int i = 0; i < positions.length; i++) {
                // For example, position3 defaults to DEFAULT_POSITIONS[3], which is 35, and
                // position30 defaults to 0. Positions may range from -10000 to 10000, and
                // rotations from -360 to 360.
                positions[i] = builder.defineInRange("position" + i, i < DEFAULT_POSITIONS.length ? DEFAULT_POSITIONS[i] : 0, -10000, 10000);
                rotations[i] = builder.defineInRange("rotation" + i, i < DEFAULT_ROTATIONS.length ? DEFAULT_ROTATIONS[i] : 0, -360, 360);
            }
            for (int i = 0; i < scale.length; i++) {
                // Scales default to 0 within -100 to 100.
                scale[i] = builder.defineInRange("scale" + i, 0, -100, 100);
            }
            // "slot-bodypart" pairs and "slots;axis;sign" movers, one per display slot.
            slot_attachment = builder.define("attachment", "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg," +
                    "shield-body,banner-head,offhand-lleg,quiver-body");
            // Split on _, the default gives 13 movers, one per display slot; SetupTest replaces
            // the first one.
            slotMover = builder.define("slotmover", "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_" +
                    "none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+");
            uniqueItemDisplay = builder.define("uniqueitemdisplay", "");
            // hideTick defaults to 20 and may range from 0 to 10000.
            hideTick = builder.defineInRange("hidetick", 20, 0, 10000);
            builder.pop();

            // Each push and pop pair nests its keys under the section name, so the whitelist is
            // stored as lists.whitelist.
            builder.push("lists");
            whitelist = builder.define("whitelist", "empty,totem_of_undying");
            blacklist = builder.define("blacklist", "empty");
            builder.pop();

            // Five on/off flags, which by default allow hiding, moving and re-attaching and force
            // neither list.
            builder.push("server");
            CAN_HIDE_ITEMS = builder.define("can_hide_items", true);
            CAN_CHANGE_POS_AND_ROT = builder.define("can_change_pos_and_rot", true);
            CAN_CHANGE_ATTACHMENT = builder.define("can_change_attachment", true);
            FORCE_BLACKLIST = builder.define("force_blacklist", false);
            FORCE_WHITELIST = builder.define("force_whitelist", false);
            builder.pop();
        }
    }
}
