/*
 * Loads and serves the game's static data records. init prepares the folder tree under basePath
 * and reads the bundled info.dat. It then builds one map of records per category. After that,
 * lotteries, forges, mines, towers and pets load further content with this manager, so that pass
 * needs every map filled first. Records are keyed by id, and folders downloaded under basePath
 * replace bundled entries with the same id. checkUpdates queues ResourceItem downloads into
 * pendingDownloads, and startUpdate runs a ResourceSyncTask on a new thread. setBasePath must run
 * before init or checkUpdates, since both build paths from basePath.
 */
package com.quaravio.request;

import android.content.Context;
import android.content.res.AssetManager;

import com.quaravio.model.AttackerMonster;
import com.quaravio.model.Avatar;
import com.quaravio.model.DefenderMonster;
import com.quaravio.model.Enemy;
import com.quaravio.model.Enemy2;
import com.quaravio.model.ExploreData;
import com.quaravio.model.Hero;
import com.quaravio.model.HeroTemplate;
import com.quaravio.model.ItemCode;
import com.quaravio.model.JsonConfig;
import com.quaravio.model.Level;
import com.quaravio.model.Record;
import com.quaravio.model.Requirement;
import com.quaravio.model.RequirementList;
import com.quaravio.model.ShopMonster;
import com.quaravio.model.BattleConfig;
import com.quaravio.model.UnitDefinition;
import com.quaravio.model.UnknownItemException;
import com.quaravio.util.DeleteSettings;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameDataManager {

	/**
	 * setBasePath stores the given path with "AllInOne" appended.
	 */
	public static String basePath;

	/**
	 * init walks these names in this order and maps each one to its own record map and record
	 * class; the names also serve as bundled and downloaded folder names.
	 */
	private static final String[] categories = { "Skin",
		"Equipment", "Skill", "Weapon",
		"Pet", "Config", "Consumable", "Buff", "Lottery", "Forge",
		"Mine", "Tower", "Explore" };

	private static GameDataManager instance;
	/**
	 * Each map holds record id to the record object built for one category; they are raw HashMaps,
	 * so getters cast on the way out.
	 */
	HashMap skills;
	HashMap weapons;
	HashMap pets;
	HashMap equipments;
	HashMap skins;
	HashMap configs;
	HashMap consumables;
	HashMap lotteries;
	HashMap buffs;
	HashMap forges;
	HashMap mines;
	HashMap towers;
	HashMap explores;
	Context context;
	/**
	 * Filled by checkUpdates with one ResourceItem for each record that needs downloading.
	 */
	ArrayList<ResourceItem> pendingDownloads;
	int versionMajor, versionMinor;
	// <path file path (AllInOne/...), array of JSON object with path is key>
	private HashMap filePaths;
	/**
	 * The parsed bundled info.dat; loadCategory reads one array per category from it.
	 */
	private JSONObject info;

	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static GameDataManager getInstance() {
		if (GameDataManager.instance == null) {
			GameDataManager.instance = new GameDataManager();
		}
		return GameDataManager.instance;
	}

	/*
	 * ---------------------------------------------------------------------------------------------------
	 */

	public GameDataManager() {
		this.skills = new HashMap();
		this.weapons = new HashMap();
		this.pets = new HashMap();
		this.equipments = new HashMap();
		this.skins = new HashMap();
		this.towers = new HashMap();
		this.explores = new HashMap();
		this.mines = new HashMap();
		this.forges = new HashMap();
		this.buffs = new HashMap();
		this.lotteries = new HashMap();
		this.consumables = new HashMap();
		this.configs = new HashMap();
		this.pendingDownloads = new ArrayList();
		this.filePaths = new HashMap();
	}

	/**
	 * Queue downloads for the records of a category that are missing or older than the given versions
	 */
	static void checkUpdates(GameDataManager manager, JSONObject versions,
			HashMap dict, int type, String category) throws JSONException {
		// versions is keyed by type as a string, and each entry maps record id to server version;
		// a type with no entry queues nothing.
		JSONObject entries = versions.optJSONObject(String.valueOf(type));
		if (entries != null) {
			String folder = basePath + File.separator + category + File.separator;
			ensureDirectory(folder);
			Iterator<String> keys = entries.keys();
			while (keys.hasNext()) {
				// Keys must be decimal ids, because a non-numeric key makes parseInt throw
				// NumberFormatException.
				int id = Integer.parseInt(keys.next());
				// Skip records that are already up to date
				if (dict.containsKey(id) && entries.getInt(String.valueOf(id))
						<= ((Record) dict.get(id)).getVersion()) {
					continue;
				}
				// For example, a server version 3 against a local version 3 is skipped, while
				// version 4 or a record that is absent locally is queued.
				manager.pendingDownloads.add(new ResourceItem(type, id, folder, (byte) 0));
				// Type 4 queues a single download only
				if (type == 4) {
					return;
				}
			}
			return;
		}
	}

	// Complete the delete operation
	public static final void deleteRecursively(File folder) {
		// Directories are emptied depth-first before their own delete, because File.delete does
		// not remove a non-empty directory.
		if (!folder.isDirectory()) {
			folder.delete();
		}
		else {
			File files[] = folder.listFiles();
			for (File file : files) {
				deleteRecursively(file);
			}
			
			// Delete itself
			folder.delete();
		}
	}

	public static void setBasePath(String basePath) {
		// Every other path here builds on the result; for example "/data/x" becomes
		// "/data/x/AllInOne" on a slash-separated system.
		GameDataManager.basePath = basePath + File.separator + "AllInOne";
	}

	private void loadCategory(HashMap dict, String category, Class objClass,
			boolean startup) {
		
		// With startup false, the map is rebuilt from info.dat: it is cleared, then each row
		// becomes one record whose path is "AllInOne/<category>/<name>". With startup true,
		// bundled rows are skipped and existing entries stay.
		if (!startup) {
			// Decoded data first
			dict.clear();
			
			try {
				String file = "AllInOne" + File.separator + category;
				
				// Needs info to hold an array under the category name; each row's "file" array is
				// stored in filePaths under the same path the record is given.
				JSONArray values = this.info.optJSONArray(category);
				int size = values.length();
				for (int i = 0; i < size; i++) {
					// A record class without a public String constructor, or a constructor that
					// throws, raises an exception that is caught outside the loop, so the bundled
					// pass ends for the rest of this category.
					Constructor constructor = objClass.getConstructor(String.class);
					JSONObject row = values.optJSONObject(i);
					String path = file + File.separator + row.optString("name");
					this.filePaths.put(path, row.optJSONArray("file"));
					
					// Create instance
					Record instance = (Record) constructor.newInstance(path);
					if (instance != null) {
						dict.put(instance.getId(), instance);
					}
				}
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (InstantiationException e) {
				e.printStackTrace();
			}
			catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		// Scan from the folder
		String prefix = basePath + File.separator + category + File.separator;
		
		// list returns null when the category folder does not exist, which skips the scan.
		String[] objFolders = new File(prefix).list();
		
		if (objFolders != null) {
			for (String folder : objFolders) {
				try {
					String path = prefix + folder + File.separator;
					File folderFile = new File(path);
					// Stray files in the category folder are deleted; only non-empty subfolders
					// become records.
					if (!folderFile.isDirectory()) {
						folderFile.delete();
					}
					else if (folderFile.list().length != 0) {
						// Downloaded records are put after the bundled ones, so a folder whose
						// record has the same id replaces the bundled entry.
						Record instance = (Record) objClass.getConstructor(String.class).newInstance(path);
						if (instance != null) {
							dict.put(instance.getId(), instance);
						}
					}
					
				}
				catch (SecurityException e) {
					// These catches sit inside the loop, so a failure is printed and only that
					// folder is skipped.
					e.printStackTrace();
				}
				catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (InstantiationException e) {
					e.printStackTrace();
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	static void createDirectory(String dir) {
		ensureDirectory(dir);
	}

	/**
	 * A plain file in the way is deleted first. mkdir creates only the last level, so the parent
	 * must already exist, which is why init creates basePath before its subfolders.
	 */
	private static final void ensureDirectory(String dir) {
		File createDir = new File(dir);
		if (!createDir.isDirectory()) {
			if (createDir.isFile()) {
				createDir.delete();
			}
			
			createDir.mkdir();
		}
	}

	public final Avatar getSkin(int skinId, boolean dirty) {
		// With dirty false, a missing id yields null. With dirty true it falls back to skin 1, so
		// getSkin(42, true) with no skin 42 returns skin 1.
		return !dirty ? (Avatar) this.skins.get(skinId)
				: (this.skins.containsKey(skinId) ? (Avatar) this.skins
						.get(skinId) : (Avatar) this.skins.get(1));
	}

	public final AttackerMonster getEquipment(int equipId) {
		return (AttackerMonster) this.equipments.get(equipId);
	}

	/**
	 * Returns the locked boss skins of one gender: male ones for a true flag.
	 */
	public final ArrayList getAvailableSkins(boolean flag) {
		ArrayList avalable = new ArrayList();
		for (Avatar skin : (Collection<Avatar>) this.skins.values()) {
			// A true flag keeps skins whose isFemale is false; each kept skin must also be a
			// locked boss, the same test getSkinsAvailable uses without the gender check.
			if (skin.isFemale() != flag) {
				if (skin.isBoss() && skin.isLocked()) {
					avalable.add(skin);
				}
			}
		}
		
		return avalable;
	}

	/**
	 * Load all data from the info file and the data folders
	 * 
	 * @param ctx
	 */
	public final void init(Context ctx, boolean startUp) {
		// Save context
		this.context = ctx;
		
		// Check to delete
		if (!DeleteSettings.getInstance().isDeleteEnabled()) {
			// The base folder is removed along with everything it holds.
			File oldPath = new File(basePath);
			// The wipe happens only when isDeleteEnabled returns false, and enableDelete is called
			// right after it.
			if (oldPath.exists()) {
				deleteRecursively(oldPath);
			}
			
			DeleteSettings.getInstance().enableDelete();
		}
		
		// Check base data folder
		ensureDirectory(basePath);
		// Skill, Pet and Explore folders are not created here; loadCategory finds no downloaded
		// folders for them when they are absent.
		ensureDirectory(basePath + File.separator + "Skin");
		ensureDirectory(basePath + File.separator + "Equipment");
		ensureDirectory(basePath + File.separator + "Weapon");
		ensureDirectory(basePath + File.separator + "Config");
		ensureDirectory(basePath + File.separator + "Consumable");
		ensureDirectory(basePath + File.separator + "Buff");
		ensureDirectory(basePath + File.separator + "Lottery");
		ensureDirectory(basePath + File.separator + "Forge");
		ensureDirectory(basePath + File.separator + "Mine");
		ensureDirectory(basePath + File.separator + "Tower");

		// Read from the info.dat
		AssetManager asset = this.context.getAssets();
		// If info.dat cannot be read or parsed, the error is printed and info keeps its earlier
		// value, which loadCategory then uses.
		try {
			String detailStr = JsonConfig.readStream(asset.open("AllInOne"
					+ File.separator + "info.dat"));
			this.info = new JSONObject(detailStr);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Load all categories with saved file path to mappings
		for (int i = 0; i < GameDataManager.categories.length; i++) {
			String name = GameDataManager.categories[i];
			if (name.equals("Skin")) {
				this.loadCategory(this.skins, name, Avatar.class, startUp);
			}
			else if (name.equals("Skill")) {
				this.loadCategory(this.skills, name, Enemy.class, startUp);
			}
			else if (name.equals("Pet")) {
				this.loadCategory(this.pets, name, UnitDefinition.class, startUp);
			}
			else if (name.equals("Config")) {
				this.loadCategory(this.configs, name, BattleConfig.class, startUp);
			}
			else if (name.equals("Consumable")) {
				this.loadCategory(this.consumables, name, DefenderMonster.class, startUp);
			}
			else if (name.equals("Lottery")) {
				this.loadCategory(this.lotteries, name, RequirementList.class, startUp);
			}
			else if (name.equals("Buff")) {
				this.loadCategory(this.buffs, name, HeroTemplate.class, startUp);
			}
			else if (name.equals("Forge")) {
				this.loadCategory(this.forges, name, ShopMonster.class, startUp);
			}
			else if (name.equals("Equipment")) {
				this.loadCategory(this.equipments, name, AttackerMonster.class, startUp);
			}
			else if (name.equals("Weapon")) {
				this.loadCategory(this.weapons, name, Hero.class, startUp);
			}
			else if (name.equals("Mine")) {
				this.loadCategory(this.mines, name, Level.class, startUp);
			}
			else if (name.equals("Tower")) {
				this.loadCategory(this.towers, name, Enemy2.class, startUp);
			}
			else if (name.equals("Explore")) {
				this.loadCategory(this.explores, name, ExploreData.class, startUp);
			}
		}
		
		// Load content for lotteries
		for (Object rule : this.lotteries.values()) {
			// This pass comes after all categories are loaded, because each record is handed this
			// manager while every map is filled. A failure is printed and the remaining records
			// still load.
			try {
				((RequirementList) rule).loadRequirements(this);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Load content for forges
		for (Object loot : this.forges.values()) {
			try {
				((ShopMonster) loot).loadItems(this);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Load content for mine
		for (Object miningControl : this.mines.values()) {
			try {
				((Level) miningControl).load(this);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Load content for tower
		for (Object endlessControl : this.towers.values()) {
			try {
				((Enemy2) endlessControl).load(this);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Load content for pets
		for (Object petControl : this.pets.values()) {
			try {
				((UnitDefinition) petControl).loadSkills(this);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns at once; the sync task runs on its own new thread with this manager, config and
	 * version.
	 */
	public final void startUpdate(JSONObject config, JSONObject version) {
		(new Thread(new ResourceSyncTask(this, config, version))).start();
	}

	public final UnitDefinition getPetById(int petId) {
		return (UnitDefinition) this.pets.get(petId);
	}

	public final Hero getWeaponByCode(String itemCode) {
		ItemCode code = new ItemCode(itemCode);
		// Only codes whose kind is 3 are looked up; any other kind returns null without touching
		// the map.
		return code.getKind() != 3 ? null
				: (Hero) this.weapons.get(code.getId());
	}

	public final HashMap getFilePaths() {
		// Returns the live map, so changes the caller makes show up here.
		return this.filePaths;
	}

	public final Context getContext() {
		return this.context;
	}

	public final Hero getWeapon(int weaponId) {
		return (Hero) this.weapons.get(weaponId);
	}

	public final ShopMonster getForgeByName(String itemCode) {
		try {
			// The code is resolved to its source item through Requirement; an unknown item is
			// printed and yields null.
			Requirement requirement = new Requirement(itemCode, this);
			return (ShopMonster) this.forges.get(requirement.getSourceItem()
					.getId());
		}
		catch (UnknownItemException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final Level getMine(int mineId) {
		return (Level) this.mines.get(mineId);
	}

	public final ArrayList getSkinsAvailable() {
		ArrayList available = new ArrayList();
		for (Avatar skin : (Collection<Avatar>) this.skins.values()) {
			if (skin.isBoss() && skin.isLocked()) {
				available.add(skin);
			}
		}
		return available;
	}

	public final BattleConfig getFirstConfig() {
		if (this.configs.isEmpty()) {
			return null;
		}
		// HashMap order is unspecified, so with several configs the one returned is not tied to
		// any id order.
		return (BattleConfig) this.configs.values().iterator().next();
	}

	public final int getVersionMajor() {
		return this.versionMajor;
	}

	public final Enemy2 getTower(int wave) {
		return (Enemy2) this.towers.get(wave);
	}

	public final Enemy getSkill(int skill) {
		return (Enemy) this.skills.get(skill);
	}

	public final int getVersionMinor() {
		return this.versionMinor;
	}

	public final DefenderMonster getConsumable(int itemId) {
		return (DefenderMonster) this.consumables.get(itemId);
	}

	public final RequirementList getLottery(int ruleId) {
		return (RequirementList) this.lotteries.get(ruleId);
	}

	public final ShopMonster getForge(int forgeId) {
		return (ShopMonster) this.forges.get(forgeId);
	}

	public final HeroTemplate getBuff(int buffId) {
		return (HeroTemplate) this.buffs.get(buffId);
	}

	public final ExploreData getExplore(int exploreId) {
		return (ExploreData) this.explores.get(exploreId);
	}

	/**
	 * The explore areas in id order.
	 */
	public final ArrayList getExplores() {
		// Keys are sorted in natural order; for example, ids 5, 2 and 9 give the explores for 2, 5
		// and 9.
		ArrayList ids = new ArrayList(this.explores.keySet());
		java.util.Collections.sort(ids);
		ArrayList list = new ArrayList();
		for (Object id : ids) {
			list.add(this.explores.get(id));
		}
		return list;
	}
}
