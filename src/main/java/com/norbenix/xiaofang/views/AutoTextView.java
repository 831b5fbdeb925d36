/*
 * Provides a TextSwitcher whose text changes play a 3D flip. The constructor reads one dimension
 * from the auto3d styleable. init then installs the view as its own factory and sets an incoming
 * and an outgoing FlipAnimation. Each FlipAnimation rotates its view about the horizontal axis
 * through the switcher's centre while sliding it vertically. makeView supplies the single-line
 * TextViews that the switcher alternates between.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivenix.xiaofang.R;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private float __dimension;
	private Context mContext;

	private FlipAnimation flipInAnimation;
	private FlipAnimation flipOutAnimation;
	private FlipAnimation reverseInAnimation;
	private FlipAnimation reverseOutAnimation;

	/**
	 * Interpolates an X-axis rotation from mFromDegrees to mToDegrees; reverse picks whether the
	 * vertical slide starts or ends at rest, and downward picks its sign.
	 */
	class FlipAnimation extends Animation {
		private final boolean downward;
		private final boolean reverse;
		private final float mFromDegrees;
		private final float mToDegrees;
		private Camera camera;
		private float pivotY;
		private float pivotX;

		public FlipAnimation(float fromDegress, float toDegress,
				boolean reverse, boolean downward) {
			mFromDegrees = fromDegress;
			mToDegrees = toDegress;
			this.reverse = reverse;
			this.downward = downward;
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.camera = new Camera();
			// getHeight and getWidth resolve to the enclosing AutoTextView, not to the size
			// arguments, and divide as ints, so a switcher 45 px tall pivots at 22.
			pivotY = getHeight() / 2;
			pivotX = getWidth() / 2;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation transformation) {
			// Linear in the already-interpolated time, e.g. a -90 to 0 animation gives -45 degrees
			// at 0.5.
			final float degrees = mFromDegrees
					+ ((mToDegrees - mFromDegrees) * interpolatedTime);
			final float pivotX = this.pivotX;
			final float pivotY = this.pivotY;
			final Camera camera = this.camera;
			final int directionOffset = (this.downward ? 1 : -1);
			final Matrix matrix = transformation.getMatrix();

			// save and restore keep this frame's translate and rotate from accumulating in the
			// reused Camera.
			camera.save();
			// Incoming animations start offset by a full pivotY and settle at zero; outgoing ones
			// start at zero and move pivotY away by the end.
			if (reverse) {
				camera.translate(0.0f, directionOffset * this.pivotY
						* (interpolatedTime - 1.0f), 0.0f);
			} else {
				camera.translate(0.0f, directionOffset * this.pivotY
						* interpolatedTime, 0.0f);
			}
			camera.rotateX(degrees);
			camera.getMatrix(matrix);
			camera.restore();

			// Moving the origin to the pivot before the camera matrix and back after makes the
			// rotation turn about the centre rather than the top-left corner.
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
		}
	}

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				com.mivenix.xiaofang.R.styleable.auto3d);
		__dimension = a.getDimension(0, 12);
		a.recycle();
		this.mContext = context;
		init();

	}

	private void init() {
		this.setFactory(this);
		// The installed pair flips downward: the new text rotates in from -90 degrees while the
		// old text rotates out to 90.
		flipInAnimation = this.createAnimation(-90, 0, true, true);
		flipOutAnimation = this.createAnimation(0, 90, false, true);
		reverseInAnimation = this.createAnimation(90, 0, true, false);
		reverseOutAnimation = this.createAnimation(0, -90, false, false);
		this.setInAnimation(flipInAnimation);
		this.setOutAnimation(flipOutAnimation);
	}

	private FlipAnimation createAnimation(float start, float end,
			boolean turnIn, boolean turnUp) {
		FlipAnimation rotation = new FlipAnimation(start, end, turnIn, turnUp);
		// Each flip lasts 800 ms, speeds up under the accelerate interpolator and does not keep
		// its final transform afterwards.
		rotation.setDuration(800);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}

	@Override
	public View makeView() {
		// The switcher calls this for each of its two children; every one is left-aligned, limited
		// to one line, 14sp and coloured from color_mobile.
		TextView t = new TextView(this.mContext);
		t.setGravity(Gravity.LEFT);
		t.setTextSize(14);
		t.setMaxLines(1);
		t.setTextColor(mContext.getResources().getColor(
				R.color.color_mobile));
		return t;
	}
}
