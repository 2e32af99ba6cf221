/*
 * Profile editor: fills the name, signature and gender fields from the stored account. Save sends
 * all three and keeps the request id; when that request ends without error, the screen shows a
 * success message and closes. The picture click starts the camera, and the bitmap it returns in
 * the "data" extra is handed to UploadProfileActivity.
 */
package com.dallevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dallevel.R;
import com.dallevel.app.MessageType;
import com.dallevel.app.activity.UploadProfileActivity;
import com.dallevel.data.Account;
import com.dallevel.event.EventMessage;
import com.dallevel.event.RequestStage;
import com.dallevel.net.Gender;

import java.util.UUID;

/**
 * Edits the account's name, signature and gender; a new picture is taken with the camera and
 * handed to UploadProfileActivity.
 */
public class SetProfileFragment extends FragmentBase {
	/**
	 * Request code that tells the camera's result apart in onActivityResult.
	 */
	private static final int REQUEST_PICTURE = 1;
	private EditText nameInput;
	private EditText signInput;
	private RadioGroup genderGroup;
	private UUID pendingRequestId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.set_profile_fragment, container, false);
		nameInput = (EditText) view.findViewById(R.id.name);
		signInput = (EditText) view.findViewById(R.id.sign);
		genderGroup = (RadioGroup) view.findViewById(R.id.gender);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// An account must already be stored here; a null account would throw when its fields are
		// read.
		Account account = getDataStore().getAccount();
		nameInput.setText(account.getName2());
		signInput.setText(account.getSign());
		// Unknown gender leaves no radio button checked.
		if (account.getGender() == Gender.Male) {
			genderGroup.check(R.id.male);
		} else if (account.getGender() == Gender.Female) {
			genderGroup.check(R.id.female);
		}
	}

	@Override
	public void onEvent(EventMessage msg) {

	}

	@Override
	public void handleEvent(EventMessage msg) {
		super.handleEvent(msg);
		// Only the latest save's id matches, so failed saves and other requests' events leave the
		// screen open.
		if (msg.hasStage(RequestStage.RequestEnd) && msg.getError() == null
				&& msg.getRequestId().equals(pendingRequestId)) {
			getDialogHost().showMessage(getString(R.string.msg_operation_success), MessageType.Info);
			getActivity().finish();
		}
	}

	@Override
	public boolean onClick(int id) {
		if (id == R.id.save) {
			int checked = genderGroup.getCheckedRadioButtonId();
			// With no button checked the id is -1, which maps to Unknown, whose server code is
			// null.
			Gender gender = checked == R.id.male ? Gender.Male : checked == R.id.female ? Gender.Female : Gender.Unknown;
			pendingRequestId = getNetClient().setProfile(nameInput.getText().toString(),
					signInput.getText().toString(), gender);
		} else if (id == R.id.picture) {
			// The intent gives no output location, so the camera returns only its small picture in
			// the "data" extra.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
		} else {
			return super.onClick(id);
		}
		return true;
	}

	/**
	 * The camera's small picture ("data") goes on to the upload screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled captures and a null result intent are ignored.
		if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
			Intent intent = new Intent(getActivity(), UploadProfileActivity.class);
			// The cast selects the Parcelable overload of putExtra.
			intent.putExtra("data", (Parcelable) data.getParcelableExtra("data"));
			startActivity(intent);
		}
	}
}
