package com.dallevel.net.request;

import android.graphics.Bitmap;

import com.dallevel.app.DataStore;
import com.dallevel.event.ProfileSection;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a picture (as PNG) as the account's profile picture; the server answers the new "pic".
 * A successful upload ends with no event data.
 */
public class ProfileUploadRequest extends SocialRequest {
	private final Bitmap bitmap;

	public ProfileUploadRequest(Bitmap bitmap) {
		super("profile/upload", ProfileSection.Account);
		this.bitmap = bitmap;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 has no effect; the whole encoded image is held in
		// memory as the body.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Override
	public String getContentType() {
		return "image/png";
	}

	@Override
	public Object onResponse(JSONObject response, DataStore store) throws JSONException {
		// Throws JSONException when the answer has no "pic", before the account is changed.
		store.getAccount().setPic(response.getString("pic"));
		return null;
	}
}
