package app.task;

import com.mx.talbetia.lord.ui.view.VScrollView;

public interface VScrollListener {
	
	/**
	 * Callback for VScrollView scroll changes. Implementers should rely on argument position.
	 */
	public void onScroll(VScrollView scrollView, int trueScrollY, int scrollTop,
			int oldscrollX, int oldscrollY);
}
