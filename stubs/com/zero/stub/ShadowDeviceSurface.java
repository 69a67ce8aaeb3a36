/*
 * Stand-in for the device's drawing surface, which the host (Robolectric) does not have: there a
 * SurfaceView's holder hands out no canvas. This shadow gives each SurfaceView a surface that is a
 * Bitmap the size of the view. When layout gives the view its size, the holder's callbacks hear
 * surfaceCreated and surfaceChanged, as on a device; lockCanvas() draws on the bitmap, and the view
 * shows what was posted where it stands, so a screenshot shows it and a test can read its pixels.
 * Registered for the tests and the start in src/test/resources/robolectric.properties.
 */
package com.zero.stub;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SurfaceView.class)
public class ShadowDeviceSurface extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;
	private final List<SurfaceHolder.Callback> callbacks = new ArrayList<>();
	private Bitmap surface;
	private Bitmap posted;
	private int format = PixelFormat.OPAQUE;

	private final SurfaceHolder holder = new SurfaceHolder() {
		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		// Always false in this stub, even while callbacks hear surfaceCreated, unlike Android,
		// where it is true during that call.
		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		// The size is ignored here, so the bitmap keeps the view's size; Android sizes the surface
		// to it.
		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int pixelFormat) {
			format = pixelFormat;
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Canvas lockCanvas() {
			return surface == null ? null : new Canvas(surface);
		}

		// The dirty rectangle is ignored and the whole bitmap can be drawn on, unlike Android,
		// which clips the canvas to it.
		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted = surface.copy(Bitmap.Config.ARGB_8888, false);
			view.postInvalidate();
		}

		@Override
		public Rect getSurfaceFrame() {
			return surface == null ? new Rect() : new Rect(0, 0, surface.getWidth(), surface.getHeight());
		}

		// Null in this stub, where Android gives the holder's Surface object.
		@Override
		public Surface getSurface() {
			return null;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** The surface appears, or changes size, when layout gives the view its frame. */
	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		boolean changed = reflector(SurfaceViewReflector.class, view).setFrame(left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;
		if (width > 0 && height > 0 && (surface == null || surface.getWidth() != width || surface.getHeight() != height)) {
			boolean created = surface == null;
			surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (SurfaceHolder.Callback callback : new ArrayList<>(callbacks)) {
				if (created) {
					callback.surfaceCreated(holder);
				}
				callback.surfaceChanged(holder, format, width, height);
			}
		}
		return changed;
	}

	/** A SurfaceView skips draw() and only dispatches, so the posted frame is shown here. */
	@Implementation
	protected void dispatchDraw(Canvas canvas) {
		reflector(SurfaceViewReflector.class, view).dispatchDraw(canvas);
		if (posted != null) {
			canvas.drawBitmap(posted, 0, 0, null);
		}
	}

	/** What was last posted to the surface. */
	public Bitmap getPosted() {
		return posted;
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);

		@Direct
		void dispatchDraw(Canvas canvas);
	}
}
