/*
 * Shows the newsletter to the user in three ways: a dialog whose message is the text of
 * information.txt in the files directory, a view intent for the newsletter link, or a notification
 * carrying that intent. Both dialog listeners clear NEW_NEWSLETTER_EXIST, and the second also
 * opens the link from the calling activity. readInformationFile supplies the dialog body and
 * returns an empty string when the file can't be read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telnolin.android.endconsumerappcomponents.EndConsumerAppStorage;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class NewsletterHelper {
    public static String informationFileName = "information.txt";

    public static void showNewsletterDialog(final Activity activity) {

        DialogUtils.showTwoButtonDialog(activity, activity.getString(AppStringIds.newsletter_notification_title),
                readInformationFile(AppBase.getContext()),
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EndConsumerAppStorage.NEW_NEWSLETTER_EXIST.setValue(false);
                        dialog.dismiss();
                    }
                },
                activity.getString(AppStringIds.button_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Starts from the activity itself, so no new-task flag is set here, unlike
                        // openNewsletterUrl.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(AppBase.getNewsletterLink()));
                        activity.startActivity(intent);
                        EndConsumerAppStorage.NEW_NEWSLETTER_EXIST.setValue(false);
                        dialog.dismiss();
                    }

                }, activity.getString(AppStringIds.newsletter_open_url));
    }

    public static String readInformationFile(Context context){
        StringBuilder text= new StringBuilder();
        BufferedReader reader ;
        String filesDir = context.getFilesDir().getAbsolutePath();

        try{
            String s;

            // Decodes the file as UTF-8; a missing file only prints a stack trace and yields an
            // empty string.
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(filesDir+"/"+informationFileName),
                    "UTF8"));

            // read the file line by line
            while ((s = reader.readLine()) != null){
                text.append(s);
                // A newline follows every line, so a file holding a and b without a final newline
                // comes back as a, newline, b, newline.
                text.append("\n");


            }

        }
        catch(FileNotFoundException ex){
            ex.printStackTrace();
        }
        catch(IOException ex){
            ex.printStackTrace();
        }
        return text.toString();
    }

    public static void openNewsletterUrl(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(AppBase.getNewsletterLink()));
        // FLAG_ACTIVITY_NEW_TASK lets the link open from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showNewsletterNotification(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(AppBase.getNewsletterLink()));
        // The notification wraps the same view intent, titled with the newsletter title and
        // carrying the open-url text.
        NotificationBuilder.showNotification(context, ViewIds.newsletter,
                context.getString(AppStringIds.newsletter_notification_title),
                context.getString(AppStringIds.newsletter_open_url), ResourceIcons.notify_update, intent);

    }

}
