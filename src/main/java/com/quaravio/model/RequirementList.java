/*
 * Loads the list of required items for this game data entry from a JSON data file and hands it out
 * through deleteLocalData. That method returns null until loadRequirements has run, and each call
 * to loadRequirements rebuilds the list.
 */
package com.quaravio.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.request.GameDataManager;

public class RequirementList extends MonsterBase {
    private ArrayList requirements;
    
    public RequirementList(String file) throws IOException, JSONException {
        super(file);
    }
    
    @Override
    public final int getKind() {
        return 11; 
    }
    
    public final ArrayList deleteLocalData() {
        return requirements;
    }
    
    public final void loadRequirements(final GameDataManager gDM) throws IOException, JSONException {
        String data;
        // Paths under GameDataManager.basePath are read from the file system as path plus "data".
        // Any other path is opened from the app assets as path, separator, "data".
        if (path.contains(GameDataManager.basePath)) {
            data = JsonConfig.readFileAsString(new File(path + "data"));
        } else {
            InputStream stream = gDM.getContext().getAssets().open(path + File.separator + "data");
            data = JsonConfig.readStream(stream);
        }
        requirements = new ArrayList();
        JSONObject object = new JSONObject(data);
        JSONArray array = object.optJSONArray("REQITEMS");
        // A missing REQITEMS array leaves the list empty, and an unknown item is logged and
        // skipped.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    Requirement req = new Requirement(array.getString(i), gDM);
                    requirements.add(req);
                } catch (UnknownItemException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
