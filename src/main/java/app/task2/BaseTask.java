/*
 * Runs a subclass's network request off the UI thread and reports the outcome to the first
 * TaskListener passed to execute. onPreExecute shows a loading view in the container, or a
 * LoadingDialog when there is no container and the message is non-empty, then calls onPrepare.
 * doInBackground passes the listeners to runTask, which wraps sendRequest's success or exception
 * in a TaskResult. onPostExecute hands that result to handleResult, which hides the indicator and
 * calls onSuccess or onFailure.
 */
package app.task2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.popup.LoadingDialog;
import app.scroll.TaskResult;
import app.task.TaskListener;

import com.mx.branenix.R;

public abstract class BaseTask extends AsyncTask {

    public static final byte NOT_SET = -1;
    protected static final String DEFAULT_TAG = null;
    protected Context context = null;
    private String message = null;
    /**
     * Non-null only through the three-argument constructor; when set, the loading view goes here
     * instead of into a dialog.
     */
    private ViewGroup container = null;
    private View loadingView = null;
    
    /**
     * Created only on the dialog path, and dismissed by handleResult under the same condition.
     */
    LoadingDialog progressDialog = null;
    /**
     * Cleared by the three-argument constructor and set true again once handleResult hides the
     * indicator.
     */
    public boolean ready = true;

    /**
     * Constructor, pass in the message to show during loading, and a Context.
     * @param message message to show
     * @param context Context
     */
    public BaseTask(String message, Context context) {
        this.message = message;
        this.context = context;        
    }
    
    /**
     * Constructor, pass in the message to show during loading, a Context,
     * and the container that hosts the loading view.
     * @param message message to show
     * @param context Context
     * @param container container for the loading view
     */
    public BaseTask(String message, Context context, ViewGroup container) {
        this.message = message;
        this.context = context;
        this.container = container;
        if(!ready)
        	cancel(true);
        ready = false;
    }    
    
    /**
     * Only the first listener is used, so execute needs at least one. An exception from
     * sendRequest, whether from the network or from parsing, becomes success false, with the
     * exception kept in error.
     */
    protected TaskResult runTask(TaskListener... taskListeners) {
    	TaskResult taskResult = new TaskResult();
    	try {
    		sendRequest();
    		taskResult.success = true;
    		taskResult.listener = taskListeners[0];
    	} catch (Exception e) {
    		taskResult.success = false;
    		e.printStackTrace();
			taskResult.error = e;
			taskResult.listener = taskListeners[0];
        }
        
        return taskResult;
    }
    
    public abstract void onSuccess(TaskListener taskListener);
    public abstract void onFailure(TaskListener taskListener);
    public abstract void onPrepare();
    
    /**
     * Hides the indicator by the same choice onPreExecute made, then calls the subclass callback;
     * exceptions thrown by the callbacks are printed and swallowed.
     */
    protected void handleResult(TaskResult taskResult) {
    	try {
	        if (taskResult.success) {
	        	if (container != null){
	        		loadingView.setVisibility(View.GONE);
	        		container.removeView(loadingView);
	        		ready = true;
	        	} else if (message != null && message.length() != 0){
	        		progressDialog.dismiss();
	        		ready = true;
	        	}	        	
	        	onSuccess(taskResult.listener);	        	
	        } else {
	        	if (container != null){
	        		loadingView.setVisibility(View.GONE);
	        		container.removeView(loadingView);
	        		ready = true;
	        	} else if (message != null && message.length() != 0){
	        		progressDialog.dismiss();
	        		ready = true;
	        	}	        	
	        	onFailure(taskResult.listener);	        	
	        }
	    } catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Checks the given context's ConnectivityManager, falls back to the application context's, and
     * returns true on the first CONNECTED network.
     */
    public boolean isNetworkAvailable(Context context){  
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(  
	            Context.CONNECTIVITY_SERVICE);  
	    if (cm == null) {  
	       cm = (ConnectivityManager) context.getApplicationContext().getSystemService(  
	               Context.CONNECTIVITY_SERVICE);  
	       if (cm == null) {  
	           return false;  
	       }  
	   }  
	   NetworkInfo[] info = cm.getAllNetworkInfo();  
	   if (info != null) {  
	       for(NetworkInfo networkInfo : info) {  
	           if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {  
	               return true;  
	           }  
	       }  
	   }  
	   return false;  
    }

    public abstract void sendRequest() throws Exception;

    @Override
    protected Object doInBackground(Object... params) {
        // Arrays.copyOf retypes the arguments as TaskListener[]; an argument of any other type
        // throws ArrayStoreException here, outside runTask's try.
        return runTask(java.util.Arrays.copyOf(params, params.length, TaskListener[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((TaskResult) result);
    }    

    @Override
    protected void onPreExecute() {
	        if (container != null){
	        	// Inflates the loading layout without a parent, fills in the message if there is
	        	// one, and adds the centred progress_lay view to the container.
	        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
				loadingView = inflater.inflate(R.layout.customprogressdialog2, null);
	        	if (message != null){
					((TextView) loadingView.findViewById(R.id.id_tv_loadingmsg)).setText(message);																						
				}
	        	LinearLayout loadingLayout = (LinearLayout) loadingView.findViewById(R.id.progress_lay);	        	
	        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	            		RelativeLayout.LayoutParams.WRAP_CONTENT,  
	            		RelativeLayout.LayoutParams.WRAP_CONTENT);     		     
	        	params.addRule(RelativeLayout.CENTER_IN_PARENT);  
	        	loadingLayout.setLayoutParams(params); 
	        	container.addView(loadingLayout);
	        }else if (message != null && message.length() != 0){	        			   
	        				     	        	
	        	// With no container, a null or empty message shows no indicator at all.
	        	progressDialog= LoadingDialog.showLoading(context);	    
	        	progressDialog.setLoadingMessage(message).show();
	    	}	        	
	        onPrepare();
    }
}
