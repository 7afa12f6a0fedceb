/*
 * DisplayImage records which URL each view last asked for and sets a cached bitmap at once if
 * there is one. Otherwise a pool of three threads downloads and decodes the image and posts the
 * result back to the UI thread. The views map lets a late download see that its view has since
 * been given another URL. Nothing is ever removed from the cache, so every decoded bitmap stays
 * for the loader's lifetime.
 */
package org.cydelix.lazy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from URLs in ImageViews: from a memory cache, else downloaded on a background
 * thread and set on the UI thread unless the view has meanwhile been given another URL.
 */
public class ImageLoader {

	private Activity activity;
	private int size;
	private boolean scale;
	/**
	 * Written by pool threads and read on the UI thread, hence synchronized.
	 */
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let views that nothing else references drop out of the map.
	 */
	private Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * size is the edge, in px, that images are scaled down towards when scale is true.
	 */
	public ImageLoader(Activity activity, int size, boolean scale) {
		this.activity = activity;
		this.size = size;
		this.scale = scale;
	}

	public void DisplayImage(final String url, final ImageView view) {
		// Recorded before the cache check, so that a download still running for this view's
		// previous URL sees the change and leaves the image alone.
		views.put(view, url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		executor.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed download caches nothing and leaves the view as it was, so a later call
				// tries again.
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The view may have been given another URL while this one downloaded; only
						// the latest request's bitmap is set.
						if (url.equals(views.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (scale) {
				// The first pass reads only the image's dimensions, without its pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				// The sample doubles while both halved sides still reach size. Example: 400x300
				// with size 100 gives sample 2, because 200 and 150 pass but 75 fails, and the
				// image decodes at 200x150.
				while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
					sample *= 2;
				}
				// Fresh options turn bounds-only decoding off again, so the second decode returns
				// pixels.
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, in the network or in decoding, ends as null.
			return null;
		}
	}
}
