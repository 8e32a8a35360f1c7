/*
 * Gives a full-screen loading dialog, not cancelable by outside touches, through showLoading,
 * which stores the new dialog in the static current. setLoadingMessage and setTitleText act on
 * that stored dialog and return it, rather than the instance they are called on.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.mx.branenix.R;

public class LoadingDialog extends Dialog{
	private static LoadingDialog current = null;
	private Context context = null;
	public LoadingDialog(Context context){
		super(context);
		this.context = context;
	}
	public LoadingDialog(Context context, int theme) {  
        super(context, theme);  
    } 
	/**
	 * Only builds and configures the dialog; the caller must still call show() on the result.
	 */
	public static LoadingDialog  showLoading(final Context context){
		current = new LoadingDialog(context,R.style.dialog);
	    current.setContentView(R.layout.customprogressdialog);
	    current.setCanceledOnTouchOutside(false);
	    current.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    return current;
	}
	public LoadingDialog setTitleText(String msg){
		return current;
	}
	public LoadingDialog setLoadingMessage(String msg) {   
		TextView txt = (TextView) current. findViewById(R.id.id_tv_loadingmsg); 
		if (txt != null)
			txt.setText(msg);
        return current;
   }  
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(current==null)
			return ;
	}
}
