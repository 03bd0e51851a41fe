/*
 * Plays a frame animation in an ImageView by cycling through raw resources on a timer. start
 * subscribes to an interval stream that maps each tick to a frame index, reads and caches that
 * resource's bytes on first use, decodes a Bitmap and sets it on the main thread. stop
 * unsubscribes, and the byte cache stays filled for the next start.
 */
package via.driver.ui.widget.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BitmapFrameLoader {

	private final int[] resourceIds;

	/**
	 * Holds the encoded bytes of each frame, not decoded bitmaps, so memory holds the compressed
	 * form. Each slot is filled the first time its frame is shown.
	 */
	private final byte[][] frameCache;

	private final ImageView imageView;

	private final int intervalMs;

	private final Resources resources;

	private Subscription subscription;

	public BitmapFrameLoader(Resources resources, int[] resourceIds, ImageView imageView, int intervalMs) {
		this.resources = resources;
		this.resourceIds = resourceIds;
		this.frameCache = new byte[resourceIds.length][];
		this.imageView = imageView;
		this.intervalMs = intervalMs;
	}

	private InputStream openResource(int resource) {
		return resources.openRawResource(resource);
	}

	private Bitmap decodeFrame(Long frame) {
		// The tick count wraps over the frames; with 3 resources, tick 7 gives index 1.
		final int idx = (int)(frame % resourceIds.length);
		if (frameCache[idx] == null) {
			try {
				frameCache[idx] = loadFrameBytes(resourceIds[idx]);
			} catch (IOException e) {
				Timber.e("IOException %s", String.valueOf(e));
			}
			Timber.d("decoded %s size %s", idx, frameCache[idx].length);
		}
		// A new Bitmap is decoded from the cached bytes on every tick.
		return BitmapFactory.decodeByteArray(frameCache[idx], 0, frameCache[idx].length);
	}

	private byte[] loadFrameBytes(int resourceId) throws IOException {
		return readAll(openResource(resourceId));
	}

	private byte[] readAll(InputStream is) throws IOException {
		final var buffer = new byte[1024];
		final var bos = new ByteArrayOutputStream();

		while (true) {
			var r = is.read(buffer, 0, buffer.length);
			// read returns -1 at end of stream; a result of 0 also stops the loop.
			if (r <= 0) {
				break;
			}
			bos.write(buffer, 0, r);
		}
		var result = bos.toByteArray();
		// The stream is closed only after a full read.
		is.close();
		return result;
	}

	public void start() {
		// The first frame appears after one interval, not immediately.
		subscription = Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
				.map(this::decodeFrame)
				.subscribeOn(Schedulers.io())
				.onBackpressureDrop()
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(imageView::setImageBitmap)
				.subscribe(Actions.empty(), throwable -> Timber.e("onError = " + throwable.getMessage(), throwable));

	}

	/**
	 * Safe to call before start; frames already cached are kept.
	 */
	public void stop() {
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}
}
