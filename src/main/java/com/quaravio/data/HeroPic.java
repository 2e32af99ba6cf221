/*
 * Plain holder for a weapon picture's file path plus its x, y and angle, all set in the
 * constructor.
 */
package com.quaravio.data;

/**
 * 武器的图片的类
 * 
 */
public class HeroPic {
	/** 图片的坐标和角度 */
	public int x, y, angle;
	/** 武器的图片所在的位置 */
	public String picPath;

	public HeroPic(String path, int x, int y, int angle) {
		picPath = path;
		this.x = x;
		this.y = y;
		this.angle = angle;
	}
}
