/*
 * Keeps the pieces in one list that drawing and touch handling share: onSizeChanged records the
 * view size, which OpenFigure needs along with mainBMP, and onTouchEvent moves, snaps and reports
 * pieces. A Shape's pID names the finger holding it, with -1 meaning free. The listener must be
 * set before a free piece is touched, since it is called without a check.
 */
package com.talvavik.puzzle.makeup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * The puzzle board. OpenFigure cuts mainBMP into (pztype + 2) x (pztype + 2) pieces and scatters
 * them; a piece dropped near its home snaps there, and the listener hears onFinish once all
 * pieces are home.
 */
public class MainView extends View {

	public SharedPreferences mPreferences;
	public boolean mus_fg = true;
	public int mWidth = 0;
	public int mHeight = 0;
	public Bitmap mainBMP;
	public Bitmap maskBMP;
	public int pztype = 0;
	public int pzNum = 0;
	public boolean use_images = false;
	public boolean puzzle_finish = false;

	// in drawing order: the last one is on top
	ArrayList<Shape> shapes = new ArrayList<Shape>();
	onStateChangeListener mListener;
	Paint maskPaint = new Paint();

	public MainView(Context context) {
		super(context);
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		maskPaint.setAlpha(60);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
	}

	public void Clear() {
		shapes.clear();
		puzzle_finish = false;
		invalidate();
	}

	public void SetStateChangeListener(onStateChangeListener listener) {
		mListener = listener;
	}

	/**
	 * The board is mainBMP's rectangle centred in the view. Each piece gets its part of the
	 * picture, its home on the board and a random start wholly inside the view.
	 */
	public void OpenFigure() {
		shapes.clear();
		// pztype 0 gives a 2 x 2 grid of four pieces, and 1 gives 3 x 3.
		int n = pztype + 2;
		// Integer division: 301 pixels in 2 columns gives 150-pixel pieces, so the last pixel
		// column is never shown.
		int w = mainBMP.getWidth() / n;
		int h = mainBMP.getHeight() / n;
		int left = (mWidth - mainBMP.getWidth()) / 2;
		int top = (mHeight - mainBMP.getHeight()) / 2;
		Random rnd = new Random();
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				// Starts range from 0 to mWidth - w, so the piece fits; a view smaller than a
				// piece makes nextInt throw.
				Shape s = new Shape(rnd.nextInt(mWidth - w + 1), rnd.nextInt(mHeight - h + 1), w,
						h, 0);
				s.mainBMP = Bitmap.createBitmap(mainBMP, i * w, j * h, w, h);
				s.stopX = left + i * w;
				s.stopY = top + j * h;
				shapes.add(s);
			}
		invalidate();
	}

	boolean isHome(Shape s) {
		// Exact float comparison; the snap below sets x and y to exactly stopX and stopY. Home
		// pieces can't be picked up again.
		return s.x == s.stopX && s.y == s.stopY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// the faint picture shows where the pieces go
		if (maskBMP != null)
			canvas.drawBitmap(maskBMP, (mWidth - maskBMP.getWidth()) / 2,
					(mHeight - maskBMP.getHeight()) / 2, maskPaint);
		for (Shape s : shapes)
			canvas.drawBitmap(s.mainBMP, s.x, s.y, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = event.getActionIndex();
		int id = event.getPointerId(index);
		float x = event.getX(index);
		float y = event.getY(index);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// the topmost free piece under the finger is picked and moved on top
			for (int i = shapes.size() - 1; i >= 0; i--) {
				Shape s = shapes.get(i);
				if (s.pID == -1 && !isHome(s) && x >= s.x && x < s.x + s.width && y >= s.y
						&& y < s.y + s.height) {
					s.pID = id;
					s.dx = x - s.x;
					s.dy = y - s.y;
					// Moving it to the end draws it above all others from now on.
					shapes.remove(i);
					shapes.add(s);
					mListener.onTouch();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			for (Shape s : shapes)
				if (s.pID != -1) {
					// A move event carries every pointer, and indices shift as fingers come and
					// go, so each held piece looks up its finger's current index by id.
					int p = event.findPointerIndex(s.pID);
					s.x = event.getX(p) - s.dx;
					s.y = event.getY(p) - s.dy;
				}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			for (Shape s : shapes)
				if (s.pID == id) {
					s.pID = -1;
					// a piece dropped within a quarter of its size from home snaps there
					if (Math.abs(s.x - s.stopX) < s.width / 4f
							&& Math.abs(s.y - s.stopY) < s.height / 4f) {
						s.x = s.stopX;
						s.y = s.stopY;
					}
					// puzzle_finish makes onFinish fire once; only Clear resets it.
					if (!puzzle_finish && allHome()) {
						puzzle_finish = true;
						mListener.onFinish();
					}
					break;
				}
			break;
		}
		invalidate();
		return true;
	}

	boolean allHome() {
		for (Shape s : shapes)
			if (!isHome(s))
				return false;
		return true;
	}
}
