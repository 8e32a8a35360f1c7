package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 分享: offers the title, the text (or picture address) and the link to the apps that accept a
 * shared text, through the system share sheet.
 */
public class ShareHelper {

    public static void share(Context context, String title, String content, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is title, content and url on three lines. A null part shows as the word "null",
        // because of string concatenation.
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
        Intent chooser = Intent.createChooser(send, title);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
