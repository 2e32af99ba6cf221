/*
 * Orders avatar image paths by the height of their bitmaps at BitmapCache's targetDensity,
 * smallest first.
 */
package com.quaravio.ui;

import android.graphics.Bitmap;

import com.quaravio.util.BitmapCache;

import java.util.Comparator;

final class AvatarHeightComparator implements Comparator {
    final AvatarView owner;

    AvatarHeightComparator(AvatarView owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        String lhsPath = (String) lhs;
        String rhsPath = (String) rhs;
        Bitmap lhsBmp = BitmapCache.loadImage(lhsPath);
        Bitmap rhsBmp = BitmapCache.loadImage(rhsPath);
        // Heights of 120 and 80 give 40, so lhs sorts after rhs. Both bitmaps are fetched through
        // BitmapCache on every comparison.
        return lhsBmp.getScaledHeight(BitmapCache.targetDensity)
                - rhsBmp.getScaledHeight(BitmapCache.targetDensity);
    }
}
