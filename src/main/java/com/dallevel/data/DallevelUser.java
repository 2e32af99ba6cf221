/*
 * Full user profile read from JSON: gender, signature, picture, status, the set of app ids the
 * user is known on, the current app id, OS and group list. setAppLogin and markOffline move the
 * user between being online on one app and being offline. Each parse of a user that is not an
 * Account also pushes uid, name, picture and gender into the shared UserCache, so that cache
 * follows the latest JSON seen for each user.
 */
package com.dallevel.data;

import com.dallevel.net.Gender;
import com.dallevel.net.OsType;
import com.dallevel.net.UserStatus;
import com.dallevel.tools.UserCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DallevelUser extends BasicDallevelUser {
    protected String sign, pic;
    protected List groups;
    /**
     * Starts as Unknown and stays so until JSON or setGender supplies a value.
     */
    protected Gender gender = Gender.Unknown;
    protected UserStatus status;
    /**
     * Starts empty; fromJson replaces its contents when a "list" array is present.
     */
    protected HashSet appIds = new HashSet();
    protected String appId;
    protected OsType os;
    protected boolean visible = true;

    public void setStatus(int status) {
        this.status = UserStatus.fromCode(status);
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * Records a login on one app: the id joins appIds, becomes the current appId, and status is
     * decoded from the code.
     */
    public void setAppLogin(String app, int status) {
        appIds.add(app);
        this.appId = app;
        this.status = UserStatus.fromCode(status);
    }

    @Override
    public void fromJson(JSONObject object) {
        super.fromJson(object);
        if (object.has("gender")) {
            gender = Gender.fromString(object.optString("gender"));
        }
        if (object.has("sign")) {
            sign = object.optString("sign");
        }
        // The "list" array replaces the previous app ids rather than merging with them.
        if (object.has("list")) {
            JSONArray array = object.optJSONArray("list");
            int l = array.length();
            if (appIds == null) {
                appIds = new HashSet(l);
            } else {
                appIds.clear();
            }
            for (int i = 0; i < l; i++) {
                appIds.add(array.optString(i));
            }
        }
        if (object.has("appid")) {
            appId = object.optString("appid");
        }
        if (object.has("os")) {
            os = OsType.fromString(object.optString("os"));
        }
        if (object.has("status")) {
            status = UserStatus.fromCode(object.optInt("status"));
        }
        if (object.has("pic")) {
            pic = object.optString("pic");
        }
        // A "grp" array builds a new list of BasicGroup, one parsed from each entry; without that
        // key the previous list stays.
        if (object.has("grp")) {
            JSONArray array = object.optJSONArray("grp");
            int l = array.length();
            groups = new ArrayList(l);
            for (int i = 0; i < l; i++) {
                BasicGroup group = new BasicGroup();
                group.fromJson(array.optJSONObject(i));
                groups.add(group);
            }
        }
        // the logged-in account is kept out of the user cache
        if (!(this instanceof Account)) {
            UserCache.getInstance().save(uid, name, pic, gender);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public final String getSign() {
        return sign;
    }

    /**
     * Returns the live set, so a caller's changes alter this user.
     */
    public final HashSet<String> getAppIds() {
        return appIds;
    }

    public final UserStatus getStatus() {
        return status;
    }

    public final String getAppId() {
        return appId;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final String getPic() {
        return pic;
    }

    public final Gender getGender() {
        return gender;
    }

    /**
     * Clears only the current app and the status; appIds keeps every app seen so far.
     */
    public void markOffline() {
        appId = null;
        status = UserStatus.Offline;
    }
}
