package com.qualafen.brainmemorymaster.imagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.qualafen.brainmemorymaster.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from the web in ImageViews: downloads off the main thread, keeps them in memory
 * and shows the launcher icon until a picture is there.
 */
public class ImageLoader {
	/**
	 * Nothing is ever removed; every loaded bitmap stays until the loader is dropped.
	 */
	Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// the url each view wants now; a row that was reused for another url drops the old picture
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executorService;
	Handler handler;

	public ImageLoader(Context context) {
		// At most five downloads run at once; later ones wait in the queue.
		executorService = Executors.newFixedThreadPool(5);
		// Bound to the main looper, because the views may only be changed there.
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Recorded first, so a download still running for an older url on this view will not be
		// shown.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_launcher);
			// A second request for the same url before the first finishes downloads it again.
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	// null when the download fails
	private Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = connection.getInputStream();
			// Data that is not an image decodes to null and is treated like a failed download.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			connection.disconnect();
			return bitmap;
		} catch (Exception e) {
			System.out.println("ImageLoader could not load " + url + " : " + e);
			return null;
		}
	}

	private boolean imageViewReused(String url, ImageView imageView) {
		// A view with no entry also counts as reused.
		return !url.equals(imageViews.get(imageView));
	}

	class PhotoLoader implements Runnable {
		String url;
		ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			// Skips the download when the view already wants another url.
			if (imageViewReused(url, imageView))
				return;
			final Bitmap bitmap = downloadBitmap(url);
			if (bitmap == null)
				return;
			// Cached even when the view has moved on, so a later request finds it.
			memoryCache.put(url, bitmap);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the main thread, since the view may have been reused during
					// the download.
					if (!imageViewReused(url, imageView))
						imageView.setImageBitmap(bitmap);
				}
			});
		}
	}
}
