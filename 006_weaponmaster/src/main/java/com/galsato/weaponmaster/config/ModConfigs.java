package com.galsato.weaponmaster.config;

import com.mojang.datafixers.util.Pair;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfigs {
	// Make new bools/ints/longs/... for every config you add
	// Also don't forget to assign them in the assignConfigs method
	
	public static boolean SLOT1 = true;
	public static boolean SLOT2 = true;
	public static boolean SLOT3 = true;
	public static boolean SLOT4 = true;
	public static boolean SLOT5 = true;
	public static boolean SLOT6 = true;
	public static boolean SLOT7 = true;
	public static boolean SLOT8 = true;
	public static boolean SHIELD = true;
	public static boolean BANNER = true;

	
	public static void changeConfig() throws IOException {
		try {
			Path path = FabricLoader.getInstance().getConfigDir();
			String filename = "weaponmasterconfig.properties";
			FileWriter fw = new FileWriter(path.resolve(filename).toString(), false);
			PrintWriter pw = new PrintWriter(fw, Boolean.parseBoolean("UTF-8"));
			pw.println("weaponmasterconfig.slot.1="+ModConfigs.SLOT1+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.2="+ModConfigs.SLOT2+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.3="+ModConfigs.SLOT3+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.4="+ModConfigs.SLOT4+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.5="+ModConfigs.SLOT5+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.6="+ModConfigs.SLOT6+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.7="+ModConfigs.SLOT7+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.8="+ModConfigs.SLOT8+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.shield="+ModConfigs.SHIELD+" #boolean | default: true");
			pw.println("weaponmasterconfig.slot.banner="+ModConfigs.BANNER+" #boolean | default: true");

			pw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// ----------------------------------------------------------------------------
	// WARNING !!!
	// Do not edit these values unless you know what you're doing. 
	// Everything can be configured within the config files. 
	// ----------------------------------------------------------------------------
	
	public static SimpleConfig CONFIG;
	private static ModConfigProvider configs;
	
	public static void registerConfigs() {
		configs = new ModConfigProvider();
		createConfigs();
		
		CONFIG = SimpleConfig.of( "weaponmasterconfig" ).provider( configs ).request();
		
		assignConfigs();
	}
	
	private static void createConfigs() {
		// Add key value pairs before you assign them 
		
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.1", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.2", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.3", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.4", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.5", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.6", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.7", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.8", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.shield", true), "boolean");
		configs.addKeyValuePair(new Pair<>("weaponmasterconfig.slot.banner", true), "boolean");

	}
	
	private static void assignConfigs() {
		SLOT1 = CONFIG.getOrDefault("weaponmasterconfig.slot.1", true);
		SLOT2 = CONFIG.getOrDefault("weaponmasterconfig.slot.2", true);
		SLOT3 = CONFIG.getOrDefault("weaponmasterconfig.slot.3", true);
		SLOT4 = CONFIG.getOrDefault("weaponmasterconfig.slot.4", true);
		SLOT5 = CONFIG.getOrDefault("weaponmasterconfig.slot.5", true);
		SLOT6 = CONFIG.getOrDefault("weaponmasterconfig.slot.6", true);
		SLOT7 = CONFIG.getOrDefault("weaponmasterconfig.slot.7", true);
		SLOT8 = CONFIG.getOrDefault("weaponmasterconfig.slot.8", true);
		SHIELD = CONFIG.getOrDefault("weaponmasterconfig.slot.shield", true);
		BANNER = CONFIG.getOrDefault("weaponmasterconfig.slot.banner", true);

		
		System.out.println("All " + configs.getConfigsList().size() + " have been set properly");
	}
}
