/*
 * Starts an upgrade when tapped. It sends the upgrade request, locks the close and upgrade
 * buttons, marks the activity busy and spins the material view. When the upgrade item's code
 * resolves, it also shows the source item's image.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.view.View;

import com.quaravio.request.GameDataManager;
import com.quaravio.model.MonsterBase;
import com.quaravio.model.Requirement;
import com.quaravio.model.UnknownItemException;
import com.quaravio.util.BitmapCache;
import com.quaravio.ui.ForgeView;

final class UpgradeClickListener implements View.OnClickListener {
    final UpgradeActivity activity;
    
    UpgradeClickListener(UpgradeActivity upgradeActivity) {
        activity = upgradeActivity;
    }

    public void onClick(View view) {
        activity.gameManager.sendAvatarSkillText(activity.upgradeId);
        activity.getCloseButton().setEnabled(false);
        MonsterBase result = null;
        try {
            Requirement requirement = new Requirement(activity.forgeTask.getUpgradeItem().getCode(), 
                    GameDataManager.getInstance());
            
            result = requirement.getSourceItem();           
        } catch (UnknownItemException e) {
            e.printStackTrace();
        }
        
        if (result != null) {
            Bitmap img = BitmapCache.loadImage(result.getImagePath());
            activity.productPic.setImageBitmap(img);
        }
        
        ((ForgeView) activity.findViewById(R.id.material)).startSpin();
        activity.upgradeButton.setEnabled(false);
        activity.busy = true;
    }
}
