/*
 * Lays out a corner-anchored radial menu and opens and closes it. The constructor reads the corner
 * and the radius from XML attributes, and onFinishInflate wires every child's click to this view
 * and hides all children but the first. onLayout centres the first child in the chosen corner
 * inside the padding and spreads the rest evenly over ninety degrees around it. onClick flips the
 * shared open flag to show or hide the items, and reports item clicks to the listener with a
 * zero-based item index.
 */
package com.w2.hourglass;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The first child is the main button, set in the corner that position names; the other children
 * are the menu items, laid on a quarter circle of the given radius around it and hidden until the
 * main button opens the menu.
 */
public class ArcMenu extends ViewGroup implements View.OnClickListener {
	/**
	 * Corner codes matched against the integer read from the position attribute; any other value
	 * has neither left nor top set in onLayout, so it behaves as bottom-right.
	 */
	private static final int LEFT_TOP = 0, LEFT_BOTTOM = 1, RIGHT_TOP = 2, RIGHT_BOTTOM = 3;
	private int position;
	private int radius;
	/**
	 * Whether the items are shown; it starts false to match the items being hidden in
	 * onFinishInflate, and only toggleMenu flips it.
	 */
	private boolean open = false;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public interface OnMenuItemClickListener {
		void onItemClick(View view, int position);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcMenu);
		// Defaults to the bottom-right corner and a zero radius; with radius 0 every item is
		// centred on the main button.
		position = a.getInt(R.styleable.ArcMenu_position, RIGHT_BOTTOM);
		radius = a.getDimensionPixelSize(R.styleable.ArcMenu_radius, 0);
		a.recycle();
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs once the XML children exist: every child reports clicks here, the first stays
		// visible as the trigger and the rest start GONE, so the menu opens closed.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
			if (i > 0) {
				getChildAt(i).setVisibility(GONE);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first because onLayout reads their measured sizes; the group
		// itself takes whatever size the parent's specs give.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Expects at least one child, the main button; items are children 1 and up.
		View main = getChildAt(0);
		boolean left = position == LEFT_TOP || position == LEFT_BOTTOM;
		boolean top = position == LEFT_TOP || position == RIGHT_TOP;
		// Centre of the main button, half its size in from the padded edges; in a 300 by 300 view
		// with no padding and a 60-pixel button at bottom right the centre is (270, 270).
		int cx = left ? getPaddingLeft() + main.getMeasuredWidth() / 2
				: getWidth() - getPaddingRight() - main.getMeasuredWidth() / 2;
		int cy = top ? getPaddingTop() + main.getMeasuredHeight() / 2
				: getHeight() - getPaddingBottom() - main.getMeasuredHeight() / 2;
		placeAt(main, cx, cy);
		int items = getChildCount() - 1;
		for (int i = 0; i < items; i++) {
			// Items are spaced evenly from 0 to pi/2, so four items sit at 0, 30, 60 and 90
			// degrees; a single item sits at angle 0, which also avoids dividing by zero.
			double angle = items > 1 ? Math.PI / 2 * i / (items - 1) : 0;
			// Sine gives the horizontal and cosine the vertical offset, so the first item lies
			// straight above or below the main button and the last straight beside it; radius 200
			// at 60 degrees gives dx 173 and dy 100.
			int dx = (int) (radius * Math.sin(angle));
			int dy = (int) (radius * Math.cos(angle));
			// Offsets are added from left or top corners and subtracted from right or bottom ones,
			// so items always fan towards the inside of the view.
			placeAt(getChildAt(i + 1), left ? cx + dx : cx - dx, top ? cy + dy : cy - dy);
		}
	}

	private void placeAt(View child, int cx, int cy) {
		int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
		// Right and bottom use w - w/2 so an odd size still spans exactly w pixels: width 5 around
		// cx 10 gives 8 to 13.
		child.layout(cx - w / 2, cy - h / 2, cx + w - w / 2, cy + h - h / 2);
	}

	@Override
	public void onClick(View v) {
		// Index is read before toggling; the main button is child 0 and item k is child k+1, so
		// listener positions start at 0.
		int index = indexOfChild(v);
		// Every click, on the main button or on an item, flips the menu, so choosing an item also
		// closes it.
		toggleMenu();
		if (index > 0 && mOnMenuItemClickListener != null) {
			mOnMenuItemClickListener.onItemClick(v, index - 1);
		}
	}

	private void toggleMenu() {
		open = !open;
		// All children after the first follow the open flag; GONE also takes them out of layout.
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(open ? VISIBLE : GONE);
		}
	}
}
