/*
 * Decodes bitmaps from file paths or from resource ids and keeps them in one shared static map.
 * The map is keyed by the path, or by the id written as a decimal string, so a repeat request
 * returns the stored Bitmap without decoding again. setup must run before any resource lookup,
 * because getBitmapResource decodes through the Resources that setup stores.
 */
package com.quaravio.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quaravio.util.SoftValueMap;

public class BmFactory
{
	private static SoftValueMap static_factory = new SoftValueMap();
	
	private static Resources static_resources;
	
	public static void setup(Resources resource)
	{
	    static_resources = resource;
	}

	public static Bitmap getBitmap(String path)
	{
		return getBitmap(path, true);
	}
	
	/**
	 * A stored entry is returned even when cache is false; that flag only decides whether a
	 * freshly decoded bitmap is stored. If decoding throws OutOfMemoryError, the method requests a
	 * garbage collection and retries once, and a second OutOfMemoryError propagates to the caller.
	 */
	public static Bitmap getBitmap(String path, boolean cache)
	{
		Bitmap bm = (Bitmap) static_factory.get(path);
		if(bm == null)
		{
			try
			{
				bm = BitmapFactory.decodeFile(path);
			}
			catch (OutOfMemoryError e)
			{
				System.gc();
				bm = BitmapFactory.decodeFile(path);
			}
			
			if (cache)
			{
			    static_factory.put(path, bm);
			}
		}
		
		return bm;
	}
	
	public static Bitmap getBitmapResource(int id)
    {
        return getBitmapResource(id, true);
    }
    
    public static Bitmap getBitmapResource(int id, boolean cache)
    {
        // The id becomes its decimal text, so id 42 is stored under "42" in the same map that
        // holds file paths.
        String tag = id + "";
        Bitmap bm = (Bitmap) static_factory.get(tag);
        if(bm == null)
        {
            try
            {
                bm = BitmapFactory.decodeResource(static_resources, id);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                bm = BitmapFactory.decodeResource(static_resources, id);
            }
            
            if (cache)
            {
                static_factory.put(tag, bm);
            }
        }
        
        return bm;
    }
}
