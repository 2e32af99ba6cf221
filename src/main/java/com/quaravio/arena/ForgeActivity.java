/*
 * Shows one forge recipe: the product's name and icon and, for five materials, their name, icon,
 * owned/needed count and needed count. The forge button is disabled when any material is short.
 * onCreate looks the recipe up through GameDataManager by the forge id passed in the intent. It
 * compares each requirement's count with gameManager's count for that requirement's spec. Clicks
 * go to a ForgeClickListener built with this activity. When a change event containing 6 arrives,
 * onAdded opens ForgeSuccessActivity with the product's spec and closes this screen.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.Requirement;
import com.quaravio.model.ShopMonster;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

public class ForgeActivity extends BaseActivity {

    /**
     * Intent extra name under which the forge id arrives; onCreate reads it and both onCreate and
     * onAdded look the recipe up by that id.
     */
    public static String FORGE_ID_KEY = "Pass Forge Id";
    SeparatedButton forgeButton;
    /**
     * Name passed to getForgeByName; every recipe lookup in this class uses it.
     */
    String forgeId;
    /**
     * Boxed flag read by onKeyDown and cleared in onAdded; it starts false, so the back key works
     * until something sets it.
     */
    Boolean forging = false;
    public Typeface typeface;
    private ImageView productIconView;
    /**
     * The five material rows each use a count view (owned/needed), a name view, an icon and a need
     * view, numbered 1 to 5 in the same order as the recipe's requirement list.
     */
    private TextView materialCountView1;
    private TextView materialCountView2;
    private ImageView materialIcon1;
    private TextView materialCountView3;
    private TextView materialNameView1;
    private TextView materialCountView4;
    private TextView materialNameView2;
    private TextView materialCountView5;
    private TextView materialNameView3;
    private TextView materialNameView4;
    private ImageView materialIcon2;
    private TextView materialNameView5;
    private ImageView materialIcon3;
    private ImageView materialIcon4;
    private ImageView materialIcon5;
    private TextView materialNeedView1;
    private TextView materialNeedView2;
    private TextView materialNeedView3;
    private TextView materialNeedView4;
    private TextView materialNeedView5;
    private TextView productNameView;

    @Override
    public final void onAdded(ChangeEvent changeEvent) {
        super.onAdded(changeEvent);
        // Only events containing 6 finish the forge here; any other event is left to the
        // superclass handler called above.
        if (changeEvent.containsAny(6)) {
            forging = false;
            // Re-enables the close button so the screen can be closed again once forging is over.
            getCloseButton().setEnabled(true);
            ShopMonster shopMonster = GameDataManager.getInstance().getForgeByName(forgeId);
            Intent intent = new Intent(this, ForgeSuccessActivity.class);
            // Passes the product's spec under "KEY", the same string as
            // ForgeSuccessActivity.EXTRA_KEY, where it is resolved back into an item.
            intent.putExtra("KEY", shopMonster.getDeployItem().getSpec());
            startActivity(intent);
            // finish removes this screen, so going back from the success screen does not return to
            // the recipe.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.forge);
        super.addCloseButton(true);
        forgeId = getIntent().getStringExtra(ForgeActivity.FORGE_ID_KEY);
        // Font loaded from the app's assets and applied to the product name and to every material
        // name, count and need view below.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");

        productNameView = (TextView) findViewById(R.id.product_name);
        materialCountView1 = (TextView) findViewById(R.id.num_material1);
        materialCountView2 = (TextView) findViewById(R.id.num_material2);
        materialCountView3 = (TextView) findViewById(R.id.num_material3);
        materialCountView4 = (TextView) findViewById(R.id.num_material4);
        materialCountView5 = (TextView) findViewById(R.id.num_material5);

        materialNameView1 = (TextView) findViewById(R.id.tv_material1);
        materialNameView2 = (TextView) findViewById(R.id.tv_material2);
        materialNameView3 = (TextView) findViewById(R.id.tv_material3);
        materialNameView4 = (TextView) findViewById(R.id.tv_material4);
        materialNameView5 = (TextView) findViewById(R.id.tv_material5);

        materialIcon1 = (ImageView) findViewById(R.id.pic_material1);
        materialIcon2 = (ImageView) findViewById(R.id.pic_material2);
        materialIcon3 = (ImageView) findViewById(R.id.pic_material3);
        materialIcon4 = (ImageView) findViewById(R.id.pic_material4);
        materialIcon5 = (ImageView) findViewById(R.id.pic_material5);

        materialNeedView1 = (TextView) findViewById(R.id.num1_material);
        materialNeedView2 = (TextView) findViewById(R.id.num2_material);
        materialNeedView3 = (TextView) findViewById(R.id.num3_material);
        materialNeedView4 = (TextView) findViewById(R.id.num4_material);
        materialNeedView5 = (TextView) findViewById(R.id.num5_material);

        productNameView.setTypeface(typeface);
        materialNameView1.setTypeface(typeface);
        materialNameView2.setTypeface(typeface);
        materialNameView3.setTypeface(typeface);
        materialNameView4.setTypeface(typeface);
        materialNameView5.setTypeface(typeface);
        materialCountView1.setTypeface(typeface);
        materialCountView2.setTypeface(typeface);
        materialCountView3.setTypeface(typeface);
        materialCountView4.setTypeface(typeface);
        materialCountView5.setTypeface(typeface);
        materialNeedView1.setTypeface(typeface);
        materialNeedView2.setTypeface(typeface);
        materialNeedView3.setTypeface(typeface);
        materialNeedView3.setTypeface(typeface);
        materialNeedView4.setTypeface(typeface);
        materialNeedView5.setTypeface(typeface);
        productIconView = (ImageView) findViewById(R.id.pic_product);
        forgeButton = (SeparatedButton) findViewById(R.id.forge);
        // The list must hold at least five requirements, since entries 0 to 4 are read by index;
        // any entries past the fifth are neither shown nor checked.
        ArrayList requirements = GameDataManager.getInstance().getForgeByName(forgeId).getShopItems();

        // forging is only possible when every material is owned in the required amount
        if (((Requirement) requirements.get(0)).getCount() > gameManager.getCountForKey(((Requirement) requirements.get(0)).getSpec())
                || ((Requirement) requirements.get(1)).getCount() > gameManager.getCountForKey(((Requirement) requirements.get(1)).getSpec())
                || ((Requirement) requirements.get(2)).getCount() > gameManager.getCountForKey(((Requirement) requirements.get(2)).getSpec())
                || ((Requirement) requirements.get(3)).getCount() > gameManager.getCountForKey(((Requirement) requirements.get(3)).getSpec())
                || ((Requirement) requirements.get(4)).getCount() > gameManager.getCountForKey(((Requirement) requirements.get(4)).getSpec()))
            forgeButton.setEnabled(false);

        forgeButton.setOnClickListener(new ForgeClickListener(this));
        // The recipe is fetched again by the same id; requirements2 is read in the same index
        // order as requirements, so row n shows the same material the button check used.
        ShopMonster shopMonster = GameDataManager.getInstance().getForgeByName(forgeId);
        String productName = shopMonster.getDeployItem().getName2();
        ArrayList requirements2 = shopMonster.getShopItems();

        productNameView.setText(productName);
        materialNameView1.setText(((Requirement) requirements2.get(0)).getName2());
        materialNameView2.setText(((Requirement) requirements2.get(1)).getName2());
        materialNameView3.setText(((Requirement) requirements2.get(2)).getName2());
        materialNameView4.setText(((Requirement) requirements2.get(3)).getName2());
        materialNameView5.setText(((Requirement) requirements2.get(4)).getName2());
        // Green when owned is at least needed, red otherwise, the same test that decides the
        // button; e.g. needing 3 and owning 2 shows red and leaves forging disabled.
        if (((Requirement) requirements2.get(0)).getCount() <= gameManager.getCountForKey(((Requirement) requirements2.get(0)).getSpec()))
            materialCountView1.setTextColor(getResources().getColor(R.color.green));
        else
            materialCountView1.setTextColor(getResources().getColor(R.color.red));
        if (((Requirement) requirements2.get(1)).getCount() <= gameManager.getCountForKey(((Requirement) requirements2.get(1)).getSpec()))
            materialCountView2.setTextColor(getResources().getColor(R.color.green));
        else
            materialCountView2.setTextColor(getResources().getColor(R.color.red));
        if (((Requirement) requirements2.get(2)).getCount() <= gameManager.getCountForKey(((Requirement) requirements2.get(2)).getSpec()))
            materialCountView3.setTextColor(getResources().getColor(R.color.green));
        else
            materialCountView3.setTextColor(getResources().getColor(R.color.red));
        if (((Requirement) requirements2.get(3)).getCount() <= gameManager.getCountForKey(((Requirement) requirements2.get(3)).getSpec()))
            materialCountView4.setTextColor(getResources().getColor(R.color.green));
        else
            materialCountView4.setTextColor(getResources().getColor(R.color.red));
        if (((Requirement) requirements2.get(4)).getCount() <= gameManager.getCountForKey(((Requirement) requirements2.get(4)).getSpec()))
            materialCountView5.setTextColor(getResources().getColor(R.color.green));
        else
            materialCountView5.setTextColor(getResources().getColor(R.color.red));
        // Shows owned then needed, separated by a slash, e.g. "2/3" for two owned of three needed.
        materialCountView1.setText((new StringBuilder()).append(gameManager.getCountForKey(((Requirement) requirements2.get(0)).getSpec())).append("/").append(((Requirement) requirements2.get(0)).getCount()).toString());
        materialCountView2.setText((new StringBuilder()).append(gameManager.getCountForKey(((Requirement) requirements2.get(1)).getSpec())).append("/").append(((Requirement) requirements2.get(1)).getCount()).toString());
        materialCountView3.setText((new StringBuilder()).append(gameManager.getCountForKey(((Requirement) requirements2.get(2)).getSpec())).append("/").append(((Requirement) requirements2.get(2)).getCount()).toString());
        materialCountView4.setText((new StringBuilder()).append(gameManager.getCountForKey(((Requirement) requirements2.get(3)).getSpec())).append("/").append(((Requirement) requirements2.get(3)).getCount()).toString());
        materialCountView5.setText((new StringBuilder()).append(gameManager.getCountForKey(((Requirement) requirements2.get(4)).getSpec())).append("/").append(((Requirement) requirements2.get(4)).getCount()).toString());
        // The need view shows only the required count, e.g. "3".
        materialNeedView1.setText((new StringBuilder()).append(((Requirement) requirements2.get(0)).getCount()).toString());
        materialNeedView2.setText((new StringBuilder()).append(((Requirement) requirements2.get(1)).getCount()).toString());
        materialNeedView3.setText((new StringBuilder()).append(((Requirement) requirements2.get(2)).getCount()).toString());
        materialNeedView4.setText((new StringBuilder()).append(((Requirement) requirements2.get(3)).getCount()).toString());
        materialNeedView5.setText((new StringBuilder()).append(((Requirement) requirements2.get(4)).getCount()).toString());
        // Each icon is loaded through BitmapCache from its item's image path; the product icon
        // uses the deploy item's path.
        Bitmap bitmap = BitmapCache.loadImage(((Requirement) requirements2.get(0)).getImagePath());
        Bitmap bitmap2 = BitmapCache.loadImage(((Requirement) requirements2.get(1)).getImagePath());
        Bitmap bitmap3 = BitmapCache.loadImage(((Requirement) requirements2.get(2)).getImagePath());
        Bitmap bitmap4 = BitmapCache.loadImage(((Requirement) requirements2.get(3)).getImagePath());
        Bitmap bitmap5 = BitmapCache.loadImage(((Requirement) requirements2.get(4)).getImagePath());
        Bitmap bitmap6 = BitmapCache.loadImage(shopMonster.getDeployItem().getImagePath());
        materialIcon1.setImageBitmap(bitmap);
        materialIcon2.setImageBitmap(bitmap2);
        materialIcon3.setImageBitmap(bitmap3);
        materialIcon4.setImageBitmap(bitmap4);
        materialIcon5.setImageBitmap(bitmap5);
        productIconView.setImageBitmap(bitmap6);
        // All six icons get the same background color.
        materialIcon1.setBackgroundColor(getResources().getColor(R.color.bg_material));
        materialIcon2.setBackgroundColor(getResources().getColor(R.color.bg_material));
        materialIcon3.setBackgroundColor(getResources().getColor(R.color.bg_material));
        materialIcon4.setBackgroundColor(getResources().getColor(R.color.bg_material));
        materialIcon5.setBackgroundColor(getResources().getColor(R.color.bg_material));
        productIconView.setBackgroundColor(getResources().getColor(R.color.bg_material));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // the back key is ignored while a forge request is running
        while (i == 4 && forging.booleanValue())
            return false;
        return super.onKeyDown(i, keyEvent);
    }
}
