/*
 * Pairs a mail drawable resource id with its text resource id; only classes in this package can
 * create one.
 */
package com.quaravio.model;

public final class MailIcon {

    public int iconResId;
    public int textResId;
    
    MailIcon(int iconResId,int textResId){
    	this.iconResId = iconResId;
    	this.textResId = textResId;
    }
 
}
