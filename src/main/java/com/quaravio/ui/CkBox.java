/*
 * Defines a CheckBox subclass whose constructors and drawable-state hook just pass through to the
 * standard widget.
 */
package com.quaravio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CkBox extends CheckBox
{
  public CkBox(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public CkBox(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  protected void drawableStateChanged()
  {
    super.drawableStateChanged();
  }
}
