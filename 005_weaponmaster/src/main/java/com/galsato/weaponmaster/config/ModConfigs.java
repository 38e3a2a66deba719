/*
 * Holds the mod's settings as public static fields with built-in defaults, and keeps them in step
 * with a properties file in the Fabric config directory. registerConfigs loads the settings: it
 * fills a ModConfigProvider with each key, default and type tag, requests a SimpleConfig named
 * weaponmasterconfig from that provider, then copies every value into the static fields.
 * changeConfig saves them: it writes the current field values back to
 * weaponmasterconfig.properties as key=value lines. Positions and rotations are flat arrays with
 * three ints per slot across eleven slots, and their keys carry the array index.
 */
package com.galsato.weaponmaster.config;

import com.mojang.datafixers.util.Pair;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfigs {
    /**
     * Is null until registerConfigs runs, so calling initPositionsRotationsGetOrDefault before
     * then would throw a NullPointerException.
     */
    public static SimpleConfig CONFIG;
    /**
     * Holds the key/default/type list that createConfigs builds; assignConfigs later reads its
     * size for the log line.
     */
    private static ModConfigProvider configs;

    /**
     * Holds comma-separated item names; the defaults here must match those in createConfigs,
     * assignConfigs and the hint text in changeConfig.
     */
    public static String BLACKLIST = "empty";
    public static String WHITELIST = "empty,totem_of_undying";



    /**
     * There is one visibility flag for each of the nine hotbar slots, plus one for the shield and
     * one for the banner, which makes eleven slots.
     */
    public static boolean SLOT1 = true;
    public static boolean SLOT2 = true;
    public static boolean SLOT3 = true;
    public static boolean SLOT4 = true;
    public static boolean SLOT5 = true;
    public static boolean SLOT6 = true;
    public static boolean SLOT7 = true;
    public static boolean SLOT8 = true;
    public static boolean SLOT9 = true;
    public static boolean SHIELD = true;
    public static boolean BANNER = true;

    /**
     * Slot s owns indices 3s, 3s+1 and 3s+2 (x, y, z), so 11 slots need 33 entries. Every entry
     * stays zero until assignConfigs loads the registered defaults, for example 1, -20, 12 for
     * slot 2.
     */
    public static int[] positions = new int[]{
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0};

    /**
     * Uses the same layout as positions: slot s stores its x, y and z rotations at 3s, 3s+1 and
     * 3s+2.
     */
    public static int[] rotations = new int[]{
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0};

    /**
     * Is a comma-separated list of slot-part pairs split on the hyphen, such as "3-rleg". Nothing
     * in this class parses it; the class only stores it and writes it back.
     */
    public static String attachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head";

    /**
     * Separates entries with underscores, and each entry holds fields separated by semicolons. The
     * string is carried through unchanged, so an edit here must be repeated in createConfigs and
     * assignConfigs.
     */
    public static String slotMover = "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none," +
            "chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-";
    /**
     * These permission flags are loaded and saved with the same keys as the slot flags, under the
     * slot prefix.
     */
    public static boolean CAN_HIDE_ITEMS = true;
    public static boolean CAN_CHANGE_POS_AND_ROT = true;
    public static boolean CAN_CHANGE_ATTACHMENT = true;
    /**
     * The two force flags default to false in createConfigs and assignConfigs.
     */
    public static boolean FORCE_WHITELIST = false;
    public static boolean FORCE_BLACKLIST = false;

    /**
     * Rewrites the whole file from the current static values. It does not refresh CONFIG, so the
     * values only reach CONFIG when registerConfigs runs again. Any IOException goes up to the
     * caller.
     */
    public static void changeConfig() throws IOException {
        try {
            Path path = FabricLoader.getInstance().getConfigDir();

            String filename = "weaponmasterconfig.properties";
            // Passing false truncates the file instead of appending, so each call replaces every
            // line with the full key set.
            FileWriter fw = new FileWriter(path.resolve(filename).toFile(), false);
            PrintWriter pw = new PrintWriter(fw, Boolean.parseBoolean("UTF-8"));

            pw.println("weaponmasterconfig.slot.1" + "=" + SLOT1 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.2" + "=" + SLOT2 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.3" + "=" + SLOT3 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.4" + "=" + SLOT4 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.5" + "=" + SLOT5 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.6" + "=" + SLOT6 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.7" + "=" + SLOT7 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.8" + "=" + SLOT8 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.9" + "=" + SLOT9 + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.shield" + "=" + SHIELD + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.banner" + "=" + BANNER + " #boolean | default: true");
            // Writes six lines for each of the 11 slots. For i = 2 the keys are posx6, posy7 and
            // posz8, with rotx6, roty7 and rotz8, which match the keys built by the two init
            // helpers.
            for (int i = 0; i < 11; i++) {
                pw.println("weaponmasterconfig.posx" + (i*3) + "=" + positions[i*3] + " #int | default: 0");
                pw.println("weaponmasterconfig.posy" + (i*3+1) + "=" + positions[i*3+1] + " #int | default: 0");
                pw.println("weaponmasterconfig.posz" + (i*3+2) + "=" + positions[i*3+2] + " #int | default: 0");
                pw.println("weaponmasterconfig.rotx" + (i*3) + "=" + rotations[i*3] + " #int | default: 0");
                pw.println("weaponmasterconfig.roty" + (i*3+1) + "=" + rotations[i*3+1] + " #int | default: 0");
                pw.println("weaponmasterconfig.rotz" + (i*3+2) + "=" + rotations[i*3+2] + " #int | default: 0");
            }
            pw.println("weaponmasterconfig.attachment" + "=" + attachment + " #String | default: " +
                    "1-body," +
                    "2-body," +
                    "3-rleg," +
                    "4-lleg," +
                    "5-rleg," +
                    "6-lleg," +
                    "7-body," +
                    "8-body," +
                    "9-rleg," +
                    "shield-body," +
                    "banner-head");
            pw.println("weaponmasterconfig.slotmover" + "=" + slotMover + " #String | default: empty");
            pw.println("weaponmasterconfig.blacklist" + "=" + BLACKLIST + " #String | default: empty");
            pw.println("weaponmasterconfig.whitelist" + "=" + WHITELIST + " #String | default: empty,totem_of_undying");
            pw.println("weaponmasterconfig.slot.can_hide_items" + "=" + CAN_HIDE_ITEMS + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.can_change_pos_and_rot" + "=" + CAN_CHANGE_POS_AND_ROT + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.can_change_attachment" + "=" + CAN_CHANGE_ATTACHMENT + " #boolean | default: true");
            pw.println("weaponmasterconfig.slot.force_whitelist" + "=" + FORCE_WHITELIST + " #boolean | default: true");
            // FORCE_BLACKLIST is saved under the blacklist_whitelist key, and createConfigs and
            // assignConfigs use that same key, so all three must change together.
            pw.println("weaponmasterconfig.slot.blacklist_whitelist" + "=" + FORCE_BLACKLIST + " #boolean | default: true");
            // Closing the writer flushes the buffered lines; until this call the file may be empty
            // or partial.
            pw.close();
        } catch (IOException e) {
            // Rethrows the exception unchanged, so the try block adds no handling beyond the
            // method's throws clause.
            throw e;
        }
    }

    /**
     * The order matters: the provider must be filled before SimpleConfig is requested, and CONFIG
     * must exist before assignConfigs reads from it.
     */
    public static void registerConfigs() {
        configs = new ModConfigProvider();
        createConfigs();
        // Requests the config by the name weaponmasterconfig with the provider filled in just
        // before.
        CONFIG = SimpleConfig.of("weaponmasterconfig").provider(configs).request();
        assignConfigs();
    }

    //createConfigs() adds the configs which we want to be editable along with their default options.
    private static void createConfigs() {
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.1", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.2", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.3", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.4", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.5", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.6", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.7", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.8", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.9", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.shield", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.banner", true), "boolean");



        // Slot 0's defaults are all zero. Each call registers six int keys whose index is slot*3
        // plus the axis offset.
        initPositionsRotationsKeyValuePair(0,
                0, 0, 0,
                0, 0, 0);

        initPositionsRotationsKeyValuePair(1,
                35, 35, 0,
                0, 0, 90);

        initPositionsRotationsKeyValuePair(2,
                1, -20, 12,
                0, -90, 0);

        initPositionsRotationsKeyValuePair(3,
                31, -20, 12,
                0, -90, 0);

        initPositionsRotationsKeyValuePair(4,
                1, -24, 0,
                0, -90, -30);

        initPositionsRotationsKeyValuePair(5,
                31, -24, 0,
                0, -90, -30);

        initPositionsRotationsKeyValuePair(6,
                -13, 34, -1,
                0, 0, -35);

        initPositionsRotationsKeyValuePair(7,
                25, 20, 12,
                0, 0, 45);

        initPositionsRotationsKeyValuePair(8,
                1, -14, 20,
                0, -90, 20);

        // Slots 9 and 10 are the shield and banner entries in the slot.shield and slot.banner
        // order above; they default to all zeros.
        initPositionsRotationsKeyValuePair(9,
                0, 0, 0,
                0, 0, 0);

        initPositionsRotationsKeyValuePair(10,
                0, 0, 0,
                0, 0, 0);



        // This default must match the attachment field initializer and the fallback in
        // assignConfigs.
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.attachment", "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg," +
                "7-body,8-body,9-rleg,shield-body,banner-head"), "String");
        // The pieces joined here give the same text as the slotMover field initializer; keep the
        // two identical when editing.
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slotmover",
                "none,chest;z;+_none," +
                        "chest,1;z;+_none," +
                        "legs;x;-_none," +
                        "legs;x;+_none," +
                        "legs,3;x;-_none," +
                        "legs,4;x;+_none," +
                        "chest,legs,1;z;+_none," +
                        "shield;z;+_none," +
                        "legs,3,5;x;-_none;" +
                        "z;-_none;" +
                        "z;-"), "String");


        // The permission and force keys are registered after the string keys, but assignConfigs
        // reads them by name, so the order of registration does not affect loading.
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.can_hide_items", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.can_change_pos_and_rot", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.can_change_attachment", true), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.force_whitelist", false), "boolean");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.blacklist_whitelist", false), "boolean");

        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.blacklist", "empty"), "String");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.whitelist", "empty,totem_of_undying"), "String");
    }

    //assignConfigs() sets all the variables to their appropriate values from the config file.
    private static void assignConfigs() {

        // Each read passes the same default that createConfigs registered for that key.
        SLOT1 = CONFIG.getOrDefault("weaponmasterconfig.slot.1", true);
        SLOT2 = CONFIG.getOrDefault("weaponmasterconfig.slot.2", true);
        SLOT3 = CONFIG.getOrDefault("weaponmasterconfig.slot.3", true);
        SLOT4 = CONFIG.getOrDefault("weaponmasterconfig.slot.4", true);
        SLOT5 = CONFIG.getOrDefault("weaponmasterconfig.slot.5", true);
        SLOT6 = CONFIG.getOrDefault("weaponmasterconfig.slot.6", true);
        SLOT7 = CONFIG.getOrDefault("weaponmasterconfig.slot.7", true);
        SLOT8 = CONFIG.getOrDefault("weaponmasterconfig.slot.8", true);
        SLOT9 = CONFIG.getOrDefault("weaponmasterconfig.slot.9", true);
        SHIELD = CONFIG.getOrDefault("weaponmasterconfig.slot.shield", true);
        BANNER = CONFIG.getOrDefault("weaponmasterconfig.slot.banner", true);

        // Repeats the exact per-slot defaults given to initPositionsRotationsKeyValuePair in
        // createConfigs, so a changed default must be edited in both places.
        initPositionsRotationsGetOrDefault(0,
                0, 0, 0,
                0, 0, 0);

        initPositionsRotationsGetOrDefault(1,
                35, 35, 0,
                0, 0, 90);

        initPositionsRotationsGetOrDefault(2,
                1, -20, 12,
                0, -90, 0);

        initPositionsRotationsGetOrDefault(3,
                31, -20, 12,
                0, -90, 0);

        initPositionsRotationsGetOrDefault(4,
                1, -24, 0,
                0, -90, -30);

        initPositionsRotationsGetOrDefault(5,
                31, -24, 0,
                0, -90, -30);

        initPositionsRotationsGetOrDefault(6,
                -13, 34, -1,
                0, 0, -35);

        initPositionsRotationsGetOrDefault(7,
                25, 20, 12,
                0, 0, 45);

        initPositionsRotationsGetOrDefault(8,
                1, -14, 20,
                0, -90, 20);

        initPositionsRotationsGetOrDefault(9,
                0, 0, 0,
                0, 0, 0);

        initPositionsRotationsGetOrDefault(10,
                0, 0, 0,
                0, 0, 0);



        // The fallback string is split across lines differently from the registered default, but
        // the two join to the same text.
        attachment = CONFIG.getOrDefault("weaponmasterconfig.attachment", "1-body,2-body,3-rleg,4-lleg,5-rleg," +
                "6-lleg,7-body,8-body,9-rleg,shield-body,banner-head");
        slotMover = CONFIG.getOrDefault("weaponmasterconfig.slotmover",
                "none,chest;z;+_none,chest,1;z;+_none," +
                "legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none," +
                "chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;" +
                "z;-_none;z;-");

        CAN_HIDE_ITEMS = CONFIG.getOrDefault("weaponmasterconfig.slot.can_hide_items", true);
        CAN_CHANGE_POS_AND_ROT = CONFIG.getOrDefault("weaponmasterconfig.slot.can_change_pos_and_rot", true);
        CAN_CHANGE_ATTACHMENT = CONFIG.getOrDefault("weaponmasterconfig.slot.can_change_attachment", true);
        FORCE_WHITELIST = CONFIG.getOrDefault("weaponmasterconfig.slot.force_whitelist", false);
        FORCE_BLACKLIST = CONFIG.getOrDefault("weaponmasterconfig.slot.blacklist_whitelist", false);

        BLACKLIST = CONFIG.getOrDefault("weaponmasterconfig.blacklist", "empty");
        WHITELIST = CONFIG.getOrDefault("weaponmasterconfig.whitelist", "empty,totem_of_undying");

        // Reports the size of the provider's list. Counting the addKeyValuePair calls above gives
        // 11 slot flags, 66 position and rotation ints, 2 strings, 5 flags and 2 lists, which is
        // 86 in total.
        System.out.println("All " + configs.getConfigsList().size() + " have been set properly");
    }

    /**
     * Copies one slot's six values from CONFIG into the shared arrays. It needs CONFIG to be set
     * already, and slot must be between 0 and 10, or the index runs past the 33-entry arrays.
     */
    public static void initPositionsRotationsGetOrDefault(int slot,
                                                          int posx, int posy, int posz,
                                                          int rotx, int roty, int rotz){
        // The key suffix equals the array index, so slot 3 reads posx9 into positions[9].
        positions[slot*3] = CONFIG.getOrDefault("weaponmasterconfig.posx" + (slot*3), posx);
        positions[slot*3+1] = CONFIG.getOrDefault("weaponmasterconfig.posy" + (slot*3+1), posy);
        positions[slot*3+2] = CONFIG.getOrDefault("weaponmasterconfig.posz" + (slot*3+2), posz);

        rotations[slot*3] = CONFIG.getOrDefault("weaponmasterconfig.rotx" + (slot*3), rotx);
        rotations[slot*3+1] = CONFIG.getOrDefault("weaponmasterconfig.roty" + (slot*3+1), roty);
        rotations[slot*3+2] = CONFIG.getOrDefault("weaponmasterconfig.rotz" + (slot*3+2), rotz);
    }

    /**
     * Registers one slot's six int keys with their defaults in configs, and it must run before
     * SimpleConfig is requested. The key names must match those in
     * initPositionsRotationsGetOrDefault and changeConfig exactly.
     */
    public static void initPositionsRotationsKeyValuePair(int slot,
                                                          int posx, int posy, int posz,
                                                          int rotx, int roty, int rotz){
        // For slot 8 this registers posx24 with default 1, and the next two calls register posy25
        // with -14 and posz26 with 20.
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.posx" + (slot*3), posx), "int");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.posy" + (slot*3+1), posy), "int");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.posz" + (slot*3+2), posz), "int");

        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.rotx" + (slot*3), rotx), "int");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.roty" + (slot*3+1), roty), "int");
        configs.addKeyValuePair(new Pair<>("weaponmasterconfig.rotz" + (slot*3+2), rotz), "int");
    }
}
