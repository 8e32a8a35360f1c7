package app.task;

import com.mx.talbetia.lord.ui.view.HScrollView;

public interface HScrollListener {

	/**
	 * Callback for HScrollView scroll changes. Implementers should rely on argument position, not
	 * on the parameter names.
	 */
	public void onScroll(HScrollView scrollView, int trueScrollY, int scrollTop,
			int oldscrollX, int oldscrolly);
}
