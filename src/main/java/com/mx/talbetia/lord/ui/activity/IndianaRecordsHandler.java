/*
 * Message handler for IndianaRecordsListActivity. A message with what 1 carries the content id,
 * bid id and token in its data bundle and opens a dialog offering the video recorder or the photo
 * selector, each of which receives those three values. Other codes only get the base handling.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mx.branenix.R;

class IndianaRecordsHandler extends Handler {
	final IndianaRecordsListActivity activity;

	IndianaRecordsHandler(IndianaRecordsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
        	case 1:
        		Bundle bundle = msg.getData();
        		
        		String contentId = bundle.getString("cid");
        		String bidId = bundle.getString("bid");
        		String accessToken = bundle.getString("token"); 
        		
				// The negative button leads to video recording and the positive one to photo
				// selection; both listeners get this handler so they can reach the activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.the_sun2) + "...").setNegativeButton(activity.getResources().getString(R.string.the_video), new VideoRecordDialogListener(this, contentId, bidId, accessToken)).setPositiveButton(activity.getResources().getString(R.string.photo_picture), new PhotoSelectDialogListener(this, contentId, bidId, accessToken));
				
				builder.show();
        	break;
        	default:
        	break;
        }
        
        super.handleMessage(msg);
    }
}
