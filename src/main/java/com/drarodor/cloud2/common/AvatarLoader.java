/*
 * Shows a placeholder at once, then loads a picture on a new thread and puts it in the view on the
 * main thread.
 */
package com.drarodor.cloud2.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Shows the placeholder, then the person's picture fetched from the server when there is one. */
public class AvatarLoader {
	public static void load(final ImageView view, final String picture, final String baseUrl, int placeholder) {
		// Set first so a reused view never keeps an earlier person's picture while the new one
		// loads.
		view.setImageResource(placeholder);
		if (StringUtils.isEmpty(picture)) return;
		// A path that does not start with "http" is taken as relative and joined to baseUrl, e.g.
		// "/img/a.png" becomes baseUrl + "/img/a.png".
		final String url = picture.startsWith("http") ? picture : baseUrl + picture;
		final Handler main = new Handler(Looper.getMainLooper());
		// Each call starts its own thread; the network read cannot run on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						// Views may only be changed on the main thread, hence the post to its
						// handler.
						main.post(new Runnable() {
							@Override
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					// Any failure is logged and the placeholder stays.
					AppLogger.error("avatar " + url + ": " + e);
				}
			}
		}).start();
	}
}
