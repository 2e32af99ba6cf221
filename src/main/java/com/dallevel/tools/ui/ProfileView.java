/*
 * AppIconView for a user's profile picture with a gender badge in its bottom-right corner. It
 * turns a file name into a full URL, always forces a reload and uses its own asset and cache
 * folders; setGender shows or hides the badge.
 */
package com.dallevel.tools.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.dallevel.app.AppCache;
import com.dallevel.net.Gender;
import com.dallevel.R;

public class ProfileView extends AppIconView {

	private ImageView genderIcon;
	
	public ProfileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileView(Context context) {
		super(context);
	}
	
	@Override
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		genderIcon = new ImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		addView(genderIcon, params);
	}
	
	@Override
	public void setUrl(String url, boolean reload) {
		// Always passes reload true, whatever the caller gave, and an empty name becomes null so
		// the default picture shows. The XML url read in the parent's init also comes through here
		// and gets the prefix.
		super.setUrl(TextUtils.isEmpty(url)? null :"http://static.example/files/pictures/" + url, true);
	}
	
	@Override
	protected String getAssetPath() {
		return "profile";
	}
	
	@Override
	protected String getCachePath() {
		return AppCache.getProfileCachePath();
	}
	
	public void setGender(Gender gender) {
		// gender must be non-null; any value other than Male or Female hides the badge but keeps
		// its space in the layout.
		switch (gender) {
		case Male:
			genderIcon.setVisibility(VISIBLE);
			genderIcon.setImageResource(R.drawable.icon_sex_1);
			break;
		case Female:
			genderIcon.setVisibility(VISIBLE);
			genderIcon.setImageResource(R.drawable.icon_sex_0);
			break;
		default:
			genderIcon.setVisibility(INVISIBLE);
			break;
		}
	}
	
}
