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
import com.dallevel.res.Ids;
import com.dallevel.res.Layouts;
import com.dallevel.res.Strings;

public class UploadProfileActivity extends BaseActivity {

    private Bitmap bitmap;

    @Override
    public void onEvent(EventMessage msg) {
        super.onEvent(msg);
        // A finished ProfileUploadRequest with no data is taken as success: the user is told and
        // the screen closes.
        if (msg.hasStage(RequestStage.RequestEnd) && msg.getData() == null
                && msg.getSource() instanceof ProfileUploadRequest) {
            getMessenger().showMessage(getString(Strings.msg_upload_success), MessageType.Info);
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(Ids.title)).setText(Strings.txt_upload);
        ((ImageView) findViewById(Ids.profile)).setImageBitmap(bitmap);
    }

    @Override
    protected FragmentBase createFragment() {
        // This screen builds its own layout in onCreate, so no fragment is supplied.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.upload) {
            // Sends the bitmap taken from the intent's "data" extra.
            netClient.uploadProfile(bitmap);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bitmap has to be read before initViews, which puts it into the profile ImageView.
        bitmap = getIntent().getParcelableExtra("data");
        setContentView(Layouts.upload_profile_activity);
        initViews();
    }

}
