/*
 * Callback that receives the new and previous x and y scroll offsets of an ObservableScrollView.
 */
package com.belvador.mhts.util;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}
