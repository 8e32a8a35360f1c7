/*
 * Handles a tap on one row of the folder popup. Row 0 merges the images of every folder into a new
 * list, and any other row picks folder position - 1. Either way the resulting list goes into
 * AlbumActivity's static images field. The folder's display name is then sent to the popup's
 * handler as message 1 under the key "folderName". Last, the row index is recorded as the popup's
 * selectedIndex so the next bind shows the check mark there, and the popup is dismissed.
 */
package photopicker;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.mx.talbetia.sdk.photoselector.activity.AlbumActivity;
import com.mx.talbetia.sdk.photoselector.util.ImageItem;
import com.mx.branenix.R;

import java.util.ArrayList;

class FolderClickListener implements View.OnClickListener {
    final FolderPopupWindow.FolderAdapter adapter;
    private final int position;

    FolderClickListener(FolderPopupWindow.FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //显示被选中的文件夹
        adapter. currentHolder.chooseBack.setVisibility(View.VISIBLE);

        String folderName = null;
        // With three folders holding 2, 0 and 5 images, row 0 yields a 7-item list named by the
        // all_pictures string.
        if(position == 0){
            ArrayList<ImageItem> images= new ArrayList<ImageItem>();
            for(int i =0;i < adapter.folderWindow.folders.size();i++){
                images.addAll(adapter.folderWindow.folders.get(i).images);
            }
            AlbumActivity.images =images;
            folderName = adapter.context.getResources().getString(R.string.all_pictures);

        }else {
            // Rows are offset by one for the "all" row; for example, row 3 maps to folders.get(2).
            AlbumActivity.images = (ArrayList<ImageItem>) adapter.folderWindow.folders.get(position - 1).images;
            folderName = adapter.folderWindow.folders.get(position - 1).name;
        }

        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("folderName", folderName);
        msg.setData(bundle);
        msg.what = 1;
        adapter.folderWindow.handler.sendMessage(msg);
        adapter.folderWindow.selectedIndex = position;
        adapter.folderWindow.dismiss();

    }
}
