package com.quaravio.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.quaravio.request.GameDataManager;
import com.quaravio.ui.Point2D;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An explore area record (folder AllInOne/Explore/&lt;name&gt;): its entry level and the map it
 * plays on. IMGS are the map images from left to right, FLRX the map x where each image starts,
 * SIMGS the icons of the landing types 1 to 5, PTS the path points [x,y] and STEPS the steps
 * {PT: point index, TYPE: landing type}.
 */
public class ExploreData extends MonsterBase {
    private ArrayList images;
    private ArrayList stepImages;
    private ArrayList floorXs;
    private ArrayList points;
    private ArrayList steps;

    public ExploreData(String path) throws IOException, JSONException {
        super(path);
    }

    @Override
    public final int getKind() {
        return 15;
    }

    @Override
    protected final void parseJson(JSONObject data) throws JSONException {
        super.parseJson(data);
        // A path under GameDataManager.basePath is used unchanged, so it must already end with a
        // separator. Other paths get one appended, because ImageInfo joins the folder and the file
        // name by plain concatenation.
        String folder = path.contains(GameDataManager.basePath) ? path : path + File.separator;
        images = new ArrayList();
        // All five arrays are required: if any one is absent, getJSONArray throws and the record
        // fails to parse.
        JSONArray array = data.getJSONArray("IMGS");
        for (int i = 0; i < array.length(); i++) {
            images.add(new ImageInfo(folder, array.getJSONObject(i)));
        }
        stepImages = new ArrayList();
        array = data.getJSONArray("SIMGS");
        for (int i = 0; i < array.length(); i++) {
            stepImages.add(new ImageInfo(folder, array.getJSONObject(i)));
        }
        floorXs = new ArrayList();
        array = data.getJSONArray("FLRX");
        for (int i = 0; i < array.length(); i++) {
            floorXs.add(array.getInt(i));
        }
        points = new ArrayList();
        array = data.getJSONArray("PTS");
        for (int i = 0; i < array.length(); i++) {
            JSONArray p = array.getJSONArray(i);
            // Point coordinates are narrowed from double to float.
            points.add(new Point2D((float) p.getDouble(0), (float) p.getDouble(1)));
        }
        steps = new ArrayList();
        array = data.getJSONArray("STEPS");
        for (int i = 0; i < array.length(); i++) {
            // PT is not checked here against the size of points.
            steps.add(new StepInfo(array.getJSONObject(i)));
        }
    }

    public final ArrayList getImages() {
        return images;
    }

    public final ArrayList getStepImages() {
        return stepImages;
    }

    public final ArrayList getFloorXs() {
        return floorXs;
    }

    public final ArrayList getPoints() {
        return points;
    }

    public final ArrayList getSteps() {
        return steps;
    }
}
