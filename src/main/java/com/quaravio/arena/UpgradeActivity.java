/*
 * Shows an upgrade recipe: one product and five required materials, each with its name, image,
 * owned/needed count and needed amount, and lets the player start the upgrade. onCreate reads the
 * upgrade id from the intent, builds a Requirement from GameDataManager, fills the five fixed
 * material slots, and disables the upgrade button when any material is short. Clicks go to
 * UpgradeClickListener. When a change event with code 6 reaches onAdded, the screen clears busy,
 * re-enables the close button, opens ForgeSuccessActivity with the upgraded item's code and
 * finishes. While busy is true, onKeyDown swallows the back key.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.ItemCode;
import com.quaravio.model.Requirement;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

public class UpgradeActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the upgrade id. onCreate reads it with
     * getStringExtra, so a missing extra gives a null id.
     */
    public static String EXTRA_UPGRADE_ID = "Pass Upgrade Id";

    public Typeface typeface;

    private TextView productName, numMaterial1, numMaterial2, numMaterial3, numMaterial4, numMaterial5;
    private TextView tvMaterial1, tvMaterial2, tvMaterial3, tvMaterial4, tvMaterial5;
    private ImageView picMaterial1, picMaterial2, picMaterial3, picMaterial4, picMaterial5;
    ImageView productPic;
    private TextView num1Material, num2Material, num3Material, num4Material, num5Material;

    String upgradeId;
    /**
     * Built in onCreate and read again in onAdded, which takes the upgraded item's code from it.
     */
    Requirement forgeTask;
    SeparatedButton upgradeButton;

    /**
     * Read by onKeyDown to block the back key; onAdded sets it to false once the code-6 event
     * arrives.
     */
    Boolean busy = false;

    @Override
    public final void onAdded(ChangeEvent changeMessage) {
        super.onAdded(changeMessage);

        // Code 6 is handled as the finished upgrade. The activity finishes after starting the
        // success screen, so back from there does not return to this recipe.
        if (changeMessage.containsAny(6)) {
            busy = false;
            this.getCloseButton().setEnabled(true);
            Intent forgeSuccessIntent = new Intent(this, ForgeSuccessActivity.class);
            // The success screen receives the upgraded item's code under "KEY", not the upgrade id
            // this screen was opened with.
            forgeSuccessIntent.putExtra("KEY", forgeTask.getUpgradeItem().getCode());
            this.startActivity(forgeSuccessIntent);
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade);
        super.addCloseButton(true);

        upgradeId = getIntent().getStringExtra(EXTRA_UPGRADE_ID);

        // If the id is unknown, the stack trace is printed and forgeTask stays null. The rest of
        // onCreate calls methods on forgeTask, so this screen needs an id that Requirement
        // accepts.
        try {
            forgeTask = new Requirement(upgradeId, GameDataManager.getInstance());
        } catch (UnknownItemException e) {
            e.printStackTrace();
        }

        // The font is loaded from assets and then applied to the product name and every material
        // label below.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");

        productName = (TextView) findViewById(R.id.product_name);

        numMaterial1 = (TextView) findViewById(R.id.num_material1);
        numMaterial2 = (TextView) findViewById(R.id.num_material2);
        numMaterial3 = (TextView) findViewById(R.id.num_material3);
        numMaterial4 = (TextView) findViewById(R.id.num_material4);
        numMaterial5 = (TextView) findViewById(R.id.num_material5);

        tvMaterial1 = (TextView) findViewById(R.id.tv_material1);
        tvMaterial2 = (TextView) findViewById(R.id.tv_material2);
        tvMaterial3 = (TextView) findViewById(R.id.tv_material3);
        tvMaterial4 = (TextView) findViewById(R.id.tv_material4);
        tvMaterial5 = (TextView) findViewById(R.id.tv_material5);

        picMaterial1 = (ImageView) findViewById(R.id.pic_material1);
        picMaterial2 = (ImageView) findViewById(R.id.pic_material2);
        picMaterial3 = (ImageView) findViewById(R.id.pic_material3);
        picMaterial4 = (ImageView) findViewById(R.id.pic_material4);
        picMaterial5 = (ImageView) findViewById(R.id.pic_material5);

        num1Material = (TextView) findViewById(R.id.num1_material);
        num2Material = (TextView) findViewById(R.id.num2_material);
        num3Material = (TextView) findViewById(R.id.num3_material);
        num4Material = (TextView) findViewById(R.id.num4_material);
        num5Material = (TextView) findViewById(R.id.num5_material);

        productName.setTypeface(typeface);
        tvMaterial1.setTypeface(typeface);
        tvMaterial2.setTypeface(typeface);
        tvMaterial3.setTypeface(typeface);
        tvMaterial4.setTypeface(typeface);
        tvMaterial5.setTypeface(typeface);

        numMaterial1.setTypeface(typeface);
        numMaterial2.setTypeface(typeface);
        numMaterial3.setTypeface(typeface);
        numMaterial4.setTypeface(typeface);
        numMaterial5.setTypeface(typeface);
        num1Material.setTypeface(typeface);
        num2Material.setTypeface(typeface);
        num3Material.setTypeface(typeface);
        num3Material.setTypeface(typeface);
        num4Material.setTypeface(typeface);
        num5Material.setTypeface(typeface);

        productPic = (ImageView) findViewById(R.id.pic_product);

        upgradeButton = (SeparatedButton) findViewById(R.id.upgrade);

        // Every slot below indexes the sub-item list at 0 through 4, so the recipe must have at
        // least five entries or get throws IndexOutOfBoundsException. Entries past the fifth are
        // never shown.
        final ArrayList subItems = forgeTask.getSubItems();
        // The button is disabled when any needed amount exceeds the owned count. For example,
        // needing 3 while owning 2 gives 3 > 2, which disables it; the button stays enabled only
        // when every slot passes.
        if (((ItemCode) subItems.get(0)).getValue() > gameManager.getCountForKey(((ItemCode) subItems.get(0)).getCode())
                || ((ItemCode) subItems.get(1)).getValue() > gameManager.getCountForKey(((ItemCode) subItems.get(1)).getCode())
                || ((ItemCode) subItems.get(2)).getValue() > gameManager.getCountForKey(((ItemCode) subItems.get(2)).getCode())
                || ((ItemCode) subItems.get(3)).getValue() > gameManager.getCountForKey(((ItemCode) subItems.get(3)).getCode())
                || ((ItemCode) subItems.get(4)).getValue() > gameManager.getCountForKey(((ItemCode) subItems.get(4)).getCode())) {
            upgradeButton.setEnabled(false);
        }

        upgradeButton.setOnClickListener(new UpgradeClickListener(UpgradeActivity.this));

        String productTitle = forgeTask.getName2();
        // Same list as subItems, fetched again; both names refer to the recipe's materials.
        final ArrayList materialTitle = forgeTask.getSubItems();

        productName.setText(productTitle);

        // Material names come from the consumable record looked up by each entry's id, while
        // counts below use the entry's code.
        tvMaterial1.setText(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(0)).getId()).getName2());
        tvMaterial2.setText(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(1)).getId()).getName2());
        tvMaterial3.setText(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(2)).getId()).getName2());
        tvMaterial4.setText(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(3)).getId()).getName2());
        tvMaterial5.setText(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(4)).getId()).getName2());

        // Green when owned is at least needed, the exact opposite of the disabling test above.
        // Each red count therefore marks a slot that disabled the button.
        if (((ItemCode) materialTitle.get(0)).getValue() <= gameManager.getCountForKey(((ItemCode) materialTitle.get(0)).getCode())) {
            numMaterial1.setTextColor(getResources().getColor(R.color.green));
        } else {
            numMaterial1.setTextColor(getResources().getColor(R.color.red));
        }

        if (((ItemCode) materialTitle.get(1)).getValue() <= gameManager.getCountForKey(((ItemCode) materialTitle.get(1)).getCode())) {
            numMaterial2.setTextColor(getResources().getColor(R.color.green));
        } else {
            numMaterial2.setTextColor(getResources().getColor(R.color.red));
        }

        if (((ItemCode) materialTitle.get(2)).getValue() <= gameManager.getCountForKey(((ItemCode) materialTitle.get(2)).getCode())) {
            numMaterial3.setTextColor(getResources().getColor(R.color.green));
        } else {
            numMaterial3.setTextColor(getResources().getColor(R.color.red));
        }

        if (((ItemCode) materialTitle.get(3)).getValue() <= gameManager.getCountForKey(((ItemCode) materialTitle.get(3)).getCode())) {
            numMaterial4.setTextColor(getResources().getColor(R.color.green));
        } else {
            numMaterial4.setTextColor(getResources().getColor(R.color.red));
        }

        if (((ItemCode) materialTitle.get(4)).getValue() <= gameManager.getCountForKey(((ItemCode) materialTitle.get(4)).getCode())) {
            numMaterial5.setTextColor(getResources().getColor(R.color.green));
        } else {
            numMaterial5.setTextColor(getResources().getColor(R.color.red));
        }


        // Text reads owned/needed, for example "2/3" when the player owns 2 and the recipe needs
        // 3.
        numMaterial1.setText(gameManager.getCountForKey(((ItemCode) materialTitle.get(0)).getCode()) + "/" + ((ItemCode) materialTitle.get(0)).getValue());
        numMaterial2.setText(gameManager.getCountForKey(((ItemCode) materialTitle.get(1)).getCode()) + "/" + ((ItemCode) materialTitle.get(1)).getValue());
        numMaterial3.setText(gameManager.getCountForKey(((ItemCode) materialTitle.get(2)).getCode()) + "/" + ((ItemCode) materialTitle.get(2)).getValue());
        numMaterial4.setText(gameManager.getCountForKey(((ItemCode) materialTitle.get(3)).getCode()) + "/" + ((ItemCode) materialTitle.get(3)).getValue());
        numMaterial5.setText(gameManager.getCountForKey(((ItemCode) materialTitle.get(4)).getCode()) + "/" + ((ItemCode) materialTitle.get(4)).getValue());

        // Concatenating an empty string turns the numeric amount into text, so setText receives a
        // string.
        num1Material.setText(((ItemCode) materialTitle.get(0)).getValue() + "");
        num2Material.setText(((ItemCode) materialTitle.get(1)).getValue() + "");
        num3Material.setText(((ItemCode) materialTitle.get(2)).getValue() + "");
        num4Material.setText(((ItemCode) materialTitle.get(3)).getValue() + "");
        num5Material.setText(((ItemCode) materialTitle.get(4)).getValue() + "");

        // Material images are loaded through BitmapCache from each consumable's image path; the
        // product image comes from the Requirement itself.
        Bitmap imgMaterial1 = BitmapCache.loadImage(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(0)).getId()).getImagePath());
        Bitmap imgMaterial2 = BitmapCache.loadImage(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(1)).getId()).getImagePath());
        Bitmap imgMaterial3 = BitmapCache.loadImage(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(2)).getId()).getImagePath());
        Bitmap imgMaterial4 = BitmapCache.loadImage(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(3)).getId()).getImagePath());
        Bitmap imgMaterial5 = BitmapCache.loadImage(GameDataManager.getInstance().getConsumable(((ItemCode) materialTitle.get(4)).getId()).getImagePath());
        Bitmap imgProduct = BitmapCache.loadImage(forgeTask.getImagePath());

        picMaterial1.setImageBitmap(imgMaterial1);
        picMaterial2.setImageBitmap(imgMaterial2);
        picMaterial3.setImageBitmap(imgMaterial3);
        picMaterial4.setImageBitmap(imgMaterial4);
        picMaterial5.setImageBitmap(imgMaterial5);
        productPic.setImageBitmap(imgProduct);

        // All six image views share one background colour from resources.
        picMaterial1.setBackgroundColor(getResources().getColor(R.color.bg_material));
        picMaterial2.setBackgroundColor(getResources().getColor(R.color.bg_material));
        picMaterial3.setBackgroundColor(getResources().getColor(R.color.bg_material));
        picMaterial4.setBackgroundColor(getResources().getColor(R.color.bg_material));
        picMaterial5.setBackgroundColor(getResources().getColor(R.color.bg_material));
        productPic.setBackgroundColor(getResources().getColor(R.color.bg_material));


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Returning false without calling super leaves the back press unhandled here, so the
        // activity stays open while busy is true.
        if (keyCode == KeyEvent.KEYCODE_BACK && busy) {
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

}
