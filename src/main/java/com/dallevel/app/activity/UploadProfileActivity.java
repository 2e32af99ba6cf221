/*
 * Shows a profile picture passed in through the intent and uploads it when the upload button is
 * pressed. onCreate takes the bitmap before building the views so initViews can show it, onClick
 * sends it through the inherited net client, and onEvent waits for that upload request to finish,
 * then reports success and closes the screen.
 */
package com.dallevel.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.app.MessageType;
import com.dallevel.event.EventMessage;
import com.dallevel.event.RequestStage;
import com.dallevel.fragment.FragmentBase;
import com.dallevel.net.request.ProfileUploadRequest;
import com.dallevel.R;

public class UploadProfileActivity extends BaseActivity {

    private Bitmap bitmap;

    @Override
    public void onEvent(EventMessage msg) {
        super.onEvent(msg);
        // Only a finished ProfileUploadRequest that carries no data counts as success; every event
        // still goes to the base class first.
        if (msg.hasStage(RequestStage.RequestEnd) && msg.getData() == null
                && msg.getSource() instanceof ProfileUploadRequest) {
            getMessenger().showMessage(getString(R.string.msg_upload_success), MessageType.Info);
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title)).setText(R.string.txt_upload);
        ((ImageView) findViewById(R.id.profile)).setImageBitmap(bitmap);
    }

    /**
     * No fragment: this screen builds its own layout.
     */
    @Override
    protected FragmentBase createFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upload) {
            netClient.uploadProfile(bitmap);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which puts this bitmap into the image view; a missing extra
        // leaves it null.
        bitmap = getIntent().getParcelableExtra("data");
        setContentView(R.layout.upload_profile_activity);
        initViews();
    }

}
