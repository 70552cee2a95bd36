/*
 * Decodes a picture named by an absolute path or an asset name into an ImageView, sampled to save
 * memory: download runs a size-only pass, then a scaled pass, and decode opens a fresh source for
 * each.
 */
package com.talvavik.puzzle.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fills the grid cells with thumbnails, decoded scaled down to about util.SAMPLE_SIZE.
 */
public class ImageDownloader {

	Context mContext;

	public ImageDownloader(Context c) {
		mContext = c;
	}

	public void download(String fname, ImageView imageView) {
		// Cleared first, so a failed decode leaves the view empty rather than showing the old
		// picture.
		imageView.setImageBitmap(null);
		try {
			// the first pass reads only the size, the second decodes every inSampleSize-th pixel
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			decode(fname, opts);
			// Example: a 1000-pixel longest side and a SAMPLE_SIZE of 250 give 4; a picture
			// smaller than SAMPLE_SIZE gives 0, which the floor turns into 1.
			opts.inSampleSize = Math.max(1,
					Math.max(opts.outWidth, opts.outHeight) / util.SAMPLE_SIZE);
			opts.inJustDecodeBounds = false;
			imageView.setImageBitmap(decode(fname, opts));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Names starting with "/" are file paths, and the others are assets under img/.
	Bitmap decode(String fname, BitmapFactory.Options opts) throws IOException {
		if (fname.startsWith("/"))
			return BitmapFactory.decodeFile(fname, opts);
		InputStream is = mContext.getAssets().open("img/" + fname);
		Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);
		is.close();
		return bmp;
	}
}
