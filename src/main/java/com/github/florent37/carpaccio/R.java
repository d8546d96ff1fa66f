package com.github.florent37.carpaccio;

public final class R {
	public static final class attr {

		public static final int border_color=0x7f0100b4;

		public static final int border_overlay=0x7f0100b5;

		public static final int border_width=0x7f0100b3;

		public static final int layoutManager=0x7f01011a;

		public static final int onlyForPreview=0x7f0100b2;

		public static final int packages=0x7f0100b1;

		public static final int register=0x7f0100b0;

		public static final int reverseLayout=0x7f01011c;

		public static final int spanCount=0x7f01011b;

		public static final int stackFromEnd=0x7f01011d;
	}
	public static final class dimen {

		public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f090076;
	}
	public static final class id {

		public static final int item_touch_helper_previous_elevation=0x7f0f0005;
	}
	public static final class styleable {

		public static final int[] Carpaccio = { 0x7f0100b0, 0x7f0100b1, 0x7f0100b2};

		public static final int Carpaccio_onlyForPreview = 2;

		public static final int Carpaccio_packages = 1;

		public static final int Carpaccio_register = 0;

		public static final int[] CircleImageView = { 0x7f0100b3, 0x7f0100b4, 0x7f0100b5};

		public static final int CircleImageView_border_color = 1;

		public static final int CircleImageView_border_overlay = 2;

		public static final int CircleImageView_border_width = 0;

		public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f01011a, 0x7f01011b, 0x7f01011c, 0x7f01011d};

		public static final int RecyclerView_android_orientation = 0;

		public static final int RecyclerView_layoutManager = 2;

		public static final int RecyclerView_reverseLayout = 4;

		public static final int RecyclerView_spanCount = 3;

		public static final int RecyclerView_stackFromEnd = 5;
	}
}
