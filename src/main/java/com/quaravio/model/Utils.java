/*
 * Keeps downloaded game resources under one base folder and loads each kind into an id-keyed map,
 * one subfolder per kind. setup must run before getInstance, because the constructor scans that
 * folder, deletes stray files and unknown folders, and builds map entries by reflection.
 * matchVersion compares server version numbers with the loaded objects on a background thread,
 * downloads each stale or missing resource as a zip, and posts results through the model.
 * unzipData instead wipes the base folder and unpacks a whole archive into it.
 */
package com.quaravio.model;

import com.quaravio.data.Consumable;
import com.quaravio.data.Equipment;
import com.quaravio.data.HonorFactory;
import com.quaravio.data.Pet;
import com.quaravio.data.Skill;
import com.quaravio.data.Skin;
import com.quaravio.data.Versionable;
import com.quaravio.data.Weapon;
import com.quaravio.data.Weight;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils
{
	/**
	 * Removes the old base folder first, so only the archive's contents remain; the loaded maps
	 * are not refreshed here.
	 */
	public static void unzipData(ZipInputStream zis) throws IOException
	{
		File data = new File(static_baseDir);
		if (data.exists())
		{
			deleteDir(data);
		}
		tryMkDir(static_baseDir);
		byte[] buffer = new byte[BUFFER_SIZE];
		while (true)
		{
			ZipEntry entry = zis.getNextEntry();
			if (entry == null)
			{
				break;
			}
			String fileName = entry.getName();
			File file = entryFile(static_baseDir, fileName);
			// Only mkdir is used, so each parent folder must appear as an earlier entry in the
			// archive.
			if (entry.isDirectory())
			{
				file.mkdir();
				continue;
			} else
			{
				file.createNewFile();
			}

			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file), 8096);
			while (true)
			{
				int readLen = zis.read(buffer);
				if (readLen == -1)
				{
					break;
				} else
				{
					bos.write(buffer, 0, readLen);
				}
			}
			bos.flush();
			bos.close();
		}
	}

	/**
	 * Rejects names whose canonical path leaves baseDir. With base /d/AllInOne, the name ../x
	 * resolves to /d/x, which neither equals the base nor starts with /d/AllInOne/, so IOException
	 * is thrown. The separator suffix also rejects /d/AllInOneX.
	 */
	private static File entryFile(String baseDir, String fileName)
			throws IOException
	{
		File file = new File(baseDir + File.separator + fileName);
		String basePath = new File(baseDir).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!filePath.equals(basePath)
				&& !filePath.startsWith(basePath + File.separator))
			throw new IOException("Invalid entry: " + fileName);
		return file;
	}

	/**
	 * Both getInstance and unzipData build paths from this value, so it must be set first; context
	 * /data gives /data/AllInOne.
	 */
	public static void setup(String context)
	{
		static_baseDir = context + File.separator + OUTER_DIR;
	}

	public static Utils getInstance()
	{
		if (static_instance == null)
			static_instance = new Utils();
		return static_instance;
	}

	/**
	 * A base path that is not a directory is deleted and every map stays empty; otherwise plain
	 * files and unrecognised folders directly under it are deleted.
	 */
	private Utils()
	{
		File file = new File(static_baseDir);
		if (!file.isDirectory())
		{
			file.delete();
			return;
		}
		String[] dirList = file.list();
		for (String dir : dirList)
		{
			file = new File(static_baseDir + File.separator + dir);
			if (!file.isDirectory())
			{
				file.delete();
				continue;
			}
			if (dir.equals(SKIN_DIR))
			{
				loadSrc(_skinList, dir, Skin.class, null);
			} else if (dir.equals(EQUIPMENT_DIR))
			{
				loadSrc(_equipmentList, dir, Equipment.class, null);
			} else if (dir.equals(SKILL_DIR))
			{
				loadSrc(_skillList, dir, Skill.class, null);
			} else if (dir.equals(WEAPON_DIR))
			{
				loadSrc(_weaponList, dir, Weapon.class, null);
			} else if (dir.equals(PET_DIR))
			{
				// Pet is the only kind built with the two-argument constructor that also receives
				// this instance.
				loadSrc(_petList, dir, Pet.class, this);
			} else if (dir.equals(CONFIG_DIR))
			{
				loadSrc(_weight, dir, Weight.class, null);
			} else if (dir.equals(HONOR_DIR))
			{
				loadSrc(_honor, dir, HonorFactory.class, null);
			} else if (dir.equals(CONSUMABLE_DIR))
			{
				loadSrc(_consumables, dir, Consumable.class, null);
			} else
			{
				deleteDir(file);
			}
		}
	}

	/**
	 * Clears the map, then calls the type's public constructor reflectively for each subfolder,
	 * passing the path with a trailing separator plus utils when non-null, and stores the result
	 * under getId. A reflection failure in one subfolder is printed and skipped, and a repeated id
	 * replaces the earlier object.
	 */
	private static void loadSrc(HashMap container, String dir, Class type,
			Utils utils)
	{
		container.clear();
		String path = static_baseDir + File.separator + dir + File.separator;
		File file = new File(path);
		String[] skinList = file.list();
		for (String sub : skinList)
		{
			try
			{
				sub = path + sub + File.separator;
				file = new File(sub);
				if (!file.isDirectory())
				{
					file.delete();
					continue;
				}
				Versionable newObj;
				if (utils == null)
				{
					@SuppressWarnings("unchecked")
					Constructor<Versionable> con = type
							.getConstructor(new Class[] { String.class });
					newObj = con.newInstance(sub);
				} else
				{
					@SuppressWarnings("unchecked")
					Constructor<Versionable> con = type
							.getConstructor(new Class[] { String.class,
									Utils.class });
					newObj = con.newInstance(sub, utils);
				}
				if (newObj != null)
					container.put(newObj.getId(), newObj);
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (InstantiationException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			} catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
	}

	public Equipment getEquipment(int id)
	{
		return _equipmentList.get(id);
	}

	public Pet getPet(int id)
	{
		return _petList.get(id);
	}

	public Weapon getWeapon(int id)
	{
		return _weaponList.get(id);
	}

	public Skill getSkill(int id)
	{
		return _skillList.get(id);
	}

	/**
	 * With widthDefault true, an unknown id falls back to the first skin the HashMap iterator
	 * yields, so the choice follows map order. It returns null only when no skin is loaded.
	 */
	public Skin getSkin(int id, boolean widthDefault)
	{
		if (!widthDefault)
			return _skinList.get(id);
		else
		{
			if (_skinList.containsKey(id))
				return _skinList.get(id);
			else
			{
				if (!_skinList.isEmpty())
					return _skinList.values().iterator().next();
				else
					return null;
			}
		}
	}

	/**
	 * isMale always filters, while the other two flags filter only when true, so (true, false,
	 * true) keeps every free male skin.
	 */
	public ArrayList<Skin> getAllSkin(boolean isMale, boolean mustNormal,
			boolean mustFree)
	{
		ArrayList<Skin> res = new ArrayList<Skin>();
		Skin skin;
		for (Iterator<Skin> it = _skinList.values().iterator(); it.hasNext();)
		{
			skin = it.next();
			if (skin.isMale() == isMale
					&& (!mustNormal || skin.isNormal())
					&& (!mustFree || skin.isFree()))
				res.add(skin);
		}
		return res;
	}

	/**
	 * Returns the first value the map yields, or null when none is loaded.
	 */
	public Weight getWeight()
	{
		return _weight.isEmpty() ? null : _weight.values().iterator().next();
	}

	public HonorFactory getHonorFactory()
	{
		return _honor.isEmpty() ? null : _honor.values().iterator().next();
	}

	public Consumable getConsumable(int id)
	{
		return _consumables.get(id);
	}

	/**
	 * Returns at once, because the work runs on a new thread and reports through model.post.
	 * version maps each type code, as a string, to an object of id strings and version numbers.
	 */
	public void matchVersion(final JSONObject version, final JSONObject info)
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				tryMkDir(static_baseDir);
				tryMkDir(static_baseDir + File.separator + TEMP_DIR);
				final Model model = Model.getInstance();
				try
				{
					doMatch(model);
				} catch (JSONException e)
				{
					model.post(new Runnable()
					{

						@Override
						public void run()
						{
							model.onError(DataEvent.COMMON, null);
						}
					});
					e.printStackTrace();
				}
			}

			private void doMatch(final Model model) throws JSONException
			{
				_taskList = new ArrayList<DownloadTask>();
				syncResource(version, _skinList, 4, SKIN_DIR);
				syncResource(version, _equipmentList, 2,
						EQUIPMENT_DIR);
				syncResource(version, _weaponList, 3, WEAPON_DIR);
				syncResource(version, _petList, 6, PET_DIR);
				syncResource(version, _skillList, 1, SKILL_DIR);
				syncResource(version, _weight, 8, CONFIG_DIR);
				syncResource(version, _honor, 7, HONOR_DIR);
				syncResource(version, _consumables, 9,
						CONSUMABLE_DIR);
				// _progress counts tasks started, so getProgress reaches _total while the last
				// download is still running.
				_total = _taskList.size();
				_progress = 0;
				if (_total > 0)
				{
					for (DownloadTask task : _taskList)
					{
						_progress++;
						boolean success = false;
						try
						{
							// A failed task is printed and reported as a VERSION error, and the
							// loop moves on.
							task.run();
							success = true;
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						boolean ok = success;
						final boolean tmp = ok;
						model.post(new Runnable()
						{
							public void run()
							{
								if (tmp)
									model.onUpdate(DataEvent.VERSION,
											Utils.this);
								else
									model.onError(
											DataEvent.VERSION, Utils.this);
							}
						});
					}
					// Replacing the singleton rescans the folders. This runs whenever any task was
					// queued, even if all failed, and holders of the old instance keep its maps.
					static_instance = new Utils();
				}
				// The closing event has a null source; setAvatar runs before it only when tasks
				// were queued.
				model.post(new Runnable()
				{
					public void run()
					{
						if (_total > 0)
							model.setAvatar(info);
						model.onUpdate(DataEvent.VERSION, null);
					}
				});
			}
		}).start();
	}

	/**
	 * Queues a task for each listed id that is not loaded or whose server version is higher. For
	 * example, {"12":3} against a loaded id 12 at version 2 queues one task, and at version 3
	 * none. A type code absent from version is skipped.
	 */
	private void syncResource(JSONObject version, HashMap list, int type,
			String resName) throws JSONException
	{
		JSONObject versionList = version.optJSONObject("" + type);
		if (versionList != null)
		{
			String path = static_baseDir + File.separator + resName
					+ File.separator;
			tryMkDir(path);
			for (Iterator<String> it = versionList.keys(); it.hasNext();)
			{
				int id = Integer.parseInt(it.next());
				if (!list.containsKey(id)
						|| versionList.getInt("" + id) > ((Versionable) list
								.get(id)).getVersion())
				{
					_taskList.add(new DownloadTask(type, id, path));
				}
			}
		}
	}

	private static final void tryMkDir(String path)
	{
		File dir = new File(path);
		if (!dir.isDirectory())
		{
			if (dir.isFile())
				dir.delete();
			dir.mkdir();
		}
	}

	public int getTotal()
	{
		return _total;
	}

	public int getProgress()
	{
		return _progress;
	}

	private static final int BUFFER_SIZE = 1024;

	/**
	 * Deletes children first because File.delete fails on a non-empty directory.
	 */
	public static final void deleteDir(File file)
	{
		if (file.isDirectory())
		{
			File[] subs = file.listFiles();
			for (File sub : subs)
			{
				deleteDir(sub);
			}
			file.delete();
		} else
		{
			file.delete();
		}
	}

	private static Utils static_instance;

	private static String static_baseDir;

	private static final String OUTER_DIR = "AllInOne";

	private static final String SKIN_DIR = "Skin";

	private static final String EQUIPMENT_DIR = "Equipment";

	private static final String SKILL_DIR = "Skill";

	private static final String WEAPON_DIR = "Weapon";

	private static final String PET_DIR = "Pet";

	private static final String CONFIG_DIR = "Config";

	private static final String HONOR_DIR = "Honor";

	private static final String CONSUMABLE_DIR = "Consumable";

	private static final String TEMP_DIR = "Temp";

	private HashMap<Integer, Skill> _skillList = new HashMap<Integer, Skill>();

	private HashMap<Integer, Weapon> _weaponList = new HashMap<Integer, Weapon>();

	private HashMap<Integer, Pet> _petList = new HashMap<Integer, Pet>();

	private HashMap<Integer, Equipment> _equipmentList = new HashMap<Integer, Equipment>();

	private HashMap<Integer, Skin> _skinList = new HashMap<Integer, Skin>();

	private HashMap<Integer, Weight> _weight = new HashMap<Integer, Weight>();

	private HashMap<Integer, HonorFactory> _honor = new HashMap<Integer, HonorFactory>();

	private HashMap<Integer, Consumable> _consumables = new HashMap<Integer, Consumable>();

	private ArrayList<DownloadTask> _taskList = new ArrayList<DownloadTask>();

	private int _progress;

	private int _total;

	static class DownloadTask
	{

		private DownloadTask(int type, int id, String dir)
		{
			_type = type;
			_id = id;
			_dir = dir;
		}

		/**
		 * Sends a GET whose query carries ACTION=0 and the URL-encoded JSON content holding
		 * platform 2, the type code and the id. The connect timeout comes from WebSetting, and the
		 * read timeout is 20 seconds.
		 */
		private void run() throws JSONException, IOException
		{
			JSONObject content = new JSONObject();

			content.put(WebSetting.ReqProtocol.PLATFORM, 2);

			content.put(WebSetting.ReqProtocol.PART_TYPE, _type);
			content.put(WebSetting.ReqProtocol.RESOURCE_ID, _id);

			String addr = WebSetting.URL + WebSetting.VERSION_PAGE + "?"
					+ WebSetting.ReqProtocol.ACTION + "=0&"
					+ WebSetting.ReqProtocol.CONTENT + "="
					+ URLEncoder.encode(content.toString(), "UTF-8");
			HttpURLConnection connect = (HttpURLConnection) new URL(addr)
					.openConnection();
			connect.setConnectTimeout(WebSetting.CONNECTION_TIMEOUT);
			connect.setReadTimeout(20000);
			connect.connect();

			// Only an HTTP 200 reply with a Content-Disposition header is unpacked; anything else
			// fails this task.
			if (connect.getResponseCode() != HttpURLConnection.HTTP_OK
					|| connect.getHeaderField("Content-Disposition") == null)
				throw new IOException();

			// Unpack into the temp dir first, then move the top-level folder into place
			ZipInputStream zis = new ZipInputStream(connect.getInputStream());
			byte[] buffer = new byte[BUFFER_SIZE];
			String mainFolder = null;

			while (true)
			{
				ZipEntry entry = zis.getNextEntry();
				if (entry == null)
					break;
				String fileName = entry.getName();
				// The first entry names the top-level folder that is moved afterwards, so the
				// archive must start with that folder, such as 15/.
				if (mainFolder == null)
					mainFolder = fileName;
				File file = entryFile(static_baseDir + File.separator
						+ TEMP_DIR, fileName);
				// Existing paths in the temp folder are deleted before writing, so leftovers from
				// an earlier run are cleared.
				if (file.exists())
				{
					deleteDir(file);
				}
				if (entry.isDirectory())
				{
					file.mkdir();
					continue;
				} else
				{
					file.createNewFile();
				}

				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file), 8096);
				while (true)
				{
					int readLen = zis.read(buffer);
					if (readLen == -1)
					{
						break;
					} else
					{
						bos.write(buffer, 0, readLen);
					}
				}
				bos.flush();
				bos.close();
			}
			connect.disconnect();
			// The resource folder path ends in a separator, so appending mainFolder gives the
			// destination. Any old copy is deleted before the rename moves the temp copy in.
			File targetFile = new File(_dir + mainFolder);
			File oldFile = new File(static_baseDir + File.separator + TEMP_DIR
					+ File.separator + mainFolder);
			if (targetFile.exists())
			{
				deleteDir(targetFile);
			}
			oldFile.renameTo(targetFile);
		}

		private int _type;
		private int _id;
		private String _dir;
	}
}
