/*
 * Builds a list of name and phone-number pairs from the device contacts provider on the first call
 * and caches it in a static field; later calls return the cached list while the field stays
 * non-null. Contacts with phone numbers yield one entry per number, others one entry with an empty
 * number.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class ContactsLoader {
    public static List<Contact> contacts = null;

    /**
     * Synchronized on the class, so concurrent first calls cannot build the list twice.
     */
    public static synchronized List<Contact> getContacts() {
        if (contacts == null) {
            Log.i("Building contacts list");
            // The list is stored before querying, so if an exception stops the loop, the entries
            // added so far stay cached and no rebuild happens.
            contacts = new ArrayList<>();

            ContentResolver cr = AppBase.getContext().getContentResolver();
            Cursor cur = null;
            Cursor pCur = null;
            try {
                cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                Log.i("Retrieved contact cursor");
                if (cur != null && cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        String id = cur.getString(cur.getColumnIndex(
                                ContactsContract.Contacts._ID));
    
                        String name = cur.getString(cur.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME));
    
                        if (name == null)
                            continue;
    
                        // HAS_PHONE_NUMBER is read as a string and parsed; a value that is not an
                        // integer throws NumberFormatException, which lands in the catch below.
                        if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                                ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                            pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{ id }, null);
                                    
                            while (pCur.moveToNext()) {
                                String phoneNo = pCur.getString(pCur.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (phoneNo == null)
                                    continue;
    
                                contacts.add(new Contact(phoneNo, name));
                            }
                            pCur.close();
                        } else {
                            // Contacts with no phone number still get an entry, with an empty
                            // string as the number.
                            contacts.add(new Contact("", name));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Cannot access contact list", e);
            } finally {
                if (pCur != null)
                    pCur.close();
                if (cur != null)
                    cur.close();
            }
        }
        return contacts;
    }
}
