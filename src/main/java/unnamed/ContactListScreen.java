package unnamed;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone numbers of the contacts; a tap puts a number on the remote-command whitelist or
 * takes it off. Needs READ_CONTACTS.
 */
public final class ContactListScreen extends BaseSettingsScreen {

    @Override
    public int getLayoutResId() {
        return R.layout.contact_list_theft;
    }

    @Override
    public void onScreenInit() {
        showTitle(getString(R.string.theft_contact_list));
        final List<String> numbers = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    labels.add(cursor.getString(0) + "\n" + cursor.getString(1));
                    numbers.add(cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        ListView list = (ListView) findViewById(R.id.contactList);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < numbers.size(); i++) {
            list.setItemChecked(i, WhitelistStore.getInstance().contains(numbers.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (((ListView) parent).isItemChecked(position)) {
                    WhitelistStore.getInstance().add(numbers.get(position));
                } else {
                    WhitelistStore.getInstance().remove(numbers.get(position));
                }
            }
        });
    }
}
