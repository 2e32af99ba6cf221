/*
 * Plain holder for a weapon image path and the x, y offset parsed from its file name.
 */
package com.quaravio.data;

public class WeaponPic{
	public String picPath;
	public int x;
	public int y;
	
	public WeaponPic(String pic, int x, int y){
		this.picPath = pic;
		this.x = x;
		this.y = y;
	}
}
