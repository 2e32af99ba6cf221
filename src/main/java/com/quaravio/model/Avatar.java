/*
 * Loads an avatar's frame images after the superclass constructor has run, from either a local
 * directory or the bundled asset listing. A path containing GameDataManager.basePath is read with
 * File.list and joined directly to file names. Any other path is looked up in GameDataManager's
 * file-path map and joined with File.separator. Each qualifying PNG becomes a ScaledLabel keyed by
 * the first segment of its name and is fetched later through getFrame. The big* images and m.png
 * stay out of the map and are exposed only as path strings.
 */
package com.quaravio.model;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import com.quaravio.request.GameDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Avatar extends MonsterBase {
	private boolean boss;
	private boolean female;
	private boolean locked;
	private HashMap frames;

	public Avatar(String path) throws IOException, JSONException {
		super(path);
		frames = new HashMap();
		if (super.path.contains(GameDataManager.basePath)) {
			File file = new File(super.path);
			String[] paths = file.list();
			for (String p : paths) {
				if (p.startsWith("big") || p.equals("m.png")
						|| (!p.endsWith(".png"))) {
					continue;
				}
				// frame file names carry a key followed by three numbers
				String[] segs = p.split("_|\\.");
				// For "walk_48_64_3.png" the split gives walk, 48, 64, 3, png, so the key is walk,
				// width 48, height 64 and index 3; a name with fewer segments or non-numeric parts
				// fails here and is rethrown as a bare IOException.
				try {
					int width = Integer.parseInt(segs[1]);
					int height = Integer.parseInt(segs[2]);
					int index = Integer.parseInt(segs[3]);
					ScaledLabel sl = new ScaledLabel(super.path + p, width,
							height, index);
					// Two files with the same key leave only the one listed last.
					frames.put(segs[0], sl);
				} catch (Exception e) {
					e.printStackTrace();
					throw new IOException();
				}
			}
		} else {
			JSONArray paths = (JSONArray) GameDataManager.getInstance()
					.getFilePaths().get(path);
			for (int i = 0; i < paths.length(); ++i) {
				String p = paths.optString(i);
				if (p.startsWith("big") || p.equals("m.png")
						|| (!p.endsWith(".png"))) {
					continue;
				}
				String[] segs = p.split("_|\\.");
				try {
					int width = Integer.parseInt(segs[1]);
					int height = Integer.parseInt(segs[2]);
					int index = Integer.parseInt(segs[3]);
					ScaledLabel sl = new ScaledLabel(super.path
							+ File.separator + p, width, height, index);
					frames.put(segs[0], sl);
				} catch (Exception e) {
					e.printStackTrace();
					throw new IOException();
				}
			}
		}
	}

	@Override
	protected final void parseJson(JSONObject json) throws JSONException {
		super.parseJson(json);
		female = json.getInt("SEX") == 1;
		boss = json.getInt("TYPE") == 1;
		// optInt yields 0 when CUS is absent, so a missing key counts as locked.
		locked = json.optInt("CUS") == 0;

	}

	@Override
	public final int getKind() {
		return 4;
	}

	public final ScaledLabel getFrame(String key) {
		return (ScaledLabel) frames.get(key);
	}

	public final boolean isFemale() {
		return female;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final boolean isBoss() {
		return boss;
	}

	/**
	 * Returns five paths, bigStand-1.png through bigStand-5.png, built from the same
	 * local-or-asset rule as the constructor.
	 */
	public final String[] getStandImages() {
		String[] images = new String[5];
		for (int i = 0; i < images.length; ++i) {
			if (super.path.contains(GameDataManager.basePath)) {
				images[i] = path + "bigStand-" + (i + 1) + ".png";
			} else
				images[i] = path + File.separator + "bigStand-" + (i + 1)
						+ ".png";
		}
		return images;
	}

	public final String getBlinkImage() {
		if (super.path.contains(GameDataManager.basePath)) {
			return path + "bigBlink.png";
		}
		return path + File.separator + "bigBlink.png";
	}

	public final String getMouthImage() {
		if (super.path.contains(GameDataManager.basePath)) {
			return path + "m.png";
		}
		return path + File.separator + "m.png";
	}

}
